/*
 * Connects PayActivity's btnCz, tvPay and payId fields to views found by id, and sends tvPay
 * clicks to toRegisterActivity through a debouncing listener. unbind undoes both the fields and
 * the listener.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View tvPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The one-argument form searches the whole window decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.btnCz = Utils.findRequiredViewAsType(source, R.id.btn_cz, "field 'btnCz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'toRegisterActivity'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    // The tvPay view is kept so that unbind can remove its click listener.
    tvPayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two pay
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterActivity();
      }
    });
    target.payId = Utils.findRequiredViewAsType(source, R.id.pay_id, "field 'payId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCz = null;
    target.tvPay = null;
    target.payId = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
