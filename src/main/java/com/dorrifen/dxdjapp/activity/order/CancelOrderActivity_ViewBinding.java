/*
 * ButterKnife binding for CancelOrderActivity: the constructor finds the label list and submit
 * button in a source view and wires a debounced click from the button to toDest. unbind undoes
 * this, clearing the fields and the listener.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dorrifen.dxdjapp.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    private View submitReasonView;

    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // Uses the window's decor view as the root in which views are searched.
        this(target, target.getWindow().getDecorView());
    }

    public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
        this.target = target;

        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.submit_reason, "field 'submitReason' and method 'toDest'");
        target.submitReason = Utils.castView(view, R.id.submit_reason, "field 'submitReason'", Button.class);
        submitReasonView = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so one tap
        // triggers one toDest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDest(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CancelOrderActivity target = this.target;
        // Only one unbind is allowed: target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelsView = null;
        target.submitReason = null;

        // Removing the listener keeps the button from calling into the released activity.
        submitReasonView.setOnClickListener(null);
        submitReasonView = null;


    }
}
