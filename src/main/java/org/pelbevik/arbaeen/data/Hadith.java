package org.pelbevik.arbaeen.data;

/**
 * One entry of content.json, filled by Gson. index equals the entry's position in the array.
 */
public class Hadith {
  private int index;
  private Text indexTitle;
  private Text title;
  private Text matan;

  public int getIndex() {
    return index;
  }

  public Text getIndexTitle() {
    return indexTitle;
  }

  public Text getTitle() {
    return title;
  }

  public Text getMatan() {
    return matan;
  }
}
