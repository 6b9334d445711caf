/*
 * Adds lazily computed, weakly cached certificate bytes to O0000oO0, with subclasses producing the
 * bytes in O000O0o.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class O0000oOO
  extends O0000oO0
{
  /**
   * One shared empty reference is the initial value, so the first call sees null and computes.
   */
  private static final WeakReference<byte[]> O00000o = new WeakReference<>(null);
  private WeakReference<byte[]> O00000o0 = O00000o;
  
  O0000oOO(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  protected abstract byte[] O000O0o();
  
  // computes the bytes on demand and keeps them only weakly
  @Override
  final byte[] O000O0o0()
  {
    synchronized (this)
    {
      byte[] arrayOfByte = O00000o0.get();
      if (arrayOfByte == null)
      {
        // Runs again whenever the garbage collector has cleared the previous array.
        arrayOfByte = O000O0o();
        O00000o0 = new WeakReference<>(arrayOfByte);
      }
      return arrayOfByte;
    }
  }
}
