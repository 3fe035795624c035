package edu.raldalor.cs351;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Implementation of a particle.
 */
public class Particle
{
	/** The position of this Particle on the screen */
	// Volatile so that a reassignment is seen by other threads.
	volatile Point _position;
	
	/** The velocity of this particle, measured in pixels per iteration */
	private Vector _velocity;
	
	/** The mass of this particle */
	private final double _mass;
	
	/** The color of this particle */
	private final Color _color;
	
	private static final double G = 1.0;
	
	/**
	 * Create a particle of a particular mass with a particular
	 * position, initial velocity, and color.
	 */
	public Particle ( Point position, Vector velocity, double mass, Color color )
	{
	    _position = position;
		_velocity = velocity;
		_mass = mass;
		_color = color;
	}
	
	/** Returns the current position of this particle */
	public Point getPosition()
	{
		return _position;
	}
	
	/** Returns the current velocity of this particle */
	public Vector getVelocity ()
	{
		return _velocity;
	}
	
	/**
	 * Moves this particle according to the velocity vector.
	 */
	public void move ()
	{
	    _position = _velocity.move(_position);
    }
	
	/**
	 * Draws this particle as a filled circle whose radius is
	 * the square root of its mass.
	 */
	public void draw(Graphics g) {
		g.setColor(_color);
		double r = Math.sqrt(_mass);
		g.fillOval((int)(_position.x()-r),(int)(_position.y()-r),(int)(2*r),(int)(2*r));
	}
	
	/**
	 * Returns the vector describing the force on particle p caused by this particle's gravitational field.
	 */
	public Vector gravForceOn (Particle p) {
		double dist = _position.distance(p._position);
		Vector r = new Vector(p._position,_position);
		return r.normalize().scale(G*_mass*p._mass/(dist*dist));
	}
	
	/**
	 * Modifies this particle's velocity according to 
	 * F/_mass (because F = ma and acceleration is a change in velocity)
	 * where F is the given force vector
	 */
	public void applyForce (Vector f) {
	    _velocity = _velocity.add(f.scale(1/_mass));
	}
}
