/*
 * Groups three small immutable value types whose int fields are set once in the constructor and
 * never checked, so zero or negative sizes are stored as given.
 */
package com.zendelio.module.common.obj;

/**
 * Plain measurement holders: a point, a size and a shape (position plus size).
 */
public class CcMeasure {
    public static class Point {
        public final int x;
        public final int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Carries a position and a size in one object, with x and y as in Point and width and height
     * as in Size.
     */
    public static class Shape {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public Shape(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
