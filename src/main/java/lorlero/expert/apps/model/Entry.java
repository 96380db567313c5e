/*
 * Bundles a title, a body and an update time, each a Content, with a list of image address
 * strings, and makes the whole Parcelable. writeToParcel writes the three Content values with
 * writeParcelable and then the string list. The Parcel constructor, which CREATOR reaches through
 * EntryCreator, reads them back in the same order.
 */
package lorlero.expert.apps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Entry implements Parcelable{
    private Content title;
    private Content content;
    private Content updated;
    private List imgURL;
    public Entry(){

    }

    public Entry(Content title,Content content,Content updated,List imgURL){
        this.title=title;
        this.content=content;
        this.imgURL=imgURL;
        this.updated=updated;
    }

    public Entry(Parcel source) {
        this.title=source.readParcelable(Content.class.getClassLoader());
        this.content=source.readParcelable(Content.class.getClassLoader());
        this.updated=source.readParcelable(Content.class.getClassLoader());
        // readStringList fills a list that already exists, so one is created first; imgURL is
        // always null at this point because this constructor sets nothing before it.
        if (this.imgURL==null)
            this.imgURL=new ArrayList();
        source.readStringList(this.imgURL);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    public Content getContent() {
        return content;
    }

    public List getImgURL() {
        return imgURL;
    }

    public Content getTitle() {
        return title;
    }

    public Content getUpdated() {
        return updated;
    }


    public void setContent(Content content) {
        this.content = content;
    }

    public void setImgURL(List imgURL) {
        this.imgURL = imgURL;
    }

    public void setTitle(Content title) {
        this.title = title;
    }

    public void setUpdated(Content updated) {
        this.updated = updated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(title,flags);
        dest.writeParcelable(content,flags);
        dest.writeParcelable(updated,flags);
        // The list must hold only strings, since it is written as a string list and read back as
        // one.
        dest.writeStringList(imgURL);


    }
    public static final Parcelable.Creator CREATOR=new EntryCreator();
}
