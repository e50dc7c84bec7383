package com.quabedor.writeonvideo.model;

/**
 * One saved video: its file name and the URI that Universal Image Loader shows its thumbnail from.
 */
public class MP3 {

    private String name;
    private String contentPath;

    public MP3(String name, String contentPath) {
        this.name = name;
        this.contentPath = contentPath;
    }

    public String getName() {
        return name;
    }

    public String getContentPath() {
        return contentPath;
    }
}
