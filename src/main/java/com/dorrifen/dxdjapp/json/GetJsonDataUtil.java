/*
 * Reads a named asset file as text and returns its contents as one string.
 */
package com.dorrifen.dxdjapp.json;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String province_city_countyJSON) {


        StringBuilder sb = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(province_city_countyJSON)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks and they are not added back, so the lines are joined
                // end to end.
                sb.append(line);
            }
        } catch (IOException e) {
            // An unreadable asset is only logged, and the text read so far, possibly empty, is
            // returned.
            e.printStackTrace();
        }

        return sb.toString();
    }
}
