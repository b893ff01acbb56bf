/*
 * Builds an about screen from three cards (app details, contact links and store links) and hands
 * the list to the MaterialAboutFragment base, which renders it with the style returned by
 * getTheme. The licenses entry opens the open-source license list from the Play services
 * oss-licenses library. Each contact and store entry opens a URI taken from a string resource with
 * ACTION_VIEW, so changing a link only means editing that resource.
 */
package org.pelbevik.arbaeen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

/**
 * The base fragment calls getMaterialAboutList for the content and getTheme for styling; neither
 * keeps state, and each call to getMaterialAboutList builds a new list.
 */
public class AboutFragment extends MaterialAboutFragment {
  @Override
  protected MaterialAboutList getMaterialAboutList(Context context) {
    MaterialAboutCard appCard = new MaterialAboutCard.Builder()
        .addItem(new MaterialAboutTitleItem.Builder()
            .text(R.string.app_name)
            .desc(R.string.app_copyright)
            .icon(R.mipmap.ic_launcher)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_version_title)
            .subText(R.string.about_version_number)
            .icon(R.drawable.ic_information_outline_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_license)
            .icon(R.drawable.ic_book_variant_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                // getContext() is read when the item is tapped, so the Intent uses the fragment's
                // current host context rather than the context passed to getMaterialAboutList.
                Intent intent = new Intent(getContext(), OssLicensesMenuActivity.class);
                startActivity(intent);
              }
            })
            .build()
        )
        .build();
    // In the contact card, each item pairs a label with a URL string resource; for the website,
    // the same resource also supplies the sub-text, so the address shown and the address opened
    // are always the same.
    MaterialAboutCard contactCard = new MaterialAboutCard.Builder()
        .title(R.string.about_contact)
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_website)
            .subText(R.string.about_website_url)
            .icon(R.drawable.ic_earth_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                // ACTION_VIEW lets the system pick an app that handles the parsed URI; if none
                // exists, startActivity throws ActivityNotFoundException, and nothing here catches
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_website_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_fb)
            .icon(R.drawable.ic_facebook_box_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_fb_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_twitter)
            .icon(R.drawable.ic_twitter_box_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_twitter_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_youtube)
            .icon(R.drawable.ic_youtube_play_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_youtube_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .build();
    // Both store links get their targets from string resources, so the URI in each resource
    // decides what opens.
    MaterialAboutCard googlePlayCard = new MaterialAboutCard.Builder()
        .title(R.string.about_google_play)
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_google_play_rate)
            .icon(R.drawable.ic_heart_box_outline_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                // Calling setData after building the Intent has the same effect as passing the Uri
                // to the constructor, as the contact items do, and the same no-handler rule
                // applies.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.about_google_play_rate_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .addItem(new MaterialAboutActionItem.Builder()
            .text(R.string.about_google_play_pelbevik)
            .icon(R.drawable.ic_google_play_black_24dp)
            .setOnClickAction(new MaterialAboutItemOnClickAction() {
              @Override
              public void onClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.about_google_play_pelbevik_url)));
                startActivity(intent);
              }
            })
            .build()
        )
        .build();
    // The cards are added in the order appCard, contactCard, googlePlayCard.
    return new MaterialAboutList.Builder()
        .addCard(appCard)
        .addCard(contactCard)
        .addCard(googlePlayCard)
        .build();
  }

  /**
   * The base fragment uses this style resource to theme the cards, so card appearance is changed
   * in that style and not in this class.
   */
  @Override
  protected int getTheme() {
    return R.style.AppTheme_MaterialAboutActivity_Light_CustomCardView;
  }
}
