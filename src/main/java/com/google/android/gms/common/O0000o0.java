/*
 * Rebuilds a ConnectionResult from a Parcel by walking its safe-parcel fields up to the object's
 * end position. It keeps the four known field ids, skips any other id, and then passes the
 * collected values to the constructor.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class O0000o0
  implements Parcelable.Creator
{
  public O0000o0() {}
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ConnectionResult[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = SafeParcelReader.O00000Oo(paramParcel);
    // A field missing from the parcel keeps its default here: zero for both ints, and null for the
    // intent and the string.
    int j = 0;
    PendingIntent localPendingIntent = null;
    String str = null;
    int k = 0;
    while (paramParcel.dataPosition() < i)
    {
      int m = SafeParcelReader.O000000o(paramParcel);
      switch (SafeParcelReader.O000000o(m))
      {
      case 1: 
        k = SafeParcelReader.O000Oo0O(paramParcel, m);
        break;
      case 2: 
        j = SafeParcelReader.O000Oo0O(paramParcel, m);
        break;
      case 3: 
        localPendingIntent = SafeParcelReader.O000000o(paramParcel, m, PendingIntent.CREATOR);
        break;
      case 4: 
        str = SafeParcelReader.O000O0o0(paramParcel, m);
        break;
      default: 
        // Unknown ids are skipped, so a parcel written with extra fields still reads.
        SafeParcelReader.O000OoOo(paramParcel, m);
      }
    }
    SafeParcelReader.O000OO00(paramParcel, i);
    // Field 1 becomes the first constructor argument and field 2 the second, whatever order the
    // locals were declared in.
    return new ConnectionResult(k, j, localPendingIntent, str);
  }
}
