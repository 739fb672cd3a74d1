/*
 * Binds SendActivity's loginOut field to the login_out TextView, searching either a given root
 * view or the window's decor view, and clears that field on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.dorrifen.dxdjapp.activity.send;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;

public class SendActivity_ViewBinding implements Unbinder {
  private SendActivity target;

  public SendActivity_ViewBinding(SendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendActivity_ViewBinding(SendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if login_out is absent or not a TextView.
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOut'", TextView.class);
  }

  @Override
  public void unbind() {
    SendActivity target = this.target;
    // target is set to null after the first unbind, so a repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginOut = null;
  }
}
