/*
 * Connects HistoryOrdActivity's date and recyclerView fields to their views and routes date taps
 * to onViewClicked. The constructor binds, and unbind undoes it once.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class HistoryOrdActivity_ViewBinding implements Unbinder {
  private HistoryOrdActivity target;

  private View dateView;

  public HistoryOrdActivity_ViewBinding(HistoryOrdActivity target) {
    // With no root given, it searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryOrdActivity_ViewBinding(final HistoryOrdActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id; the text names the field and the method for
    // the message.
    View view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    // A debouncing listener ignores taps that arrive before the previous one is handled, so
    // onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryOrdActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer holds the activity through the click callback.
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
