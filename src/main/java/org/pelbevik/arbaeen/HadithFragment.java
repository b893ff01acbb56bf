/*
 * Shows a fixed set of 42 hadith pages in a ViewPager, each one rendered as HTML from an asset
 * template filled with text parsed from content.json, in the language held in the default shared
 * preferences. The current index lives in position, which onStart takes from saved state, then
 * fragment arguments, then zero; updateViewPager keeps the pager, toolbar title and menu in step
 * with it. The toolbar menu toggles a Favorite row in an ObjectBox box and shares the page as
 * plain text. A floating button plays, pauses and resumes a raw sound for the current page, and a
 * product banner is fetched with Retrofit once the view is created.
 */
package org.pelbevik.arbaeen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.pelbevik.arbaeen.ads.Product;
import org.pelbevik.arbaeen.ads.RetrofitClient;
import org.pelbevik.arbaeen.data.Favorite;
import org.pelbevik.arbaeen.data.Favorite_;
import org.pelbevik.arbaeen.data.Hadith;
import org.pelbevik.arbaeen.util.OnFragmentListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HadithFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Bundle key for both the starting index passed in the arguments and the index kept across
     * instance-state saves.
     */
    final static String ARG_POSITION = "HadithFragment.position";

    /**
     * Host activity, set in onAttach; it receives clicks on the toolbar navigation icon.
     */
    OnFragmentListener callback;
    SharedPreferences sharedPreferences;

    @BindView(R.id.coordinator_layout) CoordinatorLayout  coordinatorLayout;
    @BindView(R.id.hadith_view_pager)  ViewPager         viewPager;
    @BindView(R.id.hadith_toolbar)     Toolbar            toolbar;
    @BindView(R.id.fab_sound)          FloatingActionButton fab;
    @BindView(R.id.ads_view)           LinearLayout       adsView;
    @BindView(R.id.ads_text)           TextView           adsText;
    @BindView(R.id.ads_image)          ImageView          adsImage;


    /**
     * Parsed in onViewCreated and indexed by pager position, so it needs at least NUM_PAGES
     * entries or rendering a later page throws.
     */
    private Hadith[] hadiths;
    private Box<Favorite> favoriteBox;
    /**
     * Built once, then given the current position as its parameter before each find.
     */
    private Query<Favorite> favoriteQuery;
    private String template;
    private PagerAdapter pagerAdapter;
    /**
     * Non-null only while a sound is loaded for the current page; stopSound releases it and sets
     * it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * -1 means no index has been restored, and onStart then falls back to the arguments or to page
     * 0.
     */
    int position = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Restores the index saved by onSaveInstanceState, so onStart reopens the same page after
        // recreation.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(ARG_POSITION);
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hadith, container, false);
        // Fills the annotated view fields and wires the fab click; these fields are null until
        // this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registration is undone in onDestroy.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        BoxStore boxStore = ((App) getActivity().getApplication()).getBoxStore();
        favoriteBox = boxStore.boxFor(Favorite.class);
        // position may still be -1 here, but isBookmarked and removeFavorite set the parameter
        // again before every find.
        favoriteQuery = favoriteBox.query().equal(Favorite_.indexArray, position).build();

        // loadStringAsset returns null on an IOException.
        template = loadStringAsset("content_template.html");
        String hadithString = loadStringAsset("content.json");
        hadiths = new Gson().fromJson(hadithString, Hadith[].class);

        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        pagerAdapter = new HadithPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Releases the previous page's sound before the index changes, so the next fab
                // press loads the sound of the new page.
                stopSound();
                updateViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setAds();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnFragmentListener; otherwise the attach fails with a
            // ClassCastException that names the context.
            callback = (OnFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // Order of precedence: restored position, then ARG_POSITION from the arguments, then page
        // 0. For example, after a rotation on page 5, position is 5 and the arguments are ignored.
        if (position != -1) {
            updateViewPager(position);
        } else if (args != null) {
            updateViewPager(args.getInt(ARG_POSITION));
        } else {
            updateViewPager(0);
        }

        FragmentManager fm = getFragmentManager();
        // The back arrow is shown only when no fragment with id home_fragment is in this manager;
        // its clicks are passed on to the host.
        Fragment homeFragment = fm.findFragmentById(R.id.home_fragment);
        if (homeFragment == null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onNavigationIconClicked();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses instead of releasing, so the next fab press resumes from the same point.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            fab.setImageResource(R.drawable.ic_volume_high_white_24dp);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a product request that may still be pending before the fragment goes away.
        if (productCall != null) {
            productCall.cancel();
        }
        stopSound();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Setting the same adapter again makes the pager rebuild its pages, so getItem renders
        // them in the new language.
        if (key.equals(getString(R.string.pref_lang_key))) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_POSITION, position);
    }

    @OnClick(R.id.fab_sound)
    public void onClick(View view) {
        // The button has three states. With no player, it loads and starts the sound for position;
        // a playing player pauses; a paused one resumes. The icon shows pause while playing and
        // the volume icon otherwise.
        if (view.getId() == R.id.fab_sound) {
            if (mediaPlayer == null) {
                // The resource name is the sound_format string with position filled in, looked up
                // among this package's raw resources.
                int id = getActivity().getResources().getIdentifier(String.format(getString(R.string.sound_format), position), "raw", getActivity().getPackageName());
                mediaPlayer = MediaPlayer.create(getActivity(), id);
                // When playback ends the player is released, so the next press loads the sound
                // again from the start.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopSound();
                    }
                });
                mediaPlayer.start();
                fab.setImageResource(R.drawable.ic_pause_white_24dp);
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                fab.setImageResource(R.drawable.ic_volume_high_white_24dp);
            } else {
                mediaPlayer.start();
                fab.setImageResource(R.drawable.ic_pause_white_24dp);
            }
        }
    }

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    Call<Product[]> productCall;
    private void setAds() {
        productCall = RetrofitClient.getInstance().getAdsService().getProduct();
        productCall.enqueue(new Callback<Product[]>() {
            @Override
            public void onResponse(Call<Product[]> call, Response<Product[]> response) {
                // Only the first product is used; a failed, null or empty response leaves the
                // visibility of adsView unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    final Product[] products = response.body();

                    if (products.length > 0) {

                        adsText.setText(products[0].getName());

                        // The image is loaded only when the first product has at least one image.
                        if (products[0].getImages() != null && products[0].getImages().size() > 0) {
                            String imageUrl = products[0].getImages().get(0).getSrc();
                            Glide.with(HadithFragment.this).load(imageUrl).into(adsImage);
                        }

                        adsView.setVisibility(View.VISIBLE);
                        // A click opens the product's permalink with ACTION_VIEW.
                        adsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(products[0].getPermalink()));
                                startActivity(i);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<Product[]> call, Throwable t) {

            }
        });
    }

    /**
     * Resets the icon even when no player exists, which lets page changes, playback completion and
     * onDestroy all call this.
     */
    private void stopSound() {
        fab.setImageResource(R.drawable.ic_volume_high_white_24dp);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setMenu() {
        // The language preference is a string holding 0 to 3 (En, Ar, Id, Fr); when the key is
        // absent, "-1" falls to the default branch, as does any other number, and gives English.
        switch (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_lang_key), "-1"))) {
            case 0:
                toolbar.setTitle(hadiths[position].getIndexTitle().getEn());
                break;
            case 1:
                toolbar.setTitle(hadiths[position].getIndexTitle().getAr());
                break;
            case 2:
                toolbar.setTitle(hadiths[position].getIndexTitle().getId());
                break;
            case 3:
                toolbar.setTitle(hadiths[position].getIndexTitle().getFr());
                break;
            default:
                toolbar.setTitle(hadiths[position].getIndexTitle().getEn());
                break;
        }

        // Clears the menu and inflates it again on each call, picking menu_hadith_alt when the
        // current page is a favorite, so the bookmark item matches the stored state.
        toolbar.getMenu().clear();
        if (isBookmarked()) {
            toolbar.inflateMenu(R.menu.menu_hadith_alt);
        } else {
            toolbar.inflateMenu(R.menu.menu_hadith);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_bookmark:
                        // Toggles the favorite, then calls setMenu again so the menu switches to
                        // the other variant.
                        if (isBookmarked()) {
                            removeFavorite();
                        } else {
                            addFavorite();
                        }
                        setMenu();
                        break;
                    case R.id.action_share:
                        // Builds the share text by filling the template, parsing it, taking the
                        // body and converting that HTML to plain text.
                        Document document = Jsoup.parse(getHtmlString(position));
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(document.body().toString()).toString());
                        startActivity(Intent.createChooser(i, "Share"));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Central index setter: it stores the index, jumps the pager without animation and refreshes
     * the title and menu. On page selection the pager is already on that item.
     */
    public void updateViewPager(int position) {
        this.position = position;
        viewPager.setCurrentItem(position, false);
        setMenu();
    }

    /**
     * Fills the %%title%%, %%arabic%%, %%language%% and %%translation%% placeholders. The Arabic
     * matan goes into %%arabic%% in every case; in mode 1 the language label and translation are
     * emptied so the Arabic is not shown twice.
     */
    private String getHtmlString(int position) {
        switch (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_lang_key), "-1"))) {
            case 0:
                return template.replace("%%title%%", hadiths[position].getTitle().getEn())
                        .replace("%%arabic%%", hadiths[position].getMatan().getAr())
                        .replace("%%language%%", getString(R.string.pref_language_en))
                        .replace("%%translation%%", hadiths[position].getMatan().getEn());
            case 1:
                return template.replace("%%title%%", hadiths[position].getTitle().getAr())
                        .replace("%%arabic%%", hadiths[position].getMatan().getAr())
                        .replace("%%language%%", "")
                        .replace("%%translation%%", "");
            case 2:
                return template.replace("%%title%%", hadiths[position].getTitle().getId())
                        .replace("%%arabic%%", hadiths[position].getMatan().getAr())
                        .replace("%%language%%", getString(R.string.pref_language_id))
                        .replace("%%translation%%", hadiths[position].getMatan().getId());
            case 3:
                return template.replace("%%title%%", hadiths[position].getTitle().getFr())
                        .replace("%%arabic%%", hadiths[position].getMatan().getAr())
                        .replace("%%language%%", getString(R.string.pref_language_fr))
                        .replace("%%translation%%", hadiths[position].getMatan().getFr());
            default:
                return template.replace("%%title%%", hadiths[position].getTitle().getEn())
                        .replace("%%arabic%%", hadiths[position].getMatan().getAr())
                        .replace("%%language%%", getString(R.string.pref_language_en))
                        .replace("%%translation%%", hadiths[position].getMatan().getEn());
        }
    }

    private boolean isBookmarked() {
        // True when at least one Favorite row has indexArray equal to position.
        return favoriteQuery.setParameter(Favorite_.indexArray, position).find().size() > 0;
    }

    private void addFavorite() {
        Favorite favorite = new Favorite();
        // Adds one new row per call; the menu calls this only when isBookmarked is false.
        favorite.setIndexArray(hadiths[position].getIndex());
        favoriteBox.put(favorite);

        Snackbar.make(coordinatorLayout, R.string.snackbar_add_favorite, Snackbar.LENGTH_SHORT).show();
    }

    private void removeFavorite() {
        List<Favorite> favorites = favoriteQuery.setParameter(Favorite_.indexArray, position).find();
        // Removes every matching row, duplicates included.
        favoriteBox.remove(favorites);

        Snackbar.make(coordinatorLayout, R.string.snackbar_remove_favorite, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Sizes the buffer from available(), reads it in a single call and decodes it as UTF-8;
     * returns null when opening or reading fails.
     */
    public String loadStringAsset(String filename) {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a DetailFragment for each page from that page's HTML. Because it is a state adapter,
     * pages far from the current one can be destroyed and built again later through getItem.
     */
    private class HadithPagerAdapter extends FragmentStatePagerAdapter {

        public HadithPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String htmlString = getHtmlString(position);
            return DetailFragment.newInstance(htmlString);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Fixed page count returned by getCount; hadiths must cover indices 0 to 41.
     */
    private static final int NUM_PAGES = 42;
}
