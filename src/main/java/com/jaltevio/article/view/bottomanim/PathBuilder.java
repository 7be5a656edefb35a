package com.jaltevio.article.view.bottomanim;

import java.util.ArrayList;
import java.util.Collection;

// Keeps track of the individual points of a path in such a way that it can be animated
public class PathBuilder {
    /**
     * Points keep the order of the calls. getPoints returns this same list, not a copy.
     */
    private ArrayList<PathPoint> points = new ArrayList<>();

    public void cubicTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y)
    {
        points.add(PathPoint.cubic(c0X, c0Y, c1X, c1Y, x, y));
    }
    public Collection<PathPoint> getPoints() { return points; }
    public void lineTo(float x, float y) {
        points.add(PathPoint.linear(x, y));
    }
}
