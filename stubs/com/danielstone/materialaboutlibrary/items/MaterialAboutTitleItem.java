// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.items;

public class MaterialAboutTitleItem extends MaterialAboutItem {

  public static class Builder {
    private final MaterialAboutTitleItem item = new MaterialAboutTitleItem();

    public Builder text(int text) {
      item.text = text;
      return this;
    }

    public Builder desc(int desc) {
      item.subText = desc;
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
    public MaterialAboutTitleItem build() {
      return item;
    }
  }
}
