/*
 * Binds WXPayEntryActivity's four annotated views and links close_pay to onViewClicked;
 * ButterKnife.bind(this) in onCreate finds this class by its name. unbind drops all the references
 * and the listener, and it works only once.
 */
package com.dorrifen.dxdjapp.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    private WXPayEntryActivity target;

    private View closePayView;

    /**
     * The decor view is the root, so setContentView must already have run when this is called.
     */
    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
        this.target = target;

        target.wxIcon = Utils.findRequiredViewAsType(source, R.id.wx_icon, "field 'wxIcon'", ImageView.class);
        target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", TextView.class);
        target.czPrice = Utils.findRequiredViewAsType(source, R.id.cz_price, "field 'czPrice'", TextView.class);
        // Kept in closePayView so that unbind can remove the listener set below.
        View view = Utils.findRequiredView(source, R.id.close_pay, "field 'closePay' and method 'onViewClicked'");
        target.closePay = Utils.castView(view, R.id.close_pay, "field 'closePay'", Button.class);
        closePayView = view;
        // The debouncing listener ignores a click that comes right after another, so one quick
        // double tap opens MyMoneyActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WXPayEntryActivity target = this.target;
        // Because target is set to null next, a repeated unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wxIcon = null;
        target.payStatus = null;
        target.czPrice = null;
        target.closePay = null;

        closePayView.setOnClickListener(null);
        closePayView = null;
    }
}
