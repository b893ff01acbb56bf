/*
 * Wraps one page's HTML in the fragment arguments through newInstance and renders it in a new
 * WebView in onCreateView. Keeping the HTML in the arguments bundle means a recreated fragment
 * still finds its page.
 */
package org.pelbevik.arbaeen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One page of the reader: shows the HTML that HadithFragment built for it.
 */
public class DetailFragment extends Fragment {
  private static final String ARG_HTML = "DetailFragment.html";

  public static DetailFragment newInstance(String html) {
    DetailFragment fragment = new DetailFragment();
    Bundle args = new Bundle();
    args.putString(ARG_HTML, html);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    WebView webView = new WebView(getContext());
    // getArguments() is set only by newInstance, so a DetailFragment created any other way throws
    // here instead of showing an empty page.
    webView.loadDataWithBaseURL(null, getArguments().getString(ARG_HTML), "text/html", "UTF-8", null);
    return webView;
  }
}
