/*
 * ButterKnife binding that wires SendPassWordActivity's @BindView fields and @OnClick methods to
 * views in its layout. The constructor looks up each required view by id, casts it, assigns it to
 * the field, and attaches click listeners that call onViewClicked and onEdit. unbind reverses all
 * of this.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class SendPassWordActivity_ViewBinding implements Unbinder {
  private SendPassWordActivity target;

  private View cbCheckboxView;

  private View sendPassView;

  public SendPassWordActivity_ViewBinding(SendPassWordActivity target) {
    // With no source view given, lookups run against the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendPassWordActivity_ViewBinding(final SendPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cb_checkbox, "field 'cbCheckbox' and method 'onViewClicked'");
    target.cbCheckbox = Utils.castView(view, R.id.cb_checkbox, "field 'cbCheckbox'", CheckBox.class);
    cbCheckboxView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.resetpwdEditPwdOne = Utils.findRequiredViewAsType(source, R.id.resetpwd_edit_pwd_one, "field 'resetpwdEditPwdOne'", EditText.class);
    target.resetpwdEditPwdTwo = Utils.findRequiredViewAsType(source, R.id.resetpwd_edit_pwd_two, "field 'resetpwdEditPwdTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_pass, "field 'sendPass' and method 'onEdit'");
    target.sendPass = Utils.castView(view, R.id.send_pass, "field 'sendPass'", Button.class);
    sendPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.tsEditPwdOne = Utils.findRequiredViewAsType(source, R.id.ts_edit_pwd_one, "field 'tsEditPwdOne'", TextView.class);
    target.tsEditPwdTwo = Utils.findRequiredViewAsType(source, R.id.ts_edit_pwd_two, "field 'tsEditPwdTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    SendPassWordActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCheckbox = null;
    target.resetpwdEditPwdOne = null;
    target.resetpwdEditPwdTwo = null;
    target.sendPass = null;
    target.tsEditPwdOne = null;
    target.tsEditPwdTwo = null;

    // The view references are kept only so their listeners can be removed here, which drops the
    // listeners' hold on the activity.
    cbCheckboxView.setOnClickListener(null);
    cbCheckboxView = null;
    sendPassView.setOnClickListener(null);
    sendPassView = null;
  }
}
