/*
 * Connects VerifyPhoneActivity to its views. The constructor looks up the phone field, the code
 * field and the two buttons in the given root, assigns them to the activity's fields, and sends
 * clicks on both buttons to the activity's onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View btLoginView;

  private View btnGetcordView;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at once with the field named in the
    // message.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", TextView.class);
    btLoginView = view;
    // The debouncing listener drops a click that comes too soon after another. onViewClicked
    // receives the clicked view, so it must tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcord, "field 'btnGetcord' and method 'onViewClicked'");
    target.btnGetcord = Utils.castView(view, R.id.btn_getcord, "field 'btnGetcord'", Button.class);
    btnGetcordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.etCode = null;
    target.btLogin = null;
    target.btnGetcord = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btnGetcordView.setOnClickListener(null);
    btnGetcordView = null;
  }
}
