/*
 * Connects HistoryOrdDetailActivity's annotated fields to views found by id under a root view, and
 * clears them again on unbind. The constructor fills all nine fields at once, so a missing view or
 * a wrong type fails before the activity can use any field.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class HistoryOrdDetailActivity_ViewBinding implements Unbinder {
  private HistoryOrdDetailActivity target;

  public HistoryOrdDetailActivity_ViewBinding(HistoryOrdDetailActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOrdDetailActivity_ViewBinding(HistoryOrdDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tradeStatus = Utils.findRequiredViewAsType(source, R.id.trade_status, "field 'tradeStatus'", TextView.class);
    target.tradeJdsj = Utils.findRequiredViewAsType(source, R.id.trade_jdsj, "field 'tradeJdsj'", TextView.class);
    target.tradeFrom = Utils.findRequiredViewAsType(source, R.id.trade_from, "field 'tradeFrom'", TextView.class);
    target.tradeno = Utils.findRequiredViewAsType(source, R.id.tradeno, "field 'tradeno'", TextView.class);
    target.tradeYyd = Utils.findRequiredViewAsType(source, R.id.trade_yyd, "field 'tradeYyd'", TextView.class);
    target.tradeJssj = Utils.findRequiredViewAsType(source, R.id.trade_jssj, "field 'tradeJssj'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_yw, "field 'btn'", Button.class);
    target.yw_ll = Utils.findRequiredViewAsType(source, R.id.yw_ll, "field 'yw_ll'", LinearLayout.class);
    target.tradeDriverPrice = Utils.findRequiredViewAsType(source, R.id.trade_driver_price, "field 'tradeDriverPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryOrdDetailActivity target = this.target;
    // A second unbind fails here, because target is set to null after the first call clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeStatus = null;
    target.tradeJdsj = null;
    target.tradeFrom = null;
    target.tradeno = null;
    target.tradeYyd = null;
    target.tradeJssj = null;
    target.btn = null;
    target.yw_ll = null;
    target.tradeDriverPrice = null;
  }
}
