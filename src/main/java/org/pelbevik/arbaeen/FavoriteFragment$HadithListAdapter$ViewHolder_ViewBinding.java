/*
 * Binds the three views of a favorites list row to the ViewHolder's fields by id and clears them
 * again on unbind; each lookup throws if the row layout lacks the id or the view has a different
 * type.
 */
package org.pelbevik.arbaeen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoriteFragment$HadithListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteFragment.HadithListAdapter.ViewHolder target;

  @UiThread
  public FavoriteFragment$HadithListAdapter$ViewHolder_ViewBinding(FavoriteFragment.HadithListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.indexTitle = Utils.findRequiredViewAsType(source, R.id.index_title, "field 'indexTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment.HadithListAdapter.ViewHolder target = this.target;
    // A second unbind fails at once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.indexTitle = null;
    target.title = null;
  }
}
