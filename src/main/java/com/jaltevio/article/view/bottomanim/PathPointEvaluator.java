package com.jaltevio.article.view.bottomanim;

import android.animation.TypeEvaluator;

public class PathPointEvaluator implements TypeEvaluator<PathPoint> {

    // This function interpolates between the startPoint and endPoint based on fraction.
    // When the kind of endPoint is CUBIC, the final point blends between
    //      startPoint, endPoint, and endPoint's control points.
    // When the kind is LINEAR, it just interpolates between the two points.
    // When the kind is MOVE, it doesn't interpolate; it just jumps to the endPoint.
    @Override
    public PathPoint evaluate(float fraction, PathPoint startPoint, PathPoint endPoint) {
        float x, y;
        // Only endX and endY of startPoint are read, so each segment starts wherever the previous
        // point ended.
        if (endPoint.kind == PathPoint.CUBIC) {
            // Computing Bezier curve
            float oneMinusT = 1 - fraction;
            // At fraction 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. With start 0,
            // controls 0 and 100, and end 100, x = 37.5 + 12.5 = 50.
            x = oneMinusT * oneMinusT * oneMinusT * startPoint.endX +
                    3 * oneMinusT * oneMinusT * fraction * endPoint.control1X +
                    3 * oneMinusT * fraction * fraction * endPoint.control2X +
                    fraction * fraction * fraction * endPoint.endX;
            y = oneMinusT * oneMinusT * oneMinusT * startPoint.endY +
                    3 * oneMinusT * oneMinusT * fraction * endPoint.control1Y +
                    3 * oneMinusT * fraction * fraction * endPoint.control2Y +
                    fraction * fraction * fraction * endPoint.endY;
        } else if (endPoint.kind == PathPoint.LINEAR) {
            // Straight line between the two points
            x = startPoint.endX + (fraction * (endPoint.endX - startPoint.endX));
            y = startPoint.endY + (fraction * (endPoint.endY - startPoint.endY));
        } else {
            // It's a move: just jump to the end point
            x = endPoint.endX;
            y = endPoint.endY;
        }
        // The result carries only a position: its kind is LINEAR and its control points are 0.
        return PathPoint.linear(x, y);
    }
}
