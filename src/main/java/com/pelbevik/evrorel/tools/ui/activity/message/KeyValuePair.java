/*
 * Mutable pair of a long key and an untyped Object value, both public.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

public class KeyValuePair
{
  public long key;
  public Object value;

  public KeyValuePair()
  {
  }

  public KeyValuePair(long k, Object v)
  {
    this.key = k;
    this.value = v;
  }
}
