/*
 * Connects a PayOrderActivity to the views of its window. The two-argument constructor looks up
 * each required view by id under a root view and stores it in the matching activity field. It also
 * attaches click listeners to keep_order, back_menu and iv_phone. unbind reverses all of this: it
 * nulls every field it filled and detaches the three listeners. The constructor must run after the
 * activity's layout is in place, and unbind may run only once per binding.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  private PayOrderActivity target;

  /**
   * Holds the keep_order view after the activity's field is cleared, so unbind can still remove
   * its click listener. The next two fields do the same for back_menu and iv_phone.
   */
  private View view7f08015a;

  private View view7f08006b;

  private View view7f08014b;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content. The content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string names the
    // field and the method only for that error message.
    view = Utils.findRequiredView(source, R.id.keep_order, "field 'keepOrder' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so a layout change to another widget type
    // fails here at bind time.
    target.keepOrder = Utils.castView(view, R.id.keep_order, "field 'keepOrder'", Button.class);
    view7f08015a = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // keep_order and back_menu both call the same onViewClicked with the clicked view, so the
        // activity must tell them apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the required lookup and the typed cast used above, for views
    // that need no listener.
    target.isPay = Utils.findRequiredViewAsType(source, R.id.is_pay, "field 'isPay'", TextView.class);
    target.totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'totalprice'", TextView.class);
    target.bxf = Utils.findRequiredViewAsType(source, R.id.bxf, "field 'bxf'", TextView.class);
    target.driverPrice = Utils.findRequiredViewAsType(source, R.id.driver_price, "field 'driverPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_menu, "field 'backMenu' and method 'onViewClicked'");
    target.backMenu = Utils.castView(view, R.id.back_menu, "field 'backMenu'", Button.class);
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payOrderTitles = Utils.findRequiredViewAsType(source, R.id.pay_order_titles, "field 'payOrderTitles'", TitleLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'toCall'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // iv_phone's listener calls toCall with no argument, unlike the other two, which pass the
        // clicked view.
        target.toCall();
      }
    });
    target.payOrderInfo = Utils.findRequiredViewAsType(source, R.id.pay_order_info, "field 'payOrderInfo'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.fy = Utils.findRequiredViewAsType(source, R.id.fy, "field 'fy'", LinearLayout.class);
    // The field name does not follow the id here: user_call_play_ll is stored in play_sjf, and the
    // next four follow the same user_call_* to play_* pattern.
    target.play_sjf = Utils.findRequiredViewAsType(source, R.id.user_call_play_ll, "field 'play_sjf'", LinearLayout.class);
    target.play_sjf_all_tv = Utils.findRequiredViewAsType(source, R.id.user_call_play_sjf_tv, "field 'play_sjf_all_tv'", TextView.class);
    target.play_df_tv = Utils.findRequiredViewAsType(source, R.id.user_call_play_df_tv, "field 'play_df_tv'", TextView.class);
    target.play_sys_tv = Utils.findRequiredViewAsType(source, R.id.user_call_play_sys_tv, "field 'play_sys_tv'", TextView.class);
    target.play_all_tv = Utils.findRequiredViewAsType(source, R.id.user_call_play_all_tv, "field 'play_all_tv'", TextView.class);
    target.playSysLL = Utils.findRequiredViewAsType(source, R.id.user_call_sys_ll, "field 'playSysLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // A second unbind call throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so any later unbind call sees null and throws.
    this.target = null;

    target.keepOrder = null;
    target.isPay = null;
    target.totalprice = null;
    target.bxf = null;
    target.driverPrice = null;
    target.backMenu = null;
    target.payOrderTitles = null;
    target.ivHeader = null;
    target.tvPhoneNum = null;
    target.llHeader = null;
    target.tvStartName = null;
    target.ivPhone = null;
    target.payOrderInfo = null;
    target.rl = null;
    target.fy = null;
    target.play_sjf = null;
    target.play_sjf_all_tv = null;
    target.play_df_tv = null;
    target.play_sys_tv = null;
    target.play_all_tv = null;
    target.playSysLL = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable after unbind.
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
  }
}
