package org.pelbevik.arbaeen;

import android.app.Application;

import io.objectbox.BoxStore;

import org.pelbevik.arbaeen.data.MyObjectBox;

/**
 * Opens the ObjectBox store once for the whole app. The fragments reach it through getBoxStore.
 */
public class App extends Application {
  private BoxStore boxStore;

  @Override
  public void onCreate() {
    super.onCreate();
    boxStore = MyObjectBox.builder().androidContext(this).build();
  }

  public BoxStore getBoxStore() {
    return boxStore;
  }
}
