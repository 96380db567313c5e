/*
 * Holds the data for one grid cell: a Bitmap image, a title and a second title kept in hindiTitle.
 * The constructor takes the image first, then the title, then hindiTitle, and
 * CustomGridViewAdapter shows the image and hindiTitle but not txtTitle.
 */
package lorlero.expert.apps.model;

import android.graphics.Bitmap;

public class GridModel {
    private String txtTitle, hindiTitle;
    private Bitmap imageItem;
    public GridModel(Bitmap image, String title, String hindiTitle) {
        this.txtTitle = title;
        this.imageItem = image;
        this.hindiTitle = hindiTitle;

    }

    public String getHindiTitle() {
        return hindiTitle;
    }

    public Bitmap getImageItem() {
        return imageItem;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setHindiTitle(String hindiTitle) {
        this.hindiTitle = hindiTitle;
    }

    public void setImageItem(Bitmap imageItem) {
        this.imageItem = imageItem;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }
}
