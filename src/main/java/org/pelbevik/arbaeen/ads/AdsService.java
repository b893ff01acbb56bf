package org.pelbevik.arbaeen.ads;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ad shop's API.
 */
public interface AdsService {
  @GET("products")
  Call<Product[]> getProduct();
}
