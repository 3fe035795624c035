package edu.raldalor.cs351;

/**
 * Implements the notion of a 2D vector, which is an immutable
 * representation of a displacement as two change in coordinates, or dx and dy.
 */
public class Vector
{
	/** The level of displacement in the X direction */
	private final double _dx;
	
	/** The level of displacement in the Y direction */
	private final double _dy;
	
	/**
	 * Create the null vector 
	 */
	public Vector ()
	{
	    _dx = _dy = 0;
	}
	
	/**
	 * Create a non-null vector with the given x and y components.
	 */
	public Vector(double dx, double dy)
	{
		_dx = dx;
		_dy = dy;
	}
	
	/** Determine the displacement vector between two points. */
	public Vector(Point p,Point q) {
	    _dx = q.x() - p.x();
	    _dy = q.y() - p.y();
	}
	
	/** Returns the x component of this Vector */
	public double dx()
	{
		return _dx;
	}
	
	/** Returns the y component of this Vector */
	public double dy()
	{
		return _dy;
	}
	
	/**
	 * Applies this displacement to move a point
	 */
	public Point move(Point p) {
	    return new Point(p.x() + _dx,p.y() + _dy);
	}
	
	/** Find the numerical length of this vector. */
	public double magnitude() {
	    return Math.sqrt(_dx * _dx + _dy * _dy);
	}
	
	/** Find the sum of two vectors. */
	public Vector add(Vector other) {
	    return new Vector(_dx + other._dx,_dy + other._dy);
	}
	
	/** Multiply each coordinate of a vector by the given scale. */
	public Vector scale(double scalar) {
	    return new Vector(scalar * _dx,scalar * _dy);
	}
	
	/** Find a vector of length 1 in the same direction as this non-zero vector. */
	public Vector normalize() {
	    return scale(1/magnitude());
	}

	/**
	 * Converts a vector into human readable string form.
	 */
	public String toString() {
	    return "<"+_dx+","+_dy+">";
	}
}
