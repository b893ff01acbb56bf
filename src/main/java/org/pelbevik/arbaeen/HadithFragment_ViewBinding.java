/*
 * Connects HadithFragment's view fields to the views of its layout and forwards fab_sound clicks
 * to its onClick, and unbind undoes all of it. The constructor looks up each view by id under
 * source and fails when a required view is missing or has the wrong type.
 */
package org.pelbevik.arbaeen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HadithFragment_ViewBinding implements Unbinder {
  private HadithFragment target;

  private View fabSoundView;

  @UiThread
  public HadithFragment_ViewBinding(final HadithFragment target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.hadith_view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.hadith_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The same view supplies the fab field and the click target, and it is kept in fabSoundView so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fab_sound, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab_sound, "field 'fab'", FloatingActionButton.class);
    fabSoundView = view;
    // The debouncing listener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.adsView = Utils.findRequiredViewAsType(source, R.id.ads_view, "field 'adsView'", LinearLayout.class);
    target.adsText = Utils.findRequiredViewAsType(source, R.id.ads_text, "field 'adsText'", TextView.class);
    target.adsImage = Utils.findRequiredViewAsType(source, R.id.ads_image, "field 'adsImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadithFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.fab = null;
    target.adsView = null;
    target.adsText = null;
    target.adsImage = null;

    // Detaches the listener so the view no longer refers back to the fragment through it.
    fabSoundView.setOnClickListener(null);
    fabSoundView = null;
  }
}
