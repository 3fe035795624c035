/*
 * Checks that one move of three equal particles at rest draws each one toward the other two.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class ThreeParticlesTest {

	/** Distance from p to the point between the other two. */
	private static double gap(Particle p, Particle q, Particle r) {
		Point mid = new Point((q.getPosition().x() + r.getPosition().x()) / 2, (q.getPosition().y() + r.getPosition().y()) / 2);
		return p.getPosition().distance(mid);
	}

	@Test
	public void particlesPullEachOther() {
		Particle a = new Particle(new Point(0, 0), new Vector(), 100, Color.RED);
		Particle b = new Particle(new Point(40, 0), new Vector(), 100, Color.GREEN);
		Particle c = new Particle(new Point(20, 30), new Vector(), 100, Color.BLUE);
		double ga = gap(a, b, c), gb = gap(b, a, c), gc = gap(c, a, b);
		new ThreeParticles(a, b, c).move();
		assertTrue(gap(a, b, c) < ga);
		assertTrue(gap(b, a, c) < gb);
		assertTrue(gap(c, a, b) < gc);
		// a and b sit symmetrically about x = 20 with c above them at y = 30. So their x
		// velocities are opposite, and c is pulled down toward (20, 0).
		assertEquals(a.getVelocity().dx(), -b.getVelocity().dx(), 1e-12);
		assertTrue(c.getVelocity().dy() < 0);
	}
}
