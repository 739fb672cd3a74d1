/*
 * Alert dialog on a fixed layout whose message view and two buttons are filled in and made visible
 * only when their setters run. Each button click goes straight to the caller's listener, and
 * nothing in this class dismisses the dialog on a click.
 */
package com.dorrifen.dxdjapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;

/**
 * A message with a yes and a no button; ShowDialog closes it after each callback.
 */
public class FamilyDialog extends Dialog {

    public FamilyDialog(Context context) {
        // The layout is set here in the constructor, so the setters below can find their views at
        // any time after construction, even before show.
        super(context, R.style.CoreDialog);
        setContentView(R.layout.dialog_alert);
    }

    public void setMessage(String message) {
        TextView view = findViewById(R.id.dialog_message);
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    public void setYesOnClickListener(String text, final onYesOnClickListener listener) {
        button(R.id.dialog_positive, text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null when a click
                // can happen.
                listener.onYesClick();
            }
        });
    }

    public void setNoOnClickListener(String text, final onNoClickListener listener) {
        button(R.id.dialog_negative, text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    /**
     * Used by both button setters. Calling a setter again relabels the same button and replaces
     * its earlier click listener.
     */
    private Button button(int id, String text) {
        Button button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public interface onYesOnClickListener {
        void onYesClick();
    }

    public interface onNoClickListener {
        void onNoClick();
    }
}
