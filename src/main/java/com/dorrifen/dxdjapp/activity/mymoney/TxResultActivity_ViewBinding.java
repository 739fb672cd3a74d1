/*
 * Binds TxResultActivity's txConfirm button and routes its debounced taps to onViewClicked. unbind
 * clears the field and detaches the listener, and throws if called twice.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class TxResultActivity_ViewBinding implements Unbinder {
  private TxResultActivity target;

  private View txConfirmView;

  public TxResultActivity_ViewBinding(TxResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TxResultActivity_ViewBinding(final TxResultActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tx_confirm, "field 'txConfirm' and method 'onViewClicked'");
    target.txConfirm = Utils.castView(view, R.id.tx_confirm, "field 'txConfirm'", Button.class);
    txConfirmView = view;
    // Debouncing drops a second tap that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TxResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txConfirm = null;

    // Detaching the listener drops this binding's last reference to the activity through the
    // button.
    txConfirmView.setOnClickListener(null);
    txConfirmView = null;
  }
}
