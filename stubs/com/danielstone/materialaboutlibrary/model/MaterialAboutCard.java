// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional title over a list of items.
 */
public class MaterialAboutCard {
  int title;
  final List<MaterialAboutItem> items = new ArrayList<>();

  public static class Builder {
    private final MaterialAboutCard card = new MaterialAboutCard();

    public Builder title(int title) {
      card.title = title;
      return this;
    }

    public Builder addItem(MaterialAboutItem item) {
      card.items.add(item);
      return this;
    }

    public MaterialAboutCard build() {
      return card;
    }
  }
}
