/*
 * Represents the outcome of a certificate check as a success flag plus an optional message and
 * cause. Every success shares one static instance. Failures are built through factory methods that
 * take a message, a message and a cause, or a Callable whose message the O00oOooo subclass
 * computes later.
 */
package com.google.android.gms.common;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
class O0000ooo
{
  /**
   * The shared success instance, returned by O00000o0 so that passing checks allocate nothing.
   */
  private static final O0000ooo O00000o = new O0000ooo(true, null, null);
  final boolean O000000o_4;
  private final Throwable O00000o0;
  private final String O00000Oo;
  
  O0000ooo(boolean paramBoolean, @Nullable String paramString, @Nullable Throwable paramThrowable)
  {
    O000000o_4 = paramBoolean;
    O00000Oo = paramString;
    O00000o0 = paramThrowable;
  }
  
  static O0000ooo O000000o(Callable<String> paramCallable)
  {
    return new O00oOooo(paramCallable);
  }
  
  static O0000ooo O00000o0()
  {
    return O00000o;
  }
  
  /**
   * Does nothing for a success, or when the GoogleCertificatesRslt tag is not loggable at level 3,
   * which is Log.DEBUG.
   */
  final void O00000Oo()
  {
    if ((!O000000o_4) && (Log.isLoggable("GoogleCertificatesRslt", 3))) {
      if (O00000o0 != null) {
        O000000o();
      } else {
        O000000o();
      }
    }
  }
  
  static O0000ooo O000000o(@NonNull String paramString)
  {
    return new O0000ooo(false, paramString, null);
  }
  
  static O0000ooo O000000o(@NonNull String paramString, @NonNull Throwable paramThrowable)
  {
    return new O0000ooo(false, paramString, paramThrowable);
  }
  
  /**
   * Subclasses override this to produce the message another way.
   */
  @Nullable
  String O000000o()
  {
    return O00000Oo;
  }
  
  /**
   * Collects the parts of a rejection report: the reason chosen by the last flag, the given name,
   * the SHA-1 digest of the certificate bytes passed through a util helper, the first flag and a
   * fixed string.
   */
  static String O000000o(String paramString, O0000oO0 paramO0000oO0, boolean paramBoolean1, boolean paramBoolean2)
  {
    Object localObject;
    if (paramBoolean2) {
      localObject = "debug cert rejected";
    } else {
      localObject = "not whitelisted";
    }
    return String.format("", new Object[] { localObject, paramString,
        com.google.android.gms.common.util.O0000o0.O000000o(com.google.android.gms.common.util.O000000o.O000000o("SHA-1").digest(paramO0000oO0.O000O0o0())),
        Boolean.valueOf(paramBoolean1), "12451009.false" });
  }
}
