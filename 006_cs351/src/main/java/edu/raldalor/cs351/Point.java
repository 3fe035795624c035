package edu.raldalor.cs351;

/**
 * Immutable class to represent a Point.
 */
public class Point {
    final double _x;
    final double _y;
    
    public Point(double x, double y) {
        _x = x;
        _y = y;
    }
    public double x() { return _x; }
    public double y() { return _y; }
    
    public java.awt.Point asAWT() {
        return new java.awt.Point((int) Math.round(_x),(int)Math.round(_y));
    }
    /** Determine the distance between this and another point.
     */
    public double distance(Point p) {
        return new Vector(this,p).magnitude();
    }
    /**
     * Converts a point into human readable string
     */
    public String toString() {
        return "("+_x+","+_y+")";
    }
}
