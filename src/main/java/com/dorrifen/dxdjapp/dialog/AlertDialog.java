/*
 * Builds the prompt in two steps: Builder only stores the texts, image and listeners, and create
 * applies them to the views of a new dialog. Title and message views are hidden when their text is
 * empty. The image and each button are made visible only when given, and the returned dialog is
 * not yet shown.
 */
package com.dorrifen.dxdjapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;

/**
 * The app's prompt: an optional top image, title and message, and up to two buttons. A button
 * calls its listener with this dialog, then closes it.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        // Setting the layout in the constructor lets create find the views right after
        // construction.
        super(context, R.style.CoreDialog);
        setContentView(R.layout.dialog_alert);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, message, positiveText, negativeText;
        /**
         * 0 means no image; create then leaves the image view as the layout defines it.
         */
        private int topImage;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTopImage(int drawableRes) {
            this.topImage = drawableRes;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            ImageView image = dialog.findViewById(R.id.dialog_top_image);
            if (topImage != 0) {
                image.setImageResource(topImage);
                image.setVisibility(View.VISIBLE);
            }
            text(dialog, R.id.dialog_title, title);
            text(dialog, R.id.dialog_message, message);
            button(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private static void text(Dialog dialog, int id, CharSequence text) {
            TextView view = dialog.findViewById(id);
            view.setText(text);
            // Null or empty text hides the view, so an unset title takes no space.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static void button(final AlertDialog dialog, int id, CharSequence text,
                                   final DialogInterface.OnClickListener listener, final int which) {
            Button button = dialog.findViewById(id);
            // Null text leaves the button as the layout has it, while empty non-null text still
            // makes the button visible.
            if (text == null) {
                return;
            }
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the button then only closes the dialog.
                    // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
                    // buttons.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // The dialog closes after the listener returns, so the listener still sees it
                    // open.
                    dialog.dismiss();
                }
            });
        }
    }
}
