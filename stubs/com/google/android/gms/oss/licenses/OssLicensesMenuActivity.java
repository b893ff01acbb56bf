// Stand-in for Play Services' oss-licenses, which no registry serves: a plain list of the
// open-source libraries the app bundles, read from the app's string-array oss_licenses.
package com.google.android.gms.oss.licenses;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

public class OssLicensesMenuActivity extends ListActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int id = getResources().getIdentifier("oss_licenses", "array", getPackageName());
    setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(id)));
  }
}
