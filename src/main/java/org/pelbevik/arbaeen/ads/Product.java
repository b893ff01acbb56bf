package org.pelbevik.arbaeen.ads;

import java.util.List;

/**
 * One product of the ad shop, filled by Gson.
 */
public class Product {
  private String name;
  private String permalink;
  private List<Image> images;

  public String getName() {
    return name;
  }

  public String getPermalink() {
    return permalink;
  }

  public List<Image> getImages() {
    return images;
  }
}
