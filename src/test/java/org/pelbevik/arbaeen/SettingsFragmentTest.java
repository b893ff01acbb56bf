/*
 * Picks languages from the pref_lang_key list dialog and checks that both the reader and the
 * favorites list switch their text to match. One bookmark is put in first so the list has a row.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsFragmentTest extends AppTestBase {
  @Test
  public void chosenLanguageSwitchesReaderAndFavorites() throws InterruptedException {
    start();
    bookmark(0);
    // Each entry holds the choice's position in the dialog list, the expected reader title, a
    // fragment expected in the page HTML and the expected favorites row. Position 1 gives Arabic
    // and position 3 French.
    String[][] languages = {{"1", "الحديث ١", "<h2>عنوان ١</h2>", "الحديث ١ / عنوان ١"},
        {"3", "Hadith n° 1", "<h4>Français</h4>", "Hadith n° 1 / Exemple 1"}};
    for (String[] language : languages) {
      navigate(R.id.navigation_settings);
      SettingsFragment settings = screen();
      Preference preference = settings.findPreference(activity.getString(R.string.pref_lang_key));
      preference.performClick();
      idle();
      ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      // performItemClick with the position selects that entry as a user tap would.
      choices.performItemClick(null, Integer.parseInt(language[0]), 0);
      idle();

      // Navigation creates new reader and favorites fragments, so each one reads the stored
      // preference when it is created.
      navigate(R.id.navigation_reader);
      HadithFragment reader = screen();
      assertEquals(language[1], reader.toolbar.getTitle());
      assertTrue(pageHtml(reader).contains(language[2]));
      navigate(R.id.navigation_favorite);
      final FavoriteFragment favorite = screen();
      assertTrue(waitFor(() -> rows(favorite.recyclerView).size() == 1));
      assertEquals(Collections.singletonList(language[3]), rows(favorite.recyclerView));
    }
  }
}
