/*
 * Exercises the reader screen: page titles and HTML across swipes, the bookmark menu item as a
 * toggle backed by the favorites box, the share chooser, the sound button driving a MediaPlayer,
 * and keeping the page over a recreation. Each test starts a new activity and reads state through
 * the reader's package-visible views.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class HadithFragmentTest extends AppTestBase {
  @Test
  public void showsEachPageWithItsTitle() {
    start();
    HadithFragment reader = screen();
    // Pages are zero-based while titles count from 1, so page 0 is Hadith 1.
    assertEquals("Hadith 1", reader.toolbar.getTitle());
    assertTrue(pageHtml(reader).contains("<h2>Sample 1: River</h2>"));

    // Even with smooth scrolling, one idle is enough for the title and the page to follow.
    reader.viewPager.setCurrentItem(1, true);
    idle();
    assertEquals("Hadith 2", reader.toolbar.getTitle());
    assertTrue(pageHtml(reader).contains("<p>Placeholder text 2.</p>"));
  }

  @Test
  public void bookmarkItemAddsAndRemovesTheFavorite() {
    start();
    HadithFragment reader = screen();
    reader.viewPager.setCurrentItem(4);
    idle();

    // The same menu item adds the favorite on the first call and removes it on the second. Its
    // title flips between the bookmark and unbookmark strings to show which action comes next.
    reader.toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
    idle();
    // The stored indexArray is the pager position, 4, not the one-based number shown in the title.
    assertEquals(4, favorites().getAll().get(0).getIndexArray());
    assertEquals(activity.getString(R.string.action_unbookmark), reader.toolbar.getMenu().findItem(R.id.action_bookmark).getTitle());
    // Finds the Snackbar's message view, from the support design library, by its id inside the
    // reader's coordinator layout.
    TextView snackbar = reader.coordinatorLayout.findViewById(android.support.design.R.id.snackbar_text);
    assertEquals(activity.getString(R.string.snackbar_add_favorite), snackbar.getText().toString());

    reader.toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
    idle();
    assertEquals(0, favorites().count());
    assertEquals(activity.getString(R.string.action_bookmark), reader.toolbar.getMenu().findItem(R.id.action_bookmark).getTitle());
  }

  @Test
  public void shareSendsThePageAsPlainText() {
    start();
    HadithFragment reader = screen();
    // No idle is needed, because the activity shadow records the chooser intent at once.
    reader.toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    // The shared text joins the title, the Arabic text, an English heading and the English text
    // with blank lines. trim drops only the surrounding whitespace.
    assertEquals("Sample 1: River\n\nنص تجريبي ١.\n\nEnglish\n\nPlaceholder text 1.", send.getStringExtra(Intent.EXTRA_TEXT).trim());
  }

  @Test
  public void soundButtonPlaysPausesAndResumesThePageClip() {
    start();
    HadithFragment reader = screen();
    reader.viewPager.setCurrentItem(2);
    idle();
    // Page 2 plays the raw resource sound_2, looked up by name at run time.
    int clip = activity.getResources().getIdentifier("sound_2", "raw", activity.getPackageName());
    DataSource source = DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + clip);
    // Robolectric's MediaPlayer shadow needs media info registered for a data source before it can
    // prepare it. Here that is a 1000 ms clip with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));

    click(reader.fab);
    // mediaPlayer is private to the reader, so it is read by reflection. The button cycles through
    // play, pause and resume, showing the pause icon while playing and the volume icon otherwise.
    MediaPlayer player = ReflectionHelpers.getField(reader, "mediaPlayer");
    assertEquals(source, shadowOf(player).getDataSource());
    assertTrue(player.isPlaying());
    assertEquals(R.drawable.ic_pause_white_24dp, shadowOf(reader.fab.getDrawable()).getCreatedFromResId());
    click(reader.fab);
    assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
    assertEquals(R.drawable.ic_volume_high_white_24dp, shadowOf(reader.fab.getDrawable()).getCreatedFromResId());
    click(reader.fab);
    assertTrue(player.isPlaying());

    // Another page releases the player of this one.
    reader.viewPager.setCurrentItem(3);
    idle();
    // The field going back to null and the icon going back to volume show that both were reset,
    // not just paused.
    assertNull(ReflectionHelpers.getField(reader, "mediaPlayer"));
    assertEquals(R.drawable.ic_volume_high_white_24dp, shadowOf(reader.fab.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void keepsThePageWhenRecreated() {
    start();
    ((HadithFragment) screen()).viewPager.setCurrentItem(7);
    idle();
    // recreate rebuilds the activity and its fragments from saved state, so the activity field
    // must be refreshed before screen() is used.
    controller.recreate();
    activity = controller.get();
    idle();
    HadithFragment reader = screen();
    // Position 7 survives the recreation, and the title follows it as Hadith 8.
    assertEquals(7, reader.viewPager.getCurrentItem());
    assertEquals("Hadith 8", reader.toolbar.getTitle());
  }
}
