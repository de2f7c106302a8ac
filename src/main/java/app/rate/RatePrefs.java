/*
 * Static holders for the rating preferences and their editor; neither is assigned here, so each
 * must be set before use.
 */
package app.rate;

import android.content.SharedPreferences;

public final class RatePrefs {

  public static SharedPreferences sharedPreferencesUnits;
  public static SharedPreferences.Editor editor;
  public static final Companion companion;

  public static final class Companion {

    private Companion() {
    }
  }

  static {
    companion = new Companion();
  }
}
