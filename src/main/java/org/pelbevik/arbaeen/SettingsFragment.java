package org.pelbevik.arbaeen;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Writes the language preference (pref_lang_key) that the reader and the favorites list read.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences, rootKey);
  }
}
