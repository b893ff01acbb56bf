/*
 * Shows the user's favorite hadiths as a searchable list. onViewCreated parses the full hadith
 * texts once from the content.json asset, and each Favorite row from the ObjectBox box supplies,
 * through getIndexArray, a position in that array. A query subscription refreshes the favorites
 * whenever the box changes. Both that callback and the search box feed updateRecyclerView, which
 * filters by title in the language chosen in shared preferences and replaces the adapter's data.
 * Tapping a row passes the hadith's index to the host activity through OnFragmentListener.
 */
package org.pelbevik.arbaeen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelbevik.arbaeen.data.Favorite;
import org.pelbevik.arbaeen.data.Favorite_;
import org.pelbevik.arbaeen.data.Hadith;
import org.pelbevik.arbaeen.util.OnFragmentListener;
import org.pelbevik.arbaeen.util.VerticalDividerItemDecoration;

/**
 * Registered as a preference listener in onViewCreated and unregistered in onDestroy, so a
 * language change can redraw the rows while the fragment lives.
 */
public class FavoriteFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
  @BindView(R.id.rv_favorite)
  RecyclerView recyclerView;
  @BindView(R.id.search_list)
  EditText editText;
  @BindView(R.id.button_clear)
  ImageButton imageButton;
  SharedPreferences sharedPreferences;
  List<Favorite> favoriteList;
  HadithListAdapter adapter;
  /**
   * Holds the full hadith array parsed from the asset, indexed by each Favorite's getIndexArray
   * value; getHadiths depends on it being loaded first.
   */
  Hadith[] hadiths;
  private Box<Favorite> favoriteBox;
  private Query<Favorite> favoriteQuery;
  /**
   * Collects the query subscription so that onDestroy can cancel it with a single call.
   */
  private DataSubscriptionList subscriptions = new DataSubscriptionList();
  OnFragmentListener callback;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_favorite, container, false);
    ButterKnife.bind(this, view);

    return view;
  }

  /**
   * Hides the soft keyboard using the window token of the given view; it is called after a row tap
   * so the keyboard opened by the search box closes when a row is chosen.
   */
  public static void hideKeyboardFrom(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OnFragmentListener; otherwise attaching fails right away
    // with a message naming the context, not later when a row is tapped.
    try {
      callback = (OnFragmentListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnFragmentListener");
    }
  }

  @Override
  public void onDestroy() {
    // Cancelling the subscription stops further onData deliveries once the fragment is destroyed.
    subscriptions.cancel();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only the language key matters here: notifyDataSetChanged rebinds the visible rows, and
    // onBindViewHolder rereads the preference for each one.
    if (key.equals(getString(R.string.pref_lang_key))) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    BoxStore boxStore = ((App) getActivity().getApplication()).getBoxStore();
    favoriteBox = boxStore.boxFor(Favorite.class);
    // Favorites are sorted by indexArray in ascending order, so the list follows the order of the
    // hadith array, not the order in which favorites were added.
    favoriteQuery = favoriteBox.query().order(Favorite_.indexArray).build();

    // Delivery is switched to the main thread, where the views and the adapter may be touched;
    // each delivery replaces favoriteList's contents in place and reapplies the current search
    // text.
    favoriteQuery.subscribe(subscriptions)
        .on(AndroidScheduler.mainThread())
        .observer(new DataObserver<List<Favorite>>() {
          @Override
          public void onData(List<Favorite> data) {
            favoriteList.clear();
            favoriteList.addAll(data);
            updateRecyclerView(editText.getText().toString());
          }
        });

    hadiths = new Gson().fromJson(loadJSONFromAsset(), Hadith[].class);
    favoriteList = favoriteQuery.find();

    // Arrays.asList returns a fixed-size list; it is copied into an ArrayList because setDataset
    // clears and refills the adapter's list in place.
    adapter = new HadithListAdapter(
        new ArrayList<>(Arrays.asList(getHadiths(favoriteList)))
    );
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.addItemDecoration(new VerticalDividerItemDecoration(2, false));
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Using INVISIBLE rather than GONE keeps the clear button's space in the layout.
        if (charSequence.length() > 0) {
          imageButton.setVisibility(View.VISIBLE);
        } else {
          imageButton.setVisibility(View.INVISIBLE);
        }

        // Every keystroke filters the full favorites list again, not the previous result, so
        // deleting characters widens the match.
        updateRecyclerView(charSequence.toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  @OnClick(R.id.button_clear)
  public void onClick(View v) {
    // Clearing the text fires onTextChanged, which hides this button and filters with an empty
    // string, so every favorite is shown.
    if (v.getId() == R.id.button_clear) {
      editText.setText("");
    }
  }

  /**
   * Maps favorites to hadiths position by position, so the result keeps the query's order. For
   * example, favorites with indexArray 0, 4 and 7 give hadiths[0], hadiths[4] and hadiths[7]; an
   * index outside the array throws ArrayIndexOutOfBoundsException.
   */
  private Hadith[] getHadiths(List<Favorite> favoriteList) {
    Hadith[] result = new Hadith[favoriteList.size()];

    for (int i = 0; i < favoriteList.size(); i++) {
      result[i] = hadiths[favoriteList.get(i).getIndexArray()];
    }

    return result;
  }

  /**
   * Reads the asset with a single read into a buffer sized by available() and decodes it as UTF-8;
   * on an IOException it prints the stack trace and returns null.
   */
  public String loadJSONFromAsset() {
    String json = null;
    try {
      InputStream is = getActivity().getAssets().open("content.json");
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
   * Keeps favorites whose title, in the selected language, contains searchText, ignoring case; an
   * empty searchText matches every title because contains("") is true.
   */
  public void updateRecyclerView(String searchText) {
    ArrayList<Hadith> list = new ArrayList<>();
    Hadith[] favoriteHadiths = getHadiths(this.favoriteList);

    for (int i = 0; i < favoriteHadiths.length; i++) {
      // The language preference is stored as a string and parsed to an int: 0 uses getEn, 1 uses
      // getAr, 2 uses getId and 3 uses getFr. Any other number, including the -1 default when the
      // key is unset, falls back to getEn, and a non-numeric value throws NumberFormatException.
      switch (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_lang_key), "-1"))) {
        case 0:
          if (favoriteHadiths[i].getTitle().getEn().toLowerCase().contains(searchText.toLowerCase()))
            list.add(favoriteHadiths[i]);
          break;
        case 1:
          if (favoriteHadiths[i].getTitle().getAr().toLowerCase().contains(searchText.toLowerCase()))
            list.add(favoriteHadiths[i]);
          break;
        case 2:
          if (favoriteHadiths[i].getTitle().getId().toLowerCase().contains(searchText.toLowerCase()))
            list.add(favoriteHadiths[i]);
          break;
        case 3:
          if (favoriteHadiths[i].getTitle().getFr().toLowerCase().contains(searchText.toLowerCase()))
            list.add(favoriteHadiths[i]);
          break;
        default:
          if (favoriteHadiths[i].getTitle().getEn().toLowerCase().contains(searchText.toLowerCase()))
            list.add(favoriteHadiths[i]);
      }
    }

    // setDataset copies list into the adapter's own list, so this local list is not kept.
    adapter.setDataset(list);
  }

  /**
   * A non-static inner class: it reads the enclosing fragment's sharedPreferences and callback
   * directly, so it only exists alongside a fragment instance.
   */
  class HadithListAdapter extends RecyclerView.Adapter<HadithListAdapter.ViewHolder> {
    private ArrayList<Hadith> dataset;

    public HadithListAdapter(ArrayList<Hadith> dataset) {
      this.dataset = dataset;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.hadith_item, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
      // The row background depends on position. A lone row gets the single-row shape; otherwise
      // the first row gets the top shape, the last row gets a bottom shape chosen by its parity,
      // and the middle rows alternate two colors. For example, with 4 rows: 0 is top, 1 is the odd
      // color, 2 is the even color and 3 is bottom-odd; with 5 rows, row 4 is bottom-even.
      if (getItemCount() == 1) {
        holder.container.setBackgroundResource(R.drawable.item_bg_single);
      } else {
        if (holder.getAdapterPosition() == 0) {
          holder.container.setBackgroundResource(R.drawable.item_bg_top);
        } else {
          if (holder.getAdapterPosition() == getItemCount() - 1 && holder.getAdapterPosition() % 2 == 0) {
            holder.container.setBackgroundResource(R.drawable.item_bg_bottom_even);
          } else if (holder.getAdapterPosition() == getItemCount() - 1 && holder.getAdapterPosition() % 2 == 1) {
            holder.container.setBackgroundResource(R.drawable.item_bg_bottom_odd);
          } else {
            if (holder.getAdapterPosition() % 2 == 0) {
              holder.container.setBackgroundResource(R.color.background_even);
            } else {
              holder.container.setBackgroundResource(R.color.background_odd);
            }
          }
        }
      }

      // The listener reads getAdapterPosition when the click happens instead of capturing
      // position, so it still picks the right item after the list has shifted.
      holder.container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callback.onHadithSelected(dataset.get(holder.getAdapterPosition()).getIndex());
          hideKeyboardFrom(getContext(), view);
        }
      });

      // Uses the same language mapping as updateRecyclerView, so each row shows the same title
      // text that the search matched against.
      switch (Integer.parseInt(sharedPreferences.getString(getString(R.string.pref_lang_key), "-1"))) {
        case 0:
          holder.indexTitle.setText(dataset.get(holder.getAdapterPosition()).getIndexTitle().getEn());
          holder.title.setText(dataset.get(holder.getAdapterPosition()).getTitle().getEn());
          break;
        case 1:
          holder.indexTitle.setText(dataset.get(holder.getAdapterPosition()).getIndexTitle().getAr());
          holder.title.setText(dataset.get(holder.getAdapterPosition()).getTitle().getAr());
          break;
        case 2:
          holder.indexTitle.setText(dataset.get(holder.getAdapterPosition()).getIndexTitle().getId());
          holder.title.setText(dataset.get(holder.getAdapterPosition()).getTitle().getId());
          break;
        case 3:
          holder.indexTitle.setText(dataset.get(holder.getAdapterPosition()).getIndexTitle().getFr());
          holder.title.setText(dataset.get(holder.getAdapterPosition()).getTitle().getFr());
          break;
        default:
          holder.indexTitle.setText(dataset.get(holder.getAdapterPosition()).getIndexTitle().getEn());
          holder.title.setText(dataset.get(holder.getAdapterPosition()).getTitle().getEn());
      }
    }

    /**
     * Clears and refills the existing list rather than swapping the reference; newDataset must be
     * a different list from dataset, since clear runs before addAll.
     */
    public void setDataset(ArrayList<Hadith> newDataset) {
      dataset.clear();
      dataset.addAll(newDataset);
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return dataset.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.container)
      LinearLayout container;
      @BindView(R.id.index_title)
      TextView indexTitle;
      @BindView(R.id.title)
      TextView title;

      /**
       * Binding here fills container, indexTitle and title once per holder; onBindViewHolder only
       * updates their contents.
       */
      ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
