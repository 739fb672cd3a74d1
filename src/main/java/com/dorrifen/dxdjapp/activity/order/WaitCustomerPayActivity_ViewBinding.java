/*
 * Connects to a WaitCustomerPayActivity when created and releases it in unbind. The one-argument
 * constructor searches the activity's decor view. Both the field and the click listener are undone
 * together, and a second unbind throws.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

/**
 * Binder for WaitCustomerPayActivity. It fills customersPay and sends its clicks to onViewClicked.
 */
public class WaitCustomerPayActivity_ViewBinding implements Unbinder {
    private WaitCustomerPayActivity target;

    private View customersPayView;

    public WaitCustomerPayActivity_ViewBinding(WaitCustomerPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitCustomerPayActivity_ViewBinding(final WaitCustomerPayActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method, if the layout has no customers_pay view.
        view = Utils.findRequiredView(source, R.id.customers_pay, "field 'customersPay' and method 'onViewClicked'");
        target.customersPay = Utils.castView(view, R.id.customers_pay, "field 'customersPay'", Button.class);
        customersPayView = view;
        // The debouncing listener ignores a repeat tap that comes before the first is handled, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WaitCustomerPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast.
        this.target = null;

        target.customersPay = null;

        // Removing the listener stops the button from keeping the activity reachable.
        customersPayView.setOnClickListener(null);
        customersPayView = null;
    }
}
