/*
 * Fills PaymentRecordsActivity's recyclerView field from the layout, and clears it in unbind,
 * which may run only once.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class PaymentRecordsActivity_ViewBinding implements Unbinder {
  private PaymentRecordsActivity target;

  public PaymentRecordsActivity_ViewBinding(PaymentRecordsActivity target) {
    // Uses the window's decor view as the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentRecordsActivity_ViewBinding(PaymentRecordsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentRecordsActivity target = this.target;
    // The target is cleared first, so any later unbind call throws instead of touching released
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
