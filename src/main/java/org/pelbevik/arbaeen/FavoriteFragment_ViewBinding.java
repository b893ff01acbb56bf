/*
 * Connects FavoriteFragment's annotated fields to views in its layout and routes clicks on the
 * clear button to the fragment's onClick; unbind undoes each step, nulling the fields and removing
 * the listener.
 */
package org.pelbevik.arbaeen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  private View buttonClearView;

  @UiThread
  public FavoriteFragment_ViewBinding(final FavoriteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type, so a layout mismatch shows up as soon as binding runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'editText'", EditText.class);
    // The same view backs both the imageButton field and the click handler. It is kept in
    // buttonClearView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'imageButton' and method 'onClick'");
    target.imageButton = Utils.castView(view, R.id.button_clear, "field 'imageButton'", ImageButton.class);
    buttonClearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then forwards the clicked view to
    // onClick, which checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.imageButton = null;

    buttonClearView.setOnClickListener(null);
    buttonClearView = null;
  }
}
