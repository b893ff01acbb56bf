/*
 * Starts the app and checks that it opens on the reader. It then selects each bottom navigation
 * item in turn and checks the fragment shown in the container, ending back on the reader.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {
  @Test
  public void startsOnTheReaderAndNavigatesToEachScreen() {
    start();
    assertTrue(screen() instanceof HadithFragment);
    navigate(R.id.navigation_favorite);
    assertTrue(screen() instanceof FavoriteFragment);
    navigate(R.id.navigation_about);
    assertTrue(screen() instanceof AboutFragment);
    navigate(R.id.navigation_settings);
    assertTrue(screen() instanceof SettingsFragment);
    navigate(R.id.navigation_reader);
    assertTrue(screen() instanceof HadithFragment);
  }
}
