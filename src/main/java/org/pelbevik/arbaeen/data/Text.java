package org.pelbevik.arbaeen.data;

/**
 * One text of a hadith in English, Arabic, Indonesian and French.
 */
public class Text {
  private String en;
  private String ar;
  private String id;
  private String fr;

  public String getEn() {
    return en;
  }

  public String getAr() {
    return ar;
  }

  public String getId() {
    return id;
  }

  public String getFr() {
    return fr;
  }
}
