package edu.raldalor.cs351.util;

/**
 * Code that can check if an integer is a power of two, and can
 * compute the next power of two.
 * Note: usable without an instance
 * 
 */
public class PowersOfTwo {

	/**
	 * Return whether the given integer is a power of two.
	 * @param x integer to check
	 * @return whether it really is a power of 2
	 */
	public static boolean contains(int x) {
		if (x <= 0) return false;
		if ((x & (x - 1)) == 0) {
			return true;
		}
		return false;

	}
	/**
	 * Return the smallest power of two strictly greater than x,
	 * or 1 if x is not positive.
	 * @param x integer to start from
	 * @return the next power of two
	 */
	public static int next(int x) {
		if( x<= 0) return 1;
		// set every bit below the highest set bit
		for (int sh = x >> 1; sh != 0; sh >>= 1) {
			x = x | sh;
		}
		return x+1;
	}
}
