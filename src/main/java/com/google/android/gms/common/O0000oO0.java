/*
 * Wraps a certificate's bytes and identifies it by a hash fixed at construction, with subclasses
 * supplying the bytes through O000O0o0. The bytes are exposed in wrapped form for the O000O00o
 * interface. equals accepts any O000O00o, including one reached through a remote call, so
 * instances can be compared with objects on the other side of a binder.
 */
package com.google.android.gms.common;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.O000O00o;
import com.google.android.gms.common.internal.O000O0OO;
import com.google.android.gms.dynamic.O00000o0_2;
import com.google.android.gms.dynamic.O00000oO_2;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class O0000oO0
  extends O000O0OO
{
  private int O00000Oo;
  
  protected O0000oO0(byte[] paramArrayOfByte)
  {
    // The length test is handed to a check helper; the hash below is taken over exactly the array
    // given here.
    com.google.android.gms.common.internal.O0000o0O.O000000o(paramArrayOfByte.length == 25);
    O00000Oo = Arrays.hashCode(paramArrayOfByte);
  }
  
  /**
   * ISO-8859-1 maps each char from 0 to 255 onto one byte, and every Java runtime must support it,
   * so the catch below is treated as unreachable.
   */
  protected static byte[] O000000o(String paramString)
  {
    try
    {
      byte[] arrayOfByte = paramString.getBytes("ISO-8859-1");
      return arrayOfByte;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new AssertionError(localUnsupportedEncodingException);
    }
  }
  
  @Override
  public final int O00oOoOo()
  {
    return hashCode();
  }
  
  @Override
  public final O00000o0_2 O000O0Oo()
  {
    return O00000oO_2.O000000o(O000O0o0());
  }
  
  // equal when the other side reports the same hash and the same certificate bytes
  @Override
  public boolean equals(Object paramObject)
  {
    if ((paramObject != null) && ((paramObject instanceof O000O00o)))
    {
      try
      {
        O000O00o localO000O00o = (O000O00o)paramObject;
        // A hash mismatch returns false before the other side's bytes are fetched.
        if (localO000O00o.O00oOoOo() != hashCode()) {
          return false;
        }
        O00000o0_2 localO00000o0 = localO000O00o.O000O0Oo();
        if (localO00000o0 == null) {
          return false;
        }
        byte[] arrayOfByte = (byte[])O00000oO_2.O00000o0(localO00000o0);
        boolean bool = Arrays.equals(O000O0o0(), arrayOfByte);
        return bool;
      }
      catch (RemoteException localRemoteException)
      {
        // A failed remote call is logged and counts as not equal instead of propagating.
        Log.e("GoogleCertificates", "Failed to get Google certificates from remote", localRemoteException);
      }
      return false;
    }
    return false;
  }
  
  /**
   * Subclasses return the bytes that equals compares, and these need not be the same array the
   * hash was computed from.
   */
  abstract byte[] O000O0o0();
  
  @Override
  public int hashCode()
  {
    return O00000Oo;
  }
}
