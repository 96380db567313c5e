/*
 * Holds one list row: a display title, a second name kept in name_en and an integer image id. The
 * constructor takes the title, then the name, then the image, and stores them in txtTitle, name_en
 * and imageId.
 */
package lorlero.expert.apps.model;

public class HomeListModel {
    private String txtTitle;
    private String name_en;
    private int imageId;

    public HomeListModel(String title, String name, int image) {
        this.txtTitle = title;
        this.imageId = image;
        this.name_en = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName_en() {
        return name_en;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

}
