/*
 * Connects MyMoneyActivity's annotated fields to views found by id in a source view, and wires
 * three buttons to their handler methods through debouncing click listeners. The one-argument
 * constructor uses the activity window's decor view as the source. unbind later clears every field
 * and listener, and it may be called only once.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  private MyMoneyActivity target;
  
  /**
   * view7f08007f, view7f080083 and view7f080218 keep the btn_cz, btn_tx and select_date views, so
   * unbind can remove their click listeners.
   */
  private View view7f08007f;
  
  private View view7f080083;
  
  private View view7f080218;
  
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
    this.target = target;
    // Each findRequired call throws if the id is missing from the source view, naming the field in
    // its message, so binding fails at once instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_cz, "field 'btnCz' and method 'toCZ'");
    target.btnCz = Utils.castView(view, R.id.btn_cz, "field 'btnCz'", Button.class);
    this.view7f08007f = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too closely, so a
    // quick double tap calls toCZ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.toCZ();
          }
        });
    View view1 = Utils.findRequiredView(source, R.id.btn_tx, "field 'btnTx' and method 'toTX'");
    target.btnTx = Utils.castView(view1, R.id.btn_tx, "field 'btnTx'", Button.class);
    this.view7f080083 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.toTX();
          }
        });
    target.tvAllSum = Utils.findRequiredViewAsType(source, R.id.tv_all_sum, "field 'tvAllSum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.select_date, "field 'selectDate' and method 'onViewClicked'");
    target.selectDate = Utils.castView(view2, R.id.select_date, "field 'selectDate'", ImageView.class);
    this.view7f080218 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked();
          }
        });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.monthIncome = Utils.findRequiredViewAsType(source, R.id.month_income, "field 'monthIncome'", TextView.class);
    target.cashableIncome = Utils.findRequiredViewAsType(source, R.id.cashable_income, "field 'cashableIncome'", TextView.class);
  }
  
  @Override
  public void unbind() {
    MyMoneyActivity myMoneyActivity = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (myMoneyActivity != null) {
      this.target = null;
      myMoneyActivity.recyclerView = null;
      myMoneyActivity.btnCz = null;
      myMoneyActivity.btnTx = null;
      myMoneyActivity.tvAllSum = null;
      myMoneyActivity.tvMoney = null;
      myMoneyActivity.selectDate = null;
      myMoneyActivity.date = null;
      myMoneyActivity.monthIncome = null;
      myMoneyActivity.cashableIncome = null;
      // Listeners are removed before the view references are dropped, so these views no longer
      // call into the activity.
      this.view7f08007f.setOnClickListener(null);
      this.view7f08007f = null;
      this.view7f080083.setOnClickListener(null);
      this.view7f080083 = null;
      this.view7f080218.setOnClickListener(null);
      this.view7f080218 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
