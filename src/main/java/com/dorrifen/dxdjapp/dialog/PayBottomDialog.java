/*
 * Bottom sheet dialog around a view the caller builds. Every id in clickIds sends its clicks to
 * one handler, which passes the dialog and the clicked view to the listener, so the listener tells
 * items apart by view id. Only bottmShow, not a plain show, applies the bottom, full-width
 * placement.
 */
package com.dorrifen.dxdjapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的支付方式对话框: content 为内容, clickIds 中的控件点击后回调 OnBottomItemClickListener.
 */
public class PayBottomDialog extends Dialog implements View.OnClickListener {
    private OnBottomItemClickListener listener;

    public PayBottomDialog(Context context, View content, int[] clickIds) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        for (int id : clickIds) {
            // Each id has to exist inside content; otherwise findViewById returns null and the
            // constructor fails.
            content.findViewById(id).setOnClickListener(this);
        }
    }

    public void bottmShow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onBottomItemClick(this, view);
        }
    }

    public interface OnBottomItemClickListener {
        void onBottomItemClick(PayBottomDialog dialog, View view);
    }
}
