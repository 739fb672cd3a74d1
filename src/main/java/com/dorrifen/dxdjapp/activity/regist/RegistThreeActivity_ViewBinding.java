/*
 * Connects RegistThreeActivity's two image views, two tappable text fields, submit button and
 * number input to its fields. Taps on the two text fields and the button are routed to
 * onDriverJszType, onDriverCljszrq and onSubmitThree. unbind reverses all of this once, nulling
 * the activity's fields and detaching the three listeners.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class RegistThreeActivity_ViewBinding implements Unbinder {
  private RegistThreeActivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach those listeners later.
   */
  private View driverJszTypeView;

  private View driverCljszrqView;

  private View submitThreeView;

  public RegistThreeActivity_ViewBinding(RegistThreeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RegistThreeActivity_ViewBinding(final RegistThreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error message.
    target.jsz_zm = Utils.findRequiredViewAsType(source, R.id.jsz_zm, "field 'jsz_zm'", ImageView.class);
    target.jsz_fm = Utils.findRequiredViewAsType(source, R.id.jsz_fm, "field 'jsz_fm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.driver_jsz_type, "field 'driverJszType' and method 'onDriverJszType'");
    target.driverJszType = Utils.castView(view, R.id.driver_jsz_type, "field 'driverJszType'", TextView.class);
    driverJszTypeView = view;
    // Each listener captures target and debounces rapid repeat taps before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverJszType();
      }
    });
    // Same pattern as above: find the view, cast it into the field, remember it, then attach a
    // debounced handler.
    view = Utils.findRequiredView(source, R.id.driver_cljszrq, "field 'driverCljszrq' and method 'onDriverCljszrq'");
    target.driverCljszrq = Utils.castView(view, R.id.driver_cljszrq, "field 'driverCljszrq'", TextView.class);
    driverCljszrqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverCljszrq();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_three, "field 'submitThree' and method 'onSubmitThree'");
    target.submitThree = Utils.castView(view, R.id.submit_three, "field 'submitThree'", Button.class);
    submitThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitThree();
      }
    });
    // A plain field with no handler, so nothing is kept for unbind beyond nulling it.
    target.driverJszbh = Utils.findRequiredViewAsType(source, R.id.driver_jszbh, "field 'driverJszbh'", EditText.class);
  }

  @Override
  public void unbind() {
    RegistThreeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jsz_zm = null;
    target.jsz_fm = null;
    target.driverJszType = null;
    target.driverCljszrq = null;
    target.submitThree = null;
    target.driverJszbh = null;

    // Removing each listener drops its captured reference to the activity, and the stored views
    // are then released.
    driverJszTypeView.setOnClickListener(null);
    driverJszTypeView = null;
    driverCljszrqView.setOnClickListener(null);
    driverCljszrqView = null;
    submitThreeView.setOnClickListener(null);
    submitThreeView = null;
  }
}
