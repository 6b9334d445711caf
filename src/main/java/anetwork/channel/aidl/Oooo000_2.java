/*
 * Parcelable creator that rebuilds ParcelableRequest objects from a Parcel through the class's
 * static reader, and allocates typed ParcelableRequest arrays.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class Oooo000_2 implements Parcelable.Creator<ParcelableRequest> {

    @Override
    public ParcelableRequest createFromParcel(final Parcel source) {

        return ParcelableRequest.readFromParcel(source);
    }

    @Override
    public ParcelableRequest[] newArray(final int size) {
        return new ParcelableRequest[size];
    }

}
