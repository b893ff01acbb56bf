// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/**
 * Shows the list that a subclass builds in getMaterialAboutList, under the style getTheme returns.
 */
public abstract class MaterialAboutFragment extends Fragment {

  protected abstract MaterialAboutList getMaterialAboutList(Context context);

  protected abstract int getTheme();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = new ContextThemeWrapper(getActivity(), getTheme());
    ScrollView scrollView = new ScrollView(context);
    scrollView.addView(getMaterialAboutList(context).getView(context));
    return scrollView;
  }
}
