package org.pelbevik.arbaeen.util;

/**
 * Implemented by the activity that hosts HadithFragment and FavoriteFragment.
 */
public interface OnFragmentListener {
  /**
   * Opens the reader at the given position of the content.json array.
   */
  void onHadithSelected(int position);

  void onNavigationIconClicked();
}
