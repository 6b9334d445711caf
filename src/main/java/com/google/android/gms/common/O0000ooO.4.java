/*
 * Rebuilds a zzk from a Parcel by reading string field 1, binder field 2 and boolean fields 3 and
 * 4 up to the object's end position. It skips unknown field ids and then constructs the zzk from
 * the values read.
 */
package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class O0000ooO
  implements Parcelable.Creator
{
  public O0000ooO() {}
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new zzk[paramInt];
  }
  
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = SafeParcelReader.O00000Oo(paramParcel);
    // Both booleans default to false, and the binder and string to null, when their fields are
    // missing.
    boolean bool1 = false;
    boolean bool2 = false;
    IBinder localIBinder = null;
    String str = null;
    while (paramParcel.dataPosition() < i)
    {
      int j = SafeParcelReader.O000000o(paramParcel);
      switch (SafeParcelReader.O000000o(j))
      {
      case 1: 
        str = SafeParcelReader.O000O0o0(paramParcel, j);
        break;
      case 2: 
        localIBinder = SafeParcelReader.O000Oo0(paramParcel, j);
        break;
      case 3: 
        bool2 = SafeParcelReader.O000OO0o(paramParcel, j);
        break;
      case 4: 
        bool1 = SafeParcelReader.O000OO0o(paramParcel, j);
        break;
      default: 
        SafeParcelReader.O000OoOo(paramParcel, j);
      }
    }
    SafeParcelReader.O000OO00(paramParcel, i);
    // Field 3, held in bool2, comes before field 4, held in bool1, in the constructor, so the
    // swapped local names must not be reordered here.
    return new zzk(str, localIBinder, bool2, bool1);
  }
}
