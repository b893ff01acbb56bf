/*
 * Spaces RecyclerView rows apart by setting only the bottom offset of each row, so the gap falls
 * between rows and, optionally, after the final one.
 */
package org.pelbevik.arbaeen.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves verticalSpaceHeight pixels below each row; below the last row only when includeLast is
 * set.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
  private final int verticalSpaceHeight;
  private final boolean includeLast;

  public VerticalDividerItemDecoration(int verticalSpaceHeight, boolean includeLast) {
    this.verticalSpaceHeight = verticalSpaceHeight;
    this.includeLast = includeLast;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // With 5 items and includeLast false, rows 0 to 3 get the gap and row 4, whose position equals
    // getItemCount() - 1, keeps a bottom offset of zero.
    if (includeLast || parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
      outRect.bottom = verticalSpaceHeight;
    }
  }
}
