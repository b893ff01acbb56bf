// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a card: icon, text and an optional second line. Tapping it runs its click action.
 */
public abstract class MaterialAboutItem {
  int text;
  int subText;
  int icon;
  MaterialAboutItemOnClickAction onClickAction;

  public View getView(Context context) {
    LinearLayout row = new LinearLayout(context);
    int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
    row.setPadding(padding, padding / 2, padding, padding / 2);
    ImageView iconView = new ImageView(context);
    iconView.setImageResource(icon);
    row.addView(iconView);
    LinearLayout texts = new LinearLayout(context);
    texts.setOrientation(LinearLayout.VERTICAL);
    texts.setPadding(padding, 0, 0, 0);
    TextView textView = new TextView(context);
    textView.setText(text);
    texts.addView(textView);
    if (subText != 0) {
      TextView subTextView = new TextView(context);
      subTextView.setText(subText);
      texts.addView(subTextView);
    }
    row.addView(texts);
    if (onClickAction != null) {
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onClickAction.onClick();
        }
      });
    }
    return row;
  }
}
