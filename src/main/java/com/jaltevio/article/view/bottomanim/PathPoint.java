package com.jaltevio.article.view.bottomanim;

// The set of points needed to represent all 3 kinds of PathPoints
public class PathPoint {
    // Used to represent the control points for cubic
    float control1X, control1Y, control2X, control2Y;
    // Where the Path is moving towards
    public float endX, endY;
    // Tells whether this path is moved, linear or cubic.
    int  kind;

    /**
     * PathPointEvaluator compares against these values; any other kind falls into its jump branch.
     */
    static final int MOVE = 0;
    static final int LINEAR = 1;
    static final int CUBIC = 2;

    /**
     * Control points keep their default of 0 here.
     */
    private PathPoint(int kind, float endX, float endY) {
        this.kind = kind;
        this.endX = endX;
        this.endY = endY;
    }
    /**
     * This constructor always sets kind to CUBIC, whatever the caller intends.
     */
    private PathPoint(float control1X, float control1Y, float control2X, float control2Y,
                      float endX, float endY) {
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
        this.endX = endX;
        this.endY = endY;
        this.kind = CUBIC;
    }
    public static PathPoint cubic(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        return new PathPoint(c0X, c0Y, c1X, c1Y, x, y);
    }
    // Creates a point that is reached along a straight line
    public static PathPoint linear(float x, float y) {return new PathPoint(LINEAR, x, y);}
}
