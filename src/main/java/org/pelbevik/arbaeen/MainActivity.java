/*
 * Hosts one screen at a time in R.id.container. The bottom navigation replaces that screen with a
 * new reader, favorites, about or settings fragment. onHadithSelected swaps in a reader opened at
 * a given position and keeps the previous screen on the back stack. Fragments call back through
 * OnFragmentListener, and the toolbar arrow replays the back button so that it pops that stack.
 */
package org.pelbevik.arbaeen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import org.pelbevik.arbaeen.util.OnFragmentListener;

/**
 * The launcher. Shows the reader first; the bottom navigation switches between the reader,
 * favorites, about and settings screens.
 */
public class MainActivity extends AppCompatActivity implements OnFragmentListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    BottomNavigationView navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected. The false at the end is reached only
        // for ids not listed here, and it leaves the selection as it was.
        switch (item.getItemId()) {
          case R.id.navigation_reader:
            show(new HadithFragment());
            return true;
          case R.id.navigation_favorite:
            show(new FavoriteFragment());
            return true;
          case R.id.navigation_about:
            show(new AboutFragment());
            return true;
          case R.id.navigation_settings:
            show(new SettingsFragment());
            return true;
        }
        return false;
      }
    });

    // After a recreation the fragment manager restores the shown screen.
    if (savedInstanceState == null) {
      show(new HadithFragment());
    }
  }

  private void show(Fragment fragment) {
    // There is no addToBackStack here, so switching tabs leaves nothing for back to return to.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }

  @Override
  public void onHadithSelected(int position) {
    // The position travels in the arguments, so the reader opens on that page and keeps it after
    // recreation. addToBackStack lets back, or the toolbar arrow, return to the calling screen,
    // such as favorites.
    HadithFragment fragment = new HadithFragment();
    Bundle args = new Bundle();
    args.putInt(HadithFragment.ARG_POSITION, position);
    fragment.setArguments(args);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, fragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public void onNavigationIconClicked() {
    onBackPressed();
  }
}
