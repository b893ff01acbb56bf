/*
 * Shared driver for the Robolectric tests. start builds MainActivity through its whole startup,
 * and each helper that changes the UI then runs the main looper for 100 ms so posted work and
 * fragment transactions settle before assertions. The controller and activity fields track the
 * current activity, so a test that recreates it must refresh activity itself. The other helpers
 * read the ObjectBox favorites box, the HTML of the current reader page and the labels of the
 * favorites list.
 */
package org.pelbevik.arbaeen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import io.objectbox.Box;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.pelbevik.arbaeen.data.Favorite;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity in Robolectric and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  ActivityController<MainActivity> controller;
  MainActivity activity;

  void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    idle();
  }

  static void idle() {
    // Runs the tasks due on the main looper within 100 ms of looper time. Work delayed beyond that
    // stays queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /**
   * Idles the main looper until the condition holds, for at most two seconds, since ObjectBox and
   * OkHttp hand their results over from their own threads.
   */
  static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
    // There are 100 rounds of 100 ms looper time, each followed by a 20 ms real sleep. The sleeps
    // give background threads about two seconds of real time in total.
    for (int i = 0; i < 100; i++) {
      idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(20);
    }
    return false;
  }

  static void click(View view) {
    view.performClick();
    idle();
  }

  @SuppressWarnings("unchecked")
  <T extends Fragment> T screen() {
    // Because of erasure, a wrong fragment type fails only at the caller's assignment, with a
    // ClassCastException.
    return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  void navigate(int itemId) {
    ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
    idle();
  }

  Box<Favorite> favorites() {
    return ((App) activity.getApplication()).getBoxStore().boxFor(Favorite.class);
  }

  void bookmark(int... indexes) {
    for (int index : indexes) {
      Favorite favorite = new Favorite();
      favorite.setIndexArray(index);
      favorites().put(favorite);
    }
  }

  static String pageHtml(HadithFragment reader) {
    // FragmentStatePagerAdapter.instantiateItem returns the fragment already created for that
    // position, so this reads the page actually shown rather than a new one.
    DetailFragment page = (DetailFragment) ((FragmentStatePagerAdapter) reader.viewPager.getAdapter())
        .instantiateItem(reader.viewPager, reader.viewPager.getCurrentItem());
    // Reads the HTML the page last passed to loadDataWithBaseURL, as recorded by Robolectric's
    // WebView shadow.
    return shadowOf((WebView) page.getView()).getLastLoadDataWithBaseURL().data;
  }

  /**
   * The index title and title of each row the favorites list shows, in order.
   */
  static List<String> rows(RecyclerView list) {
    // The explicit measure and layout make the RecyclerView create and bind its rows now. Only
    // rows that fit in 2000 px are returned.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      // For example, a row with index title Hadith 2 and title Sample 2: Mountain gives "Hadith 2
      // / Sample 2: Mountain".
      rows.add(((TextView) row.findViewById(R.id.index_title)).getText() + " / " + ((TextView) row.findViewById(R.id.title)).getText());
    }
    return rows;
  }
}
