/*
 * Wires WaitForOrderActivity's @BindView fields to views found under the activity's window or a
 * given root, and routes taps on cancel_order to toCZ through a debouncing listener. Every lookup
 * is required, so a missing id fails at bind time with the quoted field name. unbind() clears the
 * fields and the click listener and nulls target, so calling it a second time throws
 * IllegalStateException.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.order.view.CircleView;

public class WaitForOrderActivity_ViewBinding implements Unbinder {
  private WaitForOrderActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View viewCancelOrder;

  public WaitForOrderActivity_ViewBinding(WaitForOrderActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WaitForOrderActivity_ViewBinding(final WaitForOrderActivity target, View source) {
    this.target = target;

    View view;
    target.hdTop = Utils.findRequiredViewAsType(source, R.id.hd_top, "field 'hdTop'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'toCZ'");
    target.cancelOrder = Utils.castView(view, R.id.cancel_order, "field 'cancelOrder'", Button.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCZ(p0);
      }
    });
    target.circleView = Utils.findRequiredViewAsType(source, R.id.view, "field 'circleView'", CircleView.class);
    target.waitSystemOrder = Utils.findRequiredViewAsType(source, R.id.wait_system_order, "field 'waitSystemOrder'", TextView.class);
    target.djd = Utils.findRequiredViewAsType(source, R.id.djd, "field 'djd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WaitForOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdTop = null;
    target.cancelOrder = null;
    target.circleView = null;
    target.waitSystemOrder = null;
    target.djd = null;

    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
  }
}
