/*
 * Links AuditingActivity's annotated fields to views in a given hierarchy and sends clicks on the
 * submit button to onViewClicked. The constructor does the binding. unbind reverses it once by
 * nulling every field and removing the click listener.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class AuditingActivity_ViewBinding implements Unbinder {
    private AuditingActivity target;
    private View view7f08024d;

    /**
     * Binds against the window's decor view, which holds the activity's content, so setContentView
     * must already have run.
     */
    public AuditingActivity_ViewBinding(AuditingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuditingActivity_ViewBinding(final AuditingActivity target, View source) {
        this.target = target;
        target.auditZl = Utils.findRequiredViewAsType(source, R.id.audit_zl, "field 'auditZl'", TextView.class);
        target.zlReason = Utils.findRequiredViewAsType(source, R.id.zl_reason, "field 'zlReason'", TextView.class);
        target.auditXX = Utils.findRequiredViewAsType(source, R.id.audit_xx, "field 'auditXX'", TextView.class);
        target.auditSg = Utils.findRequiredViewAsType(source, R.id.audit_sg, "field 'auditSg'", TextView.class);
        target.sgReason = Utils.findRequiredViewAsType(source, R.id.sg_reason, "field 'sgReason'", TextView.class);
        // The button is looked up once as a plain View. That same reference serves the field, the
        // click listener and the removal of the listener in unbind.
        View view = Utils.findRequiredView(source, R.id.submit_reason,
                "field 'submitReason' and method 'onViewClicked'");
        target.submitReason = Utils.castView(view, R.id.submit_reason, "field 'submitReason'", Button.class);
        view7f08024d = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.xxReason = Utils.findRequiredViewAsType(source, R.id.xx_reason, "field 'xxReason'", TextView.class);
    }

    @Override
    public void unbind() {
        AuditingActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.auditZl = null;
        target.zlReason = null;
        target.auditXX = null;
        target.auditSg = null;
        target.sgReason = null;
        target.submitReason = null;
        target.xxReason = null;
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
    }
}
