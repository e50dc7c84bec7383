package com.quabedor.writeonvideo.model;

/**
 * The video being edited: its file, the selected slice (start..stop, ms) and the playing position.
 */
public class VideoPlayerState {
	private String filename;
	private int start;
	private int stop;
	private int currentTime;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public int getDuration() {
		return stop - start;
	}

	/** A file and a non-empty slice. */
	public boolean isValid() {
		return filename != null && stop > start;
	}
}
