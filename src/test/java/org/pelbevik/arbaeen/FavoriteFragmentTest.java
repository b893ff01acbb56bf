/*
 * Tests the favorites screen end to end. Bookmarks made in the reader or put straight into the
 * ObjectBox box must appear in the open list, and removals must leave it. Rows get backgrounds by
 * their position, the search box filters by title, and a tapped row opens the reader, with back
 * returning to the list. Row counts are polled with waitFor because ObjectBox delivers changes
 * from its own thread.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class FavoriteFragmentTest extends AppTestBase {
  @Test
  public void listsBookmarksInContentOrderAsTheyChange() throws InterruptedException {
    start();
    HadithFragment reader = screen();
    // Pages 5 and then 1 are bookmarked, so the order of storage differs from content order.
    for (int page : new int[] {5, 1}) {
      reader.viewPager.setCurrentItem(page);
      idle();
      reader.toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
    }
    navigate(R.id.navigation_favorite);
    final FavoriteFragment favorite = screen();
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 2));
    // Positions are zero-based and labels are one-based: position 1 is Hadith 2 and position 5 is
    // Hadith 6. Position 1 is listed first although it was stored second.
    assertEquals(Arrays.asList("Hadith 2 / Sample 2: Mountain", "Hadith 6 / Sample 6: Meadow"), rows(favorite.recyclerView));

    // The assertion below shows that element 0 of getAll is the position-5 bookmark, stored first.
    // Removing it directly in the box must still update the open list.
    favorites().remove(favorites().getAll().get(0));
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 1));
    assertEquals(Collections.singletonList("Hadith 2 / Sample 2: Mountain"), rows(favorite.recyclerView));
  }

  @Test
  public void rowBackgroundsFollowThePosition() throws InterruptedException {
    start();
    bookmark(0);
    navigate(R.id.navigation_favorite);
    final FavoriteFragment favorite = screen();
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 1));
    // With one bookmark, the row is both first and last, and it gets its own drawable.
    assertEquals(R.drawable.item_bg_single, background(favorite, 0));

    bookmark(1, 2);
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 3));
    // With three rows, the first gets the top drawable, the middle one at odd position 1 gets a
    // plain colour, and the last, at even position 2, gets the bottom drawable for even positions.
    assertEquals(R.drawable.item_bg_top, background(favorite, 0));
    assertEquals(activity.getResources().getColor(R.color.background_odd),
        ((ColorDrawable) container(favorite, 1).getBackground()).getColor());
    assertEquals(R.drawable.item_bg_bottom_even, background(favorite, 2));
  }

  private static View container(FavoriteFragment favorite, int row) {
    return favorite.recyclerView.getChildAt(row).findViewById(R.id.container);
  }

  private static int background(FavoriteFragment favorite, int row) {
    // getCreatedFromResId gives the drawable resource the background was loaded from, so
    // backgrounds are compared by resource id. The middle row is compared by colour instead.
    return shadowOf(container(favorite, row).getBackground()).getCreatedFromResId();
  }

  @Test
  public void searchKeepsMatchingTitlesAndClearBringsAllBack() throws InterruptedException {
    start();
    bookmark(0, 1, 2);
    navigate(R.id.navigation_favorite);
    final FavoriteFragment favorite = screen();
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 3));

    // The mixed case checks that the filter ignores case. The assertion follows without idle, so
    // the list must already be filtered when setText returns.
    favorite.editText.setText("mOUNT");
    assertEquals(Collections.singletonList("Hadith 2 / Sample 2: Mountain"), rows(favorite.recyclerView));
    // Typing shows the clear button. Clearing empties the field, makes the button INVISIBLE so its
    // space is kept, and brings back all three rows.
    assertEquals(View.VISIBLE, favorite.imageButton.getVisibility());

    click(favorite.imageButton);
    assertEquals("", favorite.editText.getText().toString());
    assertEquals(View.INVISIBLE, favorite.imageButton.getVisibility());
    assertEquals(3, rows(favorite.recyclerView).size());
  }

  @Test
  public void tappingARowOpensTheReaderAndTheArrowGoesBack() throws InterruptedException {
    start();
    bookmark(3);
    navigate(R.id.navigation_favorite);
    final FavoriteFragment favorite = screen();
    assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 1));

    // The container view is the row's clickable part. Bookmark position 3 should open the reader
    // on Hadith 4.
    click(container(favorite, 0));
    HadithFragment reader = screen();
    assertEquals("Hadith 4", reader.toolbar.getTitle());
    assertTrue(pageHtml(reader).contains("Sample 4: Garden"));
    assertNotNull(reader.toolbar.getNavigationIcon());

    // mNavButtonView is the support Toolbar's private navigation button. Clicking it reaches
    // onBackPressed through onNavigationIconClicked, which pops the back stack entry that
    // onHadithSelected added.
    click(ReflectionHelpers.<View>getField(reader.toolbar, "mNavButtonView"));
    assertTrue(screen() instanceof FavoriteFragment);
  }
}
