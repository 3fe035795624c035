/*
 * Checks isqrt at non-positive input, just below and at perfect squares, and at Long.MAX_VALUE.
 */
package edu.raldalor.cs351.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntMathTest {

	@Test
	public void isqrt() {
		assertEquals(0, IntMath.isqrt(-5));
		assertEquals(0, IntMath.isqrt(0));
		assertEquals(1, IntMath.isqrt(3));
		assertEquals(7, IntMath.isqrt(49));
		assertEquals(7, IntMath.isqrt(63));
		// The argument is 10^18 - 1, one below the square of 10^9, so the root is 999999999.
		assertEquals(999999999, IntMath.isqrt(999999999L * 999999999L + 1999999998L));
		assertEquals(3037000499L, IntMath.isqrt(Long.MAX_VALUE));
	}
}
