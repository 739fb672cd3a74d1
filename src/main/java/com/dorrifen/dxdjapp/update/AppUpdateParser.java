/*
 * Turns the server's update JSON into the update library's entity, marking an update only when the
 * offered version code is newer than the running build.
 */
package com.dorrifen.dxdjapp.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.BuildConfig;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Reads the update answer {"versionCode":36,"versionName":"1.0.23","updateContent":"…",
 * "downloadUrl":"http://…/app.apk","md5":"…","force":false}; a version code above this build's is
 * an update.
 */
public class AppUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // fastjson's getIntValue and getBooleanValue give 0 and false for absent keys, so an
        // answer without versionCode reports no update and one without force is optional.
        JSONObject o = JSON.parseObject(json);
        // Strictly greater: an answer of 36 against a build of 35 is an update, while 36 against
        // 36 is not.
        return new UpdateEntity()
                .setHasUpdate(o.getIntValue("versionCode") > BuildConfig.VERSION_CODE)
                .setVersionCode(o.getIntValue("versionCode"))
                .setVersionName(o.getString("versionName"))
                .setUpdateContent(o.getString("updateContent"))
                .setDownloadUrl(o.getString("downloadUrl"))
                .setMd5(o.getString("md5"))
                .setForce(o.getBooleanValue("force"));
    }
}
