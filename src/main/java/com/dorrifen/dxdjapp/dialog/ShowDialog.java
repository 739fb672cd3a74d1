/*
 * Shows a two-button FamilyDialog with a message and relays the button press to an optional
 * OnBottomClickListener. Each button runs its callback and then dismisses the dialog.
 */
package com.dorrifen.dxdjapp.dialog;

import android.content.Context;

public class ShowDialog {

    /**
     * Replaced on every show() call. The button handlers read this field when clicked.
     */
    private FamilyDialog customDialog;

    public void show(final Context context, String msg, String leftTxt, String rightTxt, final OnBottomClickListener bottomClickListener) {

        customDialog = new FamilyDialog(context);
        customDialog.setMessage(msg);
        // leftTxt labels the yes button, which leads to positive(), and rightTxt labels the no
        // button, which leads to negative().
        customDialog.setYesOnClickListener(leftTxt, new FamilyDialog.onYesOnClickListener() {
            @Override
            public void onYesClick() {
                // A null listener is allowed. The button then only closes the dialog.
                if (bottomClickListener != null) {
                    bottomClickListener.positive();
                }
                // Dismissal comes after the callback, so the dialog is still showing while
                // positive() runs.
                customDialog.dismiss();
            }
        });
        customDialog.setNoOnClickListener(rightTxt, new FamilyDialog.onNoClickListener() {
            @Override
            public void onNoClick() {
                if (bottomClickListener != null) {
                    bottomClickListener.negative();
                }
                customDialog.dismiss();
            }
        });

        customDialog.show();

    }

    public interface OnBottomClickListener {
        void positive();

        void negative();
    }

}
