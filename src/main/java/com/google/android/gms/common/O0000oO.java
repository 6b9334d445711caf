package com.google.android.gms.common;

import java.util.Arrays;

final class O0000oO
  extends O0000oO0
{
  private final byte[] O00000o0;
  
  O0000oO(byte[] paramArrayOfByte)
  {
    // the base class only hashes the first 25 bytes
    super(Arrays.copyOfRange(paramArrayOfByte, 0, 25));
    O00000o0 = paramArrayOfByte;
  }
  
  @Override
  final byte[] O000O0o0()
  {
    return O00000o0;
  }
}
