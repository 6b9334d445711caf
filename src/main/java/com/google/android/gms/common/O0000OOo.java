/*
 * Gathers OAuth 2.0 scope names for Google APIs as public string constants in a class that cannot
 * be instantiated. Most values are full scope URLs under the Google APIs auth path, and three are
 * short names with no URL prefix. Callers pass these values wherever a scope string is expected;
 * the constants carry no logic and depend on nothing else in the program.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.annotation.KeepForSdk;

public final class O0000OOo
{
  /**
   * Each constant is a plain literal, so its value is inlined at every use site and the field name
   * matters only to readers.
   */
  public static final String O0000Oo0 = "https://www.googleapis.com/auth/appstate";
  public static final String O0000OOo = "https://www.googleapis.com/auth/datastoremobile";
  @KeepForSdk
  public static final String O0000Ooo = "https://www.googleapis.com/auth/drive";
  public static final String O0000OoO = "https://www.googleapis.com/auth/drive.appdata";
  @KeepForSdk
  public static final String O0000o00 = "https://www.googleapis.com/auth/drive.apps";
  public static final String O0000Oo = "https://www.googleapis.com/auth/drive.file";
  /**
   * This and the later openid and profile values are the standard OpenID Connect scope names
   * rather than URLs.
   */
  public static final String O00000Oo = "email";
  /**
   * Fitness scopes come as separate .read and .write constants for each data type, from activity
   * through reproductive health, so requesting both kinds of access means passing both strings.
   */
  public static final String O0000o0 = "https://www.googleapis.com/auth/fitness.activity.read";
  public static final String O0000o0O = "https://www.googleapis.com/auth/fitness.activity.write";
  @KeepForSdk
  public static final String O0000ooO = "https://www.googleapis.com/auth/fitness.blood_glucose.read";
  @KeepForSdk
  public static final String O0000ooo = "https://www.googleapis.com/auth/fitness.blood_glucose.write";
  @KeepForSdk
  public static final String O0000oo0 = "https://www.googleapis.com/auth/fitness.blood_pressure.read";
  @KeepForSdk
  public static final String O0000oo = "https://www.googleapis.com/auth/fitness.blood_pressure.write";
  public static final String O0000oO0 = "https://www.googleapis.com/auth/fitness.body.read";
  public static final String O0000oO = "https://www.googleapis.com/auth/fitness.body.write";
  @KeepForSdk
  public static final String O000O00o = "https://www.googleapis.com/auth/fitness.body_temperature.read";
  @KeepForSdk
  public static final String O000O0OO = "https://www.googleapis.com/auth/fitness.body_temperature.write";
  public static final String O0000o0o = "https://www.googleapis.com/auth/fitness.location.read";
  public static final String O0000o = "https://www.googleapis.com/auth/fitness.location.write";
  public static final String O0000oOO = "https://www.googleapis.com/auth/fitness.nutrition.read";
  public static final String O0000oOo = "https://www.googleapis.com/auth/fitness.nutrition.write";
  @KeepForSdk
  public static final String O00oOooO = "https://www.googleapis.com/auth/fitness.oxygen_saturation.read";
  @KeepForSdk
  public static final String O00oOooo = "https://www.googleapis.com/auth/fitness.oxygen_saturation.write";
  @KeepForSdk
  public static final String O000O0Oo = "https://www.googleapis.com/auth/fitness.reproductive_health.read";
  @KeepForSdk
  public static final String O00oOoOo = "https://www.googleapis.com/auth/fitness.reproductive_health.write";
  /**
   * The games and games_lite values are distinct strings, and one does not stand in for the other.
   */
  public static final String O00000oo = "https://www.googleapis.com/auth/games";
  @KeepForSdk
  public static final String O0000O0o = "https://www.googleapis.com/auth/games_lite";
  @KeepForSdk
  public static final String O00000o0 = "openid";
  @Deprecated
  public static final String O00000o = "https://www.googleapis.com/auth/plus.login";
  public static final String O00000oO = "https://www.googleapis.com/auth/plus.me";
  public static final String O000000o = "profile";
  
  /**
   * The private constructor leaves the class as a namespace for the constants, with no instances
   * created from outside.
   */
  private O0000OOo() {}
}
