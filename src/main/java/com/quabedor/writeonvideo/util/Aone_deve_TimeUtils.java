/*
 * Formats a millisecond count as zero-padded minutes and seconds, dropping leftover milliseconds.
 */
package com.quabedor.writeonvideo.util;

public class Aone_deve_TimeUtils {

	/** "mm:ss", for example 65000 ms gives "01:05". */
	public static String toFormattedTime(int milliseconds) {
		int seconds = milliseconds / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
