/*
 * Connects a RunningActivity to its views. The constructor fills scrollSwithViewButton, btOpenNavi
 * and three text views, and sends clicks on bt_open_navi to toDest. unbind clears those fields and
 * detaches that one listener, and may run only once.
 */
package com.dorrifen.dxdjapp.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.view.ScrollSwithViewButton;

public class RunningActivity_ViewBinding implements Unbinder {
  private RunningActivity target;

  private View view7f080077;

  public RunningActivity_ViewBinding(RunningActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RunningActivity_ViewBinding(final RunningActivity target, View source) {
    this.target = target;

    View view;
    target.scrollSwithViewButton = Utils.findRequiredViewAsType(source, R.id.scrollSwithViewButton, "field 'scrollSwithViewButton'", ScrollSwithViewButton.class);
    // A missing bt_open_navi makes this throw. The message names both the field and the toDest
    // handler.
    view = Utils.findRequiredView(source, R.id.bt_open_navi, "field 'btOpenNavi' and method 'toDest'");
    target.btOpenNavi = Utils.castView(view, R.id.bt_open_navi, "field 'btOpenNavi'", Button.class);
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view to toDest. The click is debounced, so rapid repeats do not run
        // it twice.
        target.toDest(p0);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
    target.tvEndName = Utils.findRequiredViewAsType(source, R.id.tv_end_name, "field 'tvEndName'", TextView.class);
  }

  @Override
  public void unbind() {
    RunningActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollSwithViewButton = null;
    target.btOpenNavi = null;
    target.tvPhoneNum = null;
    target.tvStartName = null;
    target.tvEndName = null;

    // Removes the listener that captures target, then drops the stored view.
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
  }
}
