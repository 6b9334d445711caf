/*
 * Rebuilds a Feature from a Parcel by reading string field 1, int field 2 and long field 3 up to
 * the object's end position. It skips any other field id and then constructs the Feature from the
 * values read.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class O0000o0O
  implements Parcelable.Creator
{
  public O0000o0O() {}
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new Feature[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = SafeParcelReader.O00000Oo(paramParcel);
    String str = null;
    int j = 0;
    // The long defaults to -1 rather than zero, so a parcel without field 3 yields a Feature built
    // with -1.
    long l = -1L;
    while (paramParcel.dataPosition() < i)
    {
      int k = SafeParcelReader.O000000o(paramParcel);
      switch (SafeParcelReader.O000000o(k))
      {
      case 1: 
        str = SafeParcelReader.O000O0o0(paramParcel, k);
        break;
      case 2: 
        j = SafeParcelReader.O000Oo0O(paramParcel, k);
        break;
      case 3: 
        l = SafeParcelReader.O000OoO0(paramParcel, k);
        break;
      default: 
        SafeParcelReader.O000OoOo(paramParcel, k);
      }
    }
    SafeParcelReader.O000OO00(paramParcel, i);
    return new Feature(str, j, l);
  }
}
