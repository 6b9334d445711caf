/*
 * Holds a static array of two certificate entries, one O0000oo0 and one O0000oo.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
final class O0000oOo
{
  static final O0000oO0[] O000000o = {
    new O0000oo0(O0000oO0.O000000o("")), 
    new O0000oo(O0000oO0.O000000o("")) };
}
