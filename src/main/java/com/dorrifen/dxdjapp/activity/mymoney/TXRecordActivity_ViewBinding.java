/*
 * Assigns TXRecordActivity.txJLView from a source view as a RecyclerView, failing if the view is
 * absent or of another type. unbind nulls the field, and a second unbind throws.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class TXRecordActivity_ViewBinding implements Unbinder {
  private TXRecordActivity target;

  public TXRecordActivity_ViewBinding(TXRecordActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TXRecordActivity_ViewBinding(TXRecordActivity target, View source) {
    this.target = target;

    target.txJLView = Utils.findRequiredViewAsType(source, R.id.txJLView, "field 'txJLView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TXRecordActivity target = this.target;
    // The first unbind nulls target, so repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txJLView = null;
  }
}
