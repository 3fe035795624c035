/*
 * Checks that the reference set behaves as a set: duplicates are rejected, and removal works both
 * directly and through its iterator.
 */
package edu.raldalor.cs351.test;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class ReferenceSetTest {

	@Test
	public void worksAsASet() {
		ReferenceSet<String> s = new ReferenceSet<>();
		assertTrue(s.add("a"));
		assertTrue(s.add("b"));
		assertFalse(s.add("a"));
		assertEquals(2, s.size());
		assertTrue(s.contains("b"));
		assertTrue(s.remove("a"));
		Iterator<String> it = s.iterator();
		assertEquals("b", it.next());
		it.remove();
		assertTrue(s.isEmpty());
	}
}
