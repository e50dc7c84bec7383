/*
 * A mutable pair of float coordinates, used for view centres and rotated corner points.
 */
package com.quabedor.writeonvideo.dragtextview;

public class Aone_deve_Point {
    public Aone_deve_Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
    float x;

    float y;

    @Override
    public String toString() {
        return "x: " + x + ",y: " + y;
    }
}
