package com.quabedor.writeonvideo.model;

/**
 * One video album: its name, the path of one of its videos (for the thumbnail) and its number of
 * videos.
 */
public class Aone_deve_GalleryPhotoAlbum {

    private String bucket;
    private String data;
    private int totalCount;

    public Aone_deve_GalleryPhotoAlbum(String bucket, String data) {
        this.bucket = bucket;
        this.data = data;
    }

    public String getbucket() {
        return bucket;
    }

    public String getdata() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
