/*
 * Carries a text value in the field $t with a type string and makes both Parcelable: writeToParcel
 * writes the text and then the type, and the Parcel constructor, reached through CREATOR, reads
 * them back in that order.
 */
package lorlero.expert.apps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable{

    private String $t;
    private String type;
    public Content(){

    }
    public Content(String text,String type){
        this.$t=text;
        this.type=type;
    }

    /**
     * Reads must follow the write order in writeToParcel; swapping them would exchange the text
     * and the type.
     */
    public Content(Parcel source) {
        this.$t = source.readString();
        this.type = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String get$t() {
        return $t;
    }

    public String getType() {
        return type;
    }

    public void set$t(String text) {
        this.$t = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString($t);
        dest.writeString(type);
    }

    public static final Parcelable.Creator CREATOR=new ContentCreator();
}
