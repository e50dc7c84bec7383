package com.quabedor.writeonvideo.model;

/**
 * One video of Aone_deve_Utils.videoList.
 */
public class VideoData {
}
