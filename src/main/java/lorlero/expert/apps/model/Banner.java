/*
 * Holds a banner's image address and the address it redirects to, as a plain bean with an empty
 * constructor and a getter and setter for each field.
 */
package lorlero.expert.apps.model;

public class Banner {
    private String imgURL;
    private String redirect;
    public Banner(){

    }
    public Banner(String imgURL,String redirect){
        this.imgURL=imgURL;
        this.redirect=redirect;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
