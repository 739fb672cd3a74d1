/*
 * Connects RegistTwoActivity's two image views, two tappable text fields, submit button and four
 * text inputs to its fields. Taps on contact_gx, driver_jg and submit_two are routed to
 * onContactGx, onDriverJg and onSubmitTwo through debounced listeners. unbind nulls every bound
 * field and detaches those three listeners, and may be called only once.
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

public class RegistTwoActivity_ViewBinding implements Unbinder {
  private RegistTwoActivity target;

  /**
   * Kept only for the views that received listeners, so unbind can remove those listeners.
   */
  private View contactGxView;

  private View driverJgView;

  private View submitTwoView;

  public RegistTwoActivity_ViewBinding(RegistTwoActivity target) {
    // Without an explicit root, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegistTwoActivity_ViewBinding(final RegistTwoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw at bind time, with the
    // quoted field name in the message.
    target.sfz_zm = Utils.findRequiredViewAsType(source, R.id.sfz_zm, "field 'sfz_zm'", ImageView.class);
    target.sfz_fm = Utils.findRequiredViewAsType(source, R.id.sfz_fm, "field 'sfz_fm'", ImageView.class);
    // findRequiredView followed by castView both fetches the view and type-checks it; the raw view
    // is also kept for the listener.
    view = Utils.findRequiredView(source, R.id.contact_gx, "field 'contactGx' and method 'onContactGx'");
    target.contactGx = Utils.castView(view, R.id.contact_gx, "field 'contactGx'", TextView.class);
    contactGxView = view;
    // The debounced listener ignores rapid repeat taps, so the picker handler runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactGx();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_jg, "field 'driverJg' and method 'onDriverJg'");
    target.driverJg = Utils.castView(view, R.id.driver_jg, "field 'driverJg'", TextView.class);
    driverJgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverJg();
      }
    });
    // The submit button goes through the same debounced path, which keeps a double tap from
    // sending the form twice.
    view = Utils.findRequiredView(source, R.id.submit_two, "field 'submitTwo' and method 'onSubmitTwo'");
    target.submitTwo = Utils.castView(view, R.id.submit_two, "field 'submitTwo'", Button.class);
    submitTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitTwo();
      }
    });
    // The four text inputs are bound as EditText and get no handlers here.
    target.driverXm = Utils.findRequiredViewAsType(source, R.id.driver_xm, "field 'driverXm'", EditText.class);
    target.driverSfzhm = Utils.findRequiredViewAsType(source, R.id.driver_sfzhm, "field 'driverSfzhm'", EditText.class);
    target.contactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'contactPerson'", EditText.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    RegistTwoActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfz_zm = null;
    target.sfz_fm = null;
    target.contactGx = null;
    target.driverJg = null;
    target.submitTwo = null;
    target.driverXm = null;
    target.driverSfzhm = null;
    target.contactPerson = null;
    target.contactPhone = null;

    // Clearing the listeners releases the anonymous handlers that each hold the activity.
    contactGxView.setOnClickListener(null);
    contactGxView = null;
    driverJgView.setOnClickListener(null);
    driverJgView = null;
    submitTwoView.setOnClickListener(null);
    submitTwoView = null;
  }
}
