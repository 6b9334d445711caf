/*
 * A failure result whose message comes from a Callable, so the base fields hold no message or
 * cause.
 */
package com.google.android.gms.common;

import java.util.concurrent.Callable;

final class O00oOooo
  extends O0000ooo
{
  private final Callable<String> O00000oO;
  
  O00oOooo(Callable<String> paramCallable)
  {
    super(false, null, null);
    O00000oO = paramCallable;
  }
  
  // the message is produced only when asked for
  @Override
  final String O000000o()
  {
    try
    {
      String str = O00000oO.call();
      return str;
    }
    catch (Exception localException)
    {
      // Checked exceptions from the callable surface as unchecked, and each call runs the callable
      // again.
      throw new RuntimeException(localException);
    }
  }
}
