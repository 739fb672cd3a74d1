/*
 * Connects ZJOrderActivity's annotated fields and click methods to the views in its layout, and
 * later disconnects them. The constructor finds each required view by id and assigns it to the
 * matching field. Four of those views also get a click listener that calls start place,
 * destination, create order or billing type handling, and unbind reverses all of this exactly
 * once.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class ZJOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is cleared on unbind, which is what marks the bindings as already
   * released.
   */
  private ZJOrderActivity target;

  /**
   * These views hold click listeners and are kept so unbind can detach those listeners.
   */
  private View startPlaceView;
  private View endPlaceView;
  private View startOrderView;
  private View jfTypeView;

  public ZJOrderActivity_ViewBinding(ZJOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ZJOrderActivity_ViewBinding(final ZJOrderActivity target, View source) {
    this.target = target;

    target.customPhone = Utils.findRequiredViewAsType(source, R.id.custom_phone, "field 'customPhone'", EditText.class);
    // findRequiredView fails with this description if the id is absent. The same View is then cast
    // into the field and given the listener.
    View view = Utils.findRequiredView(source, R.id.start_place, "field 'startPlace' and method 'toStartPlace'");
    target.startPlace = Utils.castView(view, R.id.start_place, "field 'startPlace'", TextView.class);
    startPlaceView = view;
    // The debouncing listener filters rapid repeated taps before toStartPlace runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStartPlace(p0);
      }
    });
    target.customName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'customName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.end_place, "field 'endPlace' and method 'toDest'");
    target.endPlace = Utils.castView(view, R.id.end_place, "field 'endPlace'", TextView.class);
    endPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDest(p0);
      }
    });
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_order, "field 'startOrder' and method 'onViewClicked'");
    target.startOrder = Utils.castView(view, R.id.start_order, "field 'startOrder'", Button.class);
    startOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.jf_type, "field 'jfType' and method 'onView'");
    target.jfType = Utils.castView(view, R.id.jf_type, "field 'jfType'", TextView.class);
    jfTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView();
      }
    });
  }

  @Override
  public void unbind() {
    ZJOrderActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customPhone = null;
    target.startPlace = null;
    target.customName = null;
    target.endPlace = null;
    target.contactNumber = null;
    target.startOrder = null;
    target.jfType = null;

    // Removing the listeners stops these views from calling back into the released activity.
    startPlaceView.setOnClickListener(null);
    startPlaceView = null;
    endPlaceView.setOnClickListener(null);
    endPlaceView = null;
    startOrderView.setOnClickListener(null);
    startOrderView = null;
    jfTypeView.setOnClickListener(null);
    jfTypeView = null;
  }
}
