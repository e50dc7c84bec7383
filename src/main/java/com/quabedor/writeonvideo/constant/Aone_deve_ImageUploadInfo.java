/*
 * Data holder pairing an image name and image URL with an optional app URL. Public fields and
 * getters expose the same values. The no-argument constructor leaves all three null, and the
 * two-argument one leaves appURL null.
 */
package com.quabedor.writeonvideo.constant;

public class Aone_deve_ImageUploadInfo {

    public String imageName, imageURL, appURL;

    public Aone_deve_ImageUploadInfo() {

    }

    public Aone_deve_ImageUploadInfo(String name, String url) {
        this.imageName = name;
        this.imageURL = url;
    }

    public Aone_deve_ImageUploadInfo(String name, String url, String appURL) {
        this.imageName = name;
        this.imageURL = url;
        this.appURL = appURL;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }

}
