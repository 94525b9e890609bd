/*
 * Enumerates app screens, each mapped to a string id that toString returns instead of the constant
 * name.
 */
package com.quanenia.hitmancompanion.app;

import android.support.annotation.NonNull;

@SuppressWarnings("JavadocReference")
public enum ScreenId {

  UNKNOWN(""),
  SPLASH("splash"),
  HOME("home"),
  ELUSIVE_TARGET("elusive_target"),
  NEWS_ITEM("news_item"),
  ;

  @NonNull
  private final String id;

  ScreenId(@NonNull String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return id;
  }

}
