/*
 * Connects the activity's views from a root view. It finds bt_start, trade_yysj and trade_yyd,
 * assigns them to the activity's fields and routes clicks on bt_start to toMarkOrderActivity
 * through a debouncing listener. unbind clears all of this.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class WaitingForReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private WaitingForReceiptActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view7f08007a;

  public WaitingForReceiptActivity_ViewBinding(WaitingForReceiptActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingForReceiptActivity_ViewBinding(final WaitingForReceiptActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'toMarkOrderActivity'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    view7f08007a = view;
    // The debouncing listener drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMarkOrderActivity();
      }
    });
    target.tradeYysj = Utils.findRequiredViewAsType(source, R.id.trade_yysj, "field 'tradeYysj'", TextView.class);
    target.tradeYyd = Utils.findRequiredViewAsType(source, R.id.trade_yyd, "field 'tradeYyd'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitingForReceiptActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStart = null;
    target.tradeYysj = null;
    target.tradeYyd = null;

    // Detaching the listener leaves the button with no reference to the activity.
    view7f08007a.setOnClickListener(null);
    view7f08007a = null;
  }
}
