package edu.raldalor.cs351.util;

/**
 * Integer arithmetic.
 */
public class IntMath {

	/**
	 * Return the integer square root: the largest r with r*r <= x,
	 * or 0 if x is negative.
	 * @param x integer to take the root of
	 * @return its integer square root
	 */
	public static long isqrt(long x) {
		if (x <= 0) return 0;
		long r = (long) Math.sqrt(x); // within one of the root; mended below without overflow
		while (r > x / r) --r;
		while (r + 1 <= x / (r + 1)) ++r;
		return r;
	}
}
