/*
 * Binds the views of the FeesChargedActivity layout to that activity's fields and wires two
 * buttons to activity methods, then undoes all of it on unbind. The constructor looks up each id
 * under a root view and casts the view to the field's type. The library's required-view helpers
 * throw if an id is absent or has the wrong type, and the quoted description goes into that error
 * message. Taps on the pay button go to toMapActivity and taps on the call button go to toCall.
 * unbind clears the target first, then nulls every field and detaches both listeners.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;

public class FeesChargedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; a null value marks the bindings as already cleared.
   */
  private FeesChargedActivity target;

  /**
   * The pay button is also kept here so unbind can remove its click listener after the activity's
   * own field has been nulled.
   */
  private View customersPayView;

  private View smbtnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or every required lookup fails.
   */
  public FeesChargedActivity_ViewBinding(FeesChargedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeesChargedActivity_ViewBinding(final FeesChargedActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View because the same object serves both the field and the click
    // listener; the cast to Button follows.
    view = Utils.findRequiredView(source, R.id.customers_pay, "field 'customersPay' and method 'toMapActivity'");
    target.customersPay = Utils.castView(view, R.id.customers_pay, "field 'customersPay'", Button.class);
    customersPayView = view;
    // The debouncing listener ignores a tap that arrives while a just-handled tap is still being
    // processed, so a double tap opens toMapActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMapActivity();
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
    target.feesChargedTitle = Utils.findRequiredViewAsType(source, R.id.fees_charged_title, "field 'feesChargedTitle'", TitleLayout.class);
    target.zjj = Utils.findRequiredViewAsType(source, R.id.zjj, "field 'zjj'", TextView.class);
    target.zType = Utils.findRequiredViewAsType(source, R.id.z_type, "field 'zType'", LinearLayout.class);
    target.jcfy = Utils.findRequiredViewAsType(source, R.id.jcfy, "field 'jcfy'", TextView.class);
    target.jcfyType = Utils.findRequiredViewAsType(source, R.id.jcfy_type, "field 'jcfyType'", LinearLayout.class);
    target.ewf = Utils.findRequiredViewAsType(source, R.id.ewf, "field 'ewf'", TextView.class);
    target.ewfId = Utils.findRequiredViewAsType(source, R.id.ewf_id, "field 'ewfId'", TextView.class);
    target.ewfType = Utils.findRequiredViewAsType(source, R.id.ewf_type, "field 'ewfType'", LinearLayout.class);
    target.scf = Utils.findRequiredViewAsType(source, R.id.scf, "field 'scf'", TextView.class);
    target.scfId = Utils.findRequiredViewAsType(source, R.id.scf_id, "field 'scfId'", TextView.class);
    target.scfType = Utils.findRequiredViewAsType(source, R.id.scf_type, "field 'scfType'", LinearLayout.class);
    target.ddscf = Utils.findRequiredViewAsType(source, R.id.ddscf, "field 'ddscf'", TextView.class);
    target.ddscfId = Utils.findRequiredViewAsType(source, R.id.ddscf_id, "field 'ddscfId'", TextView.class);
    target.ddscfType = Utils.findRequiredViewAsType(source, R.id.ddscf_type, "field 'ddscfType'", LinearLayout.class);
    target.ddfType = Utils.findRequiredViewAsType(source, R.id.ddf_type, "field 'ddfType'", LinearLayout.class);
    target.ddfId = Utils.findRequiredViewAsType(source, R.id.ddf_id, "field 'ddfId'", TextView.class);
    target.ddf = Utils.findRequiredViewAsType(source, R.id.ddf, "field 'ddf'", TextView.class);
    target.lcf = Utils.findRequiredViewAsType(source, R.id.lcf, "field 'lcf'", TextView.class);
    target.lcfType = Utils.findRequiredViewAsType(source, R.id.lcf_type, "field 'lcfType'", LinearLayout.class);
    target.tradePrice = Utils.findRequiredViewAsType(source, R.id.trade_price, "field 'tradePrice'", TextView.class);
    target.smll = Utils.findRequiredViewAsType(source, R.id.user_call_smll, "field 'smll'", LinearLayout.class);
    // Same pattern as the pay button: one lookup feeds both the smbtn field and the toCall
    // listener.
    view = Utils.findRequiredView(source, R.id.user_call_smbtn, "field 'smbtn' and method 'toCall'");
    target.smbtn = Utils.castView(view, R.id.user_call_smbtn, "field 'smbtn'", Button.class);
    smbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCall();
      }
    });
    target.bxyhq = Utils.findRequiredViewAsType(source, R.id.bxyhq, "field 'bxyhq'", TextView.class);
    target.bxyhqType = Utils.findRequiredViewAsType(source, R.id.bxyhq_type, "field 'bxyhqType'", LinearLayout.class);
    target.userCallDFTV = Utils.findRequiredViewAsType(source, R.id.user_call_df_tv, "field 'userCallDFTV'", TextView.class);
    target.userCallDFLL = Utils.findRequiredViewAsType(source, R.id.user_call_df, "field 'userCallDFLL'", LinearLayout.class);
    target.userCallFYTV = Utils.findRequiredViewAsType(source, R.id.user_call_fy_tv, "field 'userCallFYTV'", TextView.class);
    target.userCallFYLL = Utils.findRequiredViewAsType(source, R.id.user_call_fy, "field 'userCallFYLL'", LinearLayout.class);
    target.sfxs_tv = Utils.findRequiredViewAsType(source, R.id.sfxs_tv, "field 'sfxs_tv'", TextView.class);
    target.fcf_ll = Utils.findRequiredViewAsType(source, R.id.fcf_ll, "field 'fcf_ll'", LinearLayout.class);
    target.fcf_tv = Utils.findRequiredViewAsType(source, R.id.fcf_tv, "field 'fcf_tv'", TextView.class);
  }

  /**
   * Must be called at most once; the target is nulled before the fields, so a second call hits the
   * guard and throws.
   */
  @Override
  public void unbind() {
    FeesChargedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customersPay = null;
    target.tvPhoneNum = null;
    target.tvStartName = null;
    target.feesChargedTitle = null;
    target.zjj = null;
    target.zType = null;
    target.jcfy = null;
    target.jcfyType = null;
    target.ewf = null;
    target.ewfId = null;
    target.ewfType = null;
    target.scf = null;
    target.scfId = null;
    target.scfType = null;
    target.ddscf = null;
    target.ddscfId = null;
    target.ddscfType = null;
    target.ddfType = null;
    target.ddfId = null;
    target.ddf = null;
    target.lcf = null;
    target.lcfType = null;
    target.tradePrice = null;
    target.smll = null;
    target.smbtn = null;
    target.bxyhq = null;
    target.bxyhqType = null;
    target.userCallDFTV = null;
    target.userCallDFLL = null;
    target.userCallFYTV = null;
    target.userCallFYLL = null;
    target.sfxs_tv = null;
    target.fcf_ll = null;
    target.fcf_tv = null;

    // Removing the listeners drops the anonymous classes' reference to the activity from views
    // that may outlive it.
    customersPayView.setOnClickListener(null);
    customersPayView = null;
    smbtnView.setOnClickListener(null);
    smbtnView = null;
  }
}
