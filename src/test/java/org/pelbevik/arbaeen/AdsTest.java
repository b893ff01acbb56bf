/*
 * Checks the reader's ad banner against a local MockWebServer that plays the ad shop. The one
 * static server is bound in @BeforeClass to the port of arbaeen.ads.url, the property
 * RetrofitClient takes its base URL from. Each test queues canned responses in the order the app
 * will request them, then reads back the recorded requests to check their paths.
 */
package org.pelbevik.arbaeen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ad shop is MockWebServer on the address that the build gives as arbaeen.ads.url.
 */
public class AdsTest extends AppTestBase {
  private static final MockWebServer shop = new MockWebServer();

  @BeforeClass
  public static void startShop() throws IOException {
    // The port comes from the same property RetrofitClient reads, so the app's URL and the server
    // agree. Starting fails if that port is already taken.
    shop.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("arbaeen.ads.url")).port());
  }

  @AfterClass
  public static void stopShop() throws IOException {
    shop.shutdown();
  }

  @Test
  public void showsTheFirstProductAndOpensItsPermalink() throws InterruptedException {
    // The first product's image src points back at this server, so the picture is fetched as the
    // second request and is answered by the PNG queued next.
    shop.enqueue(new MockResponse().setBody("[{\"name\":\"Book one\",\"permalink\":\"https://shop.test/one\","
        + "\"images\":[{\"src\":\"" + shop.url("/one.png") + "\"}]},{\"name\":\"Book two\",\"permalink\":\"https://shop.test/two\"}]"));
    Buffer png = new Buffer();
    // A real 4x4 PNG gives the image decoder valid bytes, so the ImageView ends up with a
    // drawable.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
    shop.enqueue(new MockResponse().setBody(png));
    start();
    final HadithFragment reader = screen();
    // Responses arrive on OkHttp threads and reach the main thread through RetrofitClient's
    // handler, so the test polls with waitFor instead of asserting at once.
    assertTrue(waitFor(() -> reader.adsView.getVisibility() == View.VISIBLE));
    // takeRequest returns requests in arrival order: the product list first, then the image.
    assertEquals("/products", shop.takeRequest().getPath());
    assertEquals("Book one", reader.adsText.getText().toString());
    assertTrue(waitFor(() -> reader.adsImage.getDrawable() != null));
    assertEquals("/one.png", shop.takeRequest().getPath());

    click(reader.adsView);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://shop.test/one", intent.getDataString());
  }

  @Test
  public void emptyListOrErrorLeavesTheAdHidden() throws InterruptedException {
    // An empty array and an HTTP 500 each run against a new activity, and both must leave the
    // banner hidden for the whole wait.
    for (MockResponse response : new MockResponse[] {new MockResponse().setBody("[]"), new MockResponse().setResponseCode(500)}) {
      shop.enqueue(response);
      start();
      final HadithFragment reader = screen();
      // The timed takeRequest proves the app did ask before the visibility check. It also drains
      // that request, so the next round sees its own.
      assertNotNull(shop.takeRequest(2, TimeUnit.SECONDS));
      assertFalse(waitFor(() -> reader.adsView.getVisibility() == View.VISIBLE));
    }
  }
}
