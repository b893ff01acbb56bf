package org.pelbevik.arbaeen;

import org.jsoup.Jsoup;
import org.junit.Test;

/**
 * Starts the app as the launcher would, with Robolectric as the host, and prints what the reader
 * shows: `mvn -q test -Dtest=Start`. Not named as a test, so the normal test run skips it.
 */
public class Start extends AppTestBase {
  @Test
  public void start() {
    super.start();
    HadithFragment reader = screen();
    System.out.println(reader.toolbar.getTitle());
    System.out.println(Jsoup.parse(pageHtml(reader)).text());
  }
}
