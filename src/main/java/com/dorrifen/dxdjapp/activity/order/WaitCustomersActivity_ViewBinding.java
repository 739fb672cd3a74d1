/*
 * Binds the activity's annotated fields to views found under a root view, and wires the phone
 * icon's click to toCall. The one-argument constructor uses the window's decor view as that root.
 * Each findRequired call fails when an id is missing or has the wrong type, and names the field in
 * its message. unbind clears the fields and the click listener, and throws on a second call.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;

public class WaitCustomersActivity_ViewBinding implements Unbinder {
  private WaitCustomersActivity target;

  /**
   * Kept so unbind can remove the click listener set on the phone icon.
   */
  private View ivPhoneView;

  public WaitCustomersActivity_ViewBinding(WaitCustomersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitCustomersActivity_ViewBinding(final WaitCustomersActivity target, View source) {
    this.target = target;

    target.scrollSwithViewButton = Utils.findRequiredViewAsType(source, R.id.scrollSwithViewButton, "field 'scrollSwithViewButton'", ScrollSwithViewButton.class);
    View view;
    target.ivPhone = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'toCall'"), R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    ivPhoneView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.toCall();
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitCustomersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollSwithViewButton = null;
    target.ivPhone = null;
    target.tvPhoneNum = null;
    target.tvStartName = null;

    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
  }
}
