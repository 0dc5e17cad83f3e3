/*
 * A mutable pair of integer x and y coordinates.
 */
package com.sg.ixvetec.all.common.items;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
