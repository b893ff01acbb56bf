package org.pelbevik.arbaeen.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the ad shop. Its base URL is the system property arbaeen.ads.url, or
 * the shop's own address when that is unset. Callbacks run on the main thread.
 */
public class RetrofitClient {
  private static final String BASE_URL = System.getProperty("arbaeen.ads.url", "https://shop.pelbevik.org/api/");
  private static RetrofitClient instance;
  private final AdsService adsService;

  private RetrofitClient() {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(new Executor() {
          @Override
          public void execute(Runnable command) {
            mainHandler.post(command);
          }
        })
        .build();
    adsService = retrofit.create(AdsService.class);
  }

  public static synchronized RetrofitClient getInstance() {
    if (instance == null) {
      instance = new RetrofitClient();
    }
    return instance;
  }

  public AdsService getAdsService() {
    return adsService;
  }
}
