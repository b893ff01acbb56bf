// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutActionItem extends MaterialAboutItem {

  public static class Builder {
    private final MaterialAboutActionItem item = new MaterialAboutActionItem();

    public Builder text(int text) {
      item.text = text;
      return this;
    }

    public Builder subText(int subText) {
      item.subText = subText;
      return this;
    }

    public Builder icon(int icon) {
      item.icon = icon;
      return this;
    }

    public Builder setOnClickAction(MaterialAboutItemOnClickAction onClickAction) {
      item.onClickAction = onClickAction;
      return this;
    }

    /**
     * Every call returns the same item in this stub, while the library builds a new one.
     */
    public MaterialAboutActionItem build() {
      return item;
    }
  }
}
