/*
 * Connects RegistOneActivity's submit button, address field and company field to its fields, and
 * sends submit clicks to onViewClicked; unbind clears these links again.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class RegistOneActivity_ViewBinding implements Unbinder {
  private RegistOneActivity target;

  private View submitOneView;

  public RegistOneActivity_ViewBinding(RegistOneActivity target) {
    // With no root view given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegistOneActivity_ViewBinding(final RegistOneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_one, "field 'submitOne' and method 'onViewClicked'");
    target.submitOne = Utils.castView(view, R.id.submit_one, "field 'submitOne'", Button.class);
    submitOneView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap leads to one submit
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.driverAddress = Utils.findRequiredViewAsType(source, R.id.driver_address, "field 'driverAddress'", TextView.class);
    target.driverCompany = Utils.findRequiredViewAsType(source, R.id.driver_company, "field 'driverCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistOneActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitOne = null;
    target.driverAddress = null;
    target.driverCompany = null;

    // Removing the listener drops the anonymous handler that holds the activity.
    submitOneView.setOnClickListener(null);
    submitOneView = null;
  }
}
