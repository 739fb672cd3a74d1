/*
 * Attaches MenuActivity's view fields to views found by id under a root view, and wires click
 * handlers onto two of them. The constructor fetches each required view by id and type, stores it
 * on the target, and sets debounced listeners on bt_start and little that call toStart and toTX.
 * unbind may run once: it nulls the fields and listeners so that neither the activity nor its
 * views keep references to each other.
 */
package com.dorrifen.dxdjapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.navigation.NavigationView;
import com.dorrifen.dxdjapp.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View btStartView;

  private View littleView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set before
   * this constructor runs.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    target.tvCountOrder = Utils.findRequiredViewAsType(source, R.id.tv_count_order, "field 'tvCountOrder'", TextView.class);
    target.tvJd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tvJd'", TextView.class);
    target.tvXd = Utils.findRequiredViewAsType(source, R.id.tv_xd, "field 'tvXd'", TextView.class);
    View view;
    // Throws if no view with this id exists under source, with a message naming both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'toStart'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    btStartView = view;
    // The debouncing listener swallows a second tap that arrives in quick succession, so a double
    // tap calls toStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.little, "field 'little' and method 'toTX'");
    target.little = Utils.castView(view, R.id.little, "field 'little'", LinearLayout.class);
    littleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTX();
      }
    });
    target.tvTmoney = Utils.findRequiredViewAsType(source, R.id.tv_Tmoney, "field 'tvTmoney'", TextView.class);
    target.zjList = Utils.findRequiredViewAsType(source, R.id.zj_list, "field 'zjList'", TextView.class);
    target.maps = Utils.findRequiredViewAsType(source, R.id.maps, "field 'maps'", MapView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountOrder = null;
    target.tvJd = null;
    target.tvXd = null;
    target.btStart = null;
    target.zjList = null;
    target.tvTmoney = null;
    target.little = null;
    target.maps = null;
    target.navView = null;
    target.drawerLayout = null;

    // The listeners hold the target through their anonymous classes, so they are removed to break
    // that reference.
    btStartView.setOnClickListener(null);
    btStartView = null;
    littleView.setOnClickListener(null);
    littleView = null;
  }
}
