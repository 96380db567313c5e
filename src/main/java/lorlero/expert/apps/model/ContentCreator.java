/*
 * Rebuilds Content objects from a Parcel by calling the Content Parcel constructor, and allocates
 * Content arrays of the requested size.
 */
package lorlero.expert.apps.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCreator implements Parcelable.Creator {
    ContentCreator() {
    }

    public final Content createFromParcel(Parcel source) {
        return new Content(source);
    }

    public final Content[] newArray(int size) {
        return new Content[size];
    }


}
