package org.pelbevik.arbaeen.ads;

/**
 * A product image; src is its address.
 */
public class Image {
  private String src;

  public String getSrc() {
    return src;
  }
}
