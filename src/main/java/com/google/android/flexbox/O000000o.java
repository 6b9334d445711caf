package com.google.android.flexbox;

public final class O000000o {
  public static final boolean O000000o = false;
  public static final String O00000Oo = "com.google.android.flexbox";
  public static final String O00000o0 = "release";
  public static final String O00000o = "";
  public static final int O00000oO = 1;
  public static final String O00000oo = "0.3.1";
}
