package com.dorrifen.dxdjapp.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short message in the middle of the screen.
 */
public class ToastDialog {
    public static void showErrorToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
