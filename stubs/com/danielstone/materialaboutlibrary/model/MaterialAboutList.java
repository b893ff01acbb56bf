// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.model;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of an about screen, in the order they were added.
 */
public class MaterialAboutList {
  private final List<MaterialAboutCard> cards = new ArrayList<>();

  /**
   * One CardView a card, each holding its title, if any, and its items' rows.
   */
  public View getView(Context context) {
    LinearLayout list = new LinearLayout(context);
    list.setOrientation(LinearLayout.VERTICAL);
    int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
    for (MaterialAboutCard card : cards) {
      LinearLayout rows = new LinearLayout(context);
      rows.setOrientation(LinearLayout.VERTICAL);
      rows.setPadding(0, margin, 0, margin);
      if (card.title != 0) {
        TextView title = new TextView(context);
        title.setText(card.title);
        title.setPadding(2 * margin, 0, 2 * margin, 0);
        rows.addView(title);
      }
      for (MaterialAboutItem item : card.items) {
        rows.addView(item.getView(context));
      }
      CardView cardView = new CardView(context);
      cardView.addView(rows);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(margin, margin, margin, 0);
      list.addView(cardView, params);
    }
    return list;
  }

  public static class Builder {
    private final MaterialAboutList list = new MaterialAboutList();

    public Builder addCard(MaterialAboutCard card) {
      list.cards.add(card);
      return this;
    }

    public MaterialAboutList build() {
      return list;
    }
  }
}
