/*
 * Checks that contains accepts only positive powers of two, and that next gives the smallest power
 * of two above its argument, or 1 for zero and negatives.
 */
package edu.raldalor.cs351.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PowersOfTwoTest {

	@Test
	public void contains() {
		for (int x : new int[] {Integer.MIN_VALUE, -4, 0, 3, 6, 1023}) assertFalse(x + "", PowersOfTwo.contains(x));
		for (int x : new int[] {1, 2, 64, 1 << 30}) assertTrue(x + "", PowersOfTwo.contains(x));
	}

	@Test
	public void next() {
		assertEquals(1, PowersOfTwo.next(-5));
		assertEquals(1, PowersOfTwo.next(0));
		assertEquals(2, PowersOfTwo.next(1));
		assertEquals(8, PowersOfTwo.next(4));
		assertEquals(128, PowersOfTwo.next(100));
	}
}
