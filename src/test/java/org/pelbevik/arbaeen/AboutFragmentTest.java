/*
 * Opens the about screen from the bottom navigation and gathers every TextView in tree order. It
 * checks the exact list of card texts, then taps rows and inspects the intent the activity tried
 * to start. Rows are found through their label text, and the clickable row sits two parents above
 * the label.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AboutFragmentTest extends AppTestBase {
  @Test
  public void showsTheThreeCardsAndOpensTheirRows() {
    start();
    navigate(R.id.navigation_about);
    List<TextView> texts = new ArrayList<>();
    collect(screen().getView(), texts);
    List<String> shown = new ArrayList<>();
    for (TextView text : texts) {
      shown.add(text.getText().toString());
    }
    // The order matters: collect walks the tree depth-first, so this list is the on-screen order
    // of the titles and their second lines across the three cards.
    assertEquals(Arrays.asList("Arbaeen", "© 2026 Pelbevik", "Version", "1.0", "Open source licences",
        "Contact", "Website", "https://www.pelbevik.org", "Facebook", "Twitter", "YouTube",
        "Google Play", "Rate this app", "More apps by Pelbevik"), shown);

    // The first getParent() climbs from the label to its vertical text column, and the second
    // climbs to the clickable row.
    click((View) texts.get(shown.indexOf("Open source licences")).getParent().getParent());
    // getNextStartedActivity pops the intent Robolectric recorded, so each click is checked
    // against exactly the intent it produced.
    assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    for (String row : new String[] {"Website", "YouTube"}) {
      click((View) texts.get(shown.indexOf(row)).getParent().getParent());
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(row.equals("Website") ? "https://www.pelbevik.org" : "https://www.youtube.com/pelbevik", intent.getDataString());
    }
  }

  /**
   * Walks depth-first with children in index order. A TextView subclass such as Button also counts
   * as text.
   */
  private static void collect(View view, List<TextView> texts) {
    if (view instanceof TextView) {
      texts.add((TextView) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
