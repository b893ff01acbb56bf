// Stand-in for material-about-library, which no registry serves: only the members the app calls.
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
  void onClick();
}
