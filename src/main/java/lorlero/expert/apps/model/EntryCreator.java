/*
 * Rebuilds Entry objects from a Parcel through the Entry Parcel constructor, and allocates Entry
 * arrays of the requested size.
 */
package lorlero.expert.apps.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EntryCreator implements Parcelable.Creator {

    EntryCreator() {
    }

    public final Entry createFromParcel(Parcel source) {
        return new Entry(source);
    }

    public final Entry[] newArray(int size) {
        return new Entry[size];
    }
}
