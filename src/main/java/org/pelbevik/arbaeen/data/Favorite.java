package org.pelbevik.arbaeen.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A bookmarked hadith. indexArray is its position in the content.json array.
 */
@Entity
public class Favorite {
  @Id
  long id;
  int indexArray;

  public int getIndexArray() {
    return indexArray;
  }

  public void setIndexArray(int indexArray) {
    this.indexArray = indexArray;
  }
}
