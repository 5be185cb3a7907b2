/*
 * Angle and rotation helpers for 2D points, in degrees.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.obj.CcMeasure;

@SuppressWarnings("unused")
public class CcMathUtils {
    /**
     * Returns the atan2 angle of the vector in degrees, from -180 to 180, with 0 along +x. For
     * example, (0,0) to (0,10) gives 90.
     */
    public static float getDegree(float startX, float startY, float endX, float endY) {
        return (float) Math.toDegrees((float) Math.atan2(endY - startY, endX - startX));
    }

    /**
     * Applies the standard 2D rotation about the origin point. The int casts truncate toward zero,
     * not round, so a result of 9.99 becomes 9.
     */
    public static CcMeasure.Point getRotationTransformation(float originX, float originY, float beforeX, float beforeY, float degree) {
        final float radians = (float) Math.toRadians(degree);
        final float cos = (float) Math.cos(radians);
        final float sin = (float) Math.sin(radians);

        float xLocation = beforeX - originX;
        float yLocation = beforeY - originY;

        int resultX = (int) (((xLocation * cos) - (yLocation * sin)) + originX);
        int resultY = (int) (((xLocation * sin) + (yLocation * cos)) + originY);

        return new CcMeasure.Point(resultX, resultY);
    }
}
