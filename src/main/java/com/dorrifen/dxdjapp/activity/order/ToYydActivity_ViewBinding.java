/*
 * Connects a ToYydActivity to its views. The constructor fills six fields and wires two debounced
 * click handlers: iv_phone calls toCall and bt_open_navi calls onViewClicked, both without
 * arguments. unbind nulls those fields and detaches both listeners, and throws if called a second
 * time.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;

public class ToYydActivity_ViewBinding implements Unbinder {
  private ToYydActivity target;

  /**
   * Kept so unbind can detach the iv_phone listener. The next field does the same for
   * bt_open_navi.
   */
  private View view7f08014b;

  private View view7f080077;

  public ToYydActivity_ViewBinding(ToYydActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ToYydActivity_ViewBinding(final ToYydActivity target, View source) {
    this.target = target;

    View view;
    target.scrollSwithViewButton = Utils.findRequiredViewAsType(source, R.id.scrollSwithViewButton, "field 'scrollSwithViewButton'", ScrollSwithViewButton.class);
    // Throws if iv_phone is missing. castView on the next line throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'toCall'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toCall takes no argument, so the handler does not need to know which view was clicked.
        target.toCall();
      }
    });
    target.tvOrderDistanceTime = Utils.findRequiredViewAsType(source, R.id.tv_order_distance_time, "field 'tvOrderDistanceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_open_navi, "field 'btOpenNavi' and method 'onViewClicked'");
    target.btOpenNavi = Utils.castView(view, R.id.bt_open_navi, "field 'btOpenNavi'", Button.class);
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here onViewClicked takes no argument, unlike PayOrderActivity's version. bt_open_navi is
        // the only view routed to it.
        target.onViewClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvYyd = Utils.findRequiredViewAsType(source, R.id.tv_yyd, "field 'tvYyd'", TextView.class);
  }

  @Override
  public void unbind() {
    ToYydActivity target = this.target;
    // target doubles as the "still bound" flag. null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollSwithViewButton = null;
    target.ivPhone = null;
    target.tvOrderDistanceTime = null;
    target.btOpenNavi = null;
    target.tvPhone = null;
    target.tvYyd = null;

    // Listeners are removed because each one holds target.
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
  }
}
