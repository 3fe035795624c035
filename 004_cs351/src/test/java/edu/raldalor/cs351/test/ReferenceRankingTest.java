/*
 * Checks a ranking of values by rank from 1, used as a Map from rank to value; the rank helper
 * appends each value at rank size + 1.
 */
package edu.raldalor.cs351.test;

import static org.junit.Assert.*;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class ReferenceRankingTest {

	private ReferenceRanking<String> rank(String... values) {
		ReferenceRanking<String> r = new ReferenceRanking<>();
		for (String v : values) r.put(r.size() + 1, v);
		return r;
	}

	@Test
	public void putInsertAndRank() {
		ReferenceRanking<String> r = rank("a", "c");
		r.insert(2, "b");
		assertEquals("c", r.put(3, "d"));
		assertEquals(3, r.getRank("d"));
		// A replaced value is no longer ranked, so its rank reads as 0.
		assertEquals(0, r.getRank("c"));
		assertEquals("b", r.get(2));
		Map<Integer,String> m = new HashMap<>();
		m.put(1, "a"); m.put(2, "b"); m.put(3, "d");
		assertEquals(m, r);
		assertEquals(r, m);
		assertEquals(m.hashCode(), r.hashCode());
	}

	@Test
	public void badRanks() {
		ReferenceRanking<String> r = rank("a");
		for (int k : new int[] {0, 3}) {
			// With one value, ranks 0 and 3 are out of range for both put and insert.
			try { r.put(k, "x"); fail("put " + k); } catch (IllegalArgumentException ex) { }
			try { r.insert(k, "x"); fail("insert " + k); } catch (IllegalArgumentException ex) { }
		}
		try { r.insert(1, "a"); fail("value ranked twice"); } catch (IllegalArgumentException ex) { }
	}

	@Test
	public void entries() {
		ReferenceRanking<String> r = rank("a", "b", "c");
		Iterator<Map.Entry<Integer,String>> it = r.entrySet().iterator();
		it.next();
		Map.Entry<Integer,String> e = it.next();
		assertEquals("b", e.setValue("x"));
		assertEquals("2=x", e.toString());
		assertEquals("x", r.get(2));
		it.remove();
		try { it.remove(); fail("second remove"); } catch (IllegalStateException ex) { }
		// Removing rank 2 shifts c down, so the iterator yields it next and the ranking equals a,
		// c.
		assertEquals("c", it.next().getValue());
		assertEquals(rank("a", "c"), r);
		r.insert(1, "z");
		// Inserting through the ranking, not the iterator, makes the iterator fail on its next
		// use.
		try { it.hasNext(); fail("stale"); } catch (ConcurrentModificationException ex) { }
	}
}
