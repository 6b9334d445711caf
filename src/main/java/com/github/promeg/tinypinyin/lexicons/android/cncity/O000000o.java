package com.github.promeg.tinypinyin.lexicons.android.cncity;

public final class O000000o {
  public static final boolean O000000o = false;
  public static final String O00000Oo = "com.github.promeg.tinypinyin.lexicons.android.cncity";
  public static final String O00000o0 = "release";
  public static final String O00000o = "";
  public static final int O00000oO = 4;
  public static final String O00000oo = "2.0.3";
}
