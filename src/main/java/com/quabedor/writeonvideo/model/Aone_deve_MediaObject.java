package com.quabedor.writeonvideo.model;

/**
 * One video of an album; getvideouri() is the URI from which Universal Image Loader shows its
 * thumbnail.
 */
public class Aone_deve_MediaObject {

    private String videouri;

    public Aone_deve_MediaObject(String videouri) {
        this.videouri = videouri;
    }

    public String getvideouri() {
        return videouri;
    }
}
