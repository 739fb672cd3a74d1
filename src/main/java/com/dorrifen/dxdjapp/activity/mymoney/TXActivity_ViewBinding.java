/*
 * Fills TXActivity's view fields from a source view and routes clicks on tx_all to toTXAll. unbind
 * then clears every field and detaches the listener. Each binding instance can be unbound once; a
 * second call throws.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class TXActivity_ViewBinding implements Unbinder {
  private TXActivity target;

  private View txAllView;

  public TXActivity_ViewBinding(TXActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public TXActivity_ViewBinding(final TXActivity target, View source) {
    this.target = target;

    target.txXm = Utils.findRequiredViewAsType(source, R.id.tx_xm, "field 'txXm'", TextView.class);
    target.txMoney = Utils.findRequiredViewAsType(source, R.id.tx_money, "field 'txMoney'", EditText.class);
    target.ktxMonty = Utils.findRequiredViewAsType(source, R.id.ktx_monty, "field 'ktxMonty'", TextView.class);
    View view;
    // tx_all is both a field and a click target, so it is found once and cast separately. The
    // stored reference lets unbind remove the listener later.
    view = Utils.findRequiredView(source, R.id.tx_all, "field 'txAll' and method 'toTXAll'");
    target.txAll = Utils.castView(view, R.id.tx_all, "field 'txAll'", TextView.class);
    txAllView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so toTXAll runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTXAll();
      }
    });
    target.txStart = Utils.findRequiredViewAsType(source, R.id.tx_start, "field 'txStart'", Button.class);
  }

  @Override
  public void unbind() {
    TXActivity target = this.target;
    // target is nulled on the first call, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txXm = null;
    target.txMoney = null;
    target.ktxMonty = null;
    target.txAll = null;
    target.txStart = null;

    txAllView.setOnClickListener(null);
    txAllView = null;
  }
}
