/*
 * Tests a map ordered by a comparator. put rejects null keys and values, while get, containsKey
 * and remove treat a null key as absent. Its entry iterator writes values back, and fails fast
 * after a new key is added but not after an existing key's value is replaced.
 */
package edu.raldalor.cs351.test;

import static org.junit.Assert.*;

import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class MapReferenceTest {

	@Test
	public void putGetRemove() {
		MapReference<String,Integer> m = new MapReference<>(Comparator.<String>reverseOrder());
		assertNull(m.put("a", 1));
		assertNull(m.put("b", 2));
		assertEquals(Integer.valueOf(1), m.put("a", 3));
		// Reverse order lists b before a, and putting "a" again returned the old value 1 and
		// stored 3.
		assertEquals("<< b 2 a 3 >>", m.toString());
		assertEquals(Integer.valueOf(2), m.get("b"));
		assertNull(m.get(null));
		assertFalse(m.containsKey(null));
		assertNull(m.remove(null));
		assertEquals(Integer.valueOf(2), m.remove("b"));
		assertFalse(m.containsKey("b"));
		assertEquals("<< >>", new MapReference<String,Integer>().toString());
		try { m.put(null, 1); fail("null key"); } catch (NullPointerException ex) { }
		try { m.put("c", null); fail("null value"); } catch (NullPointerException ex) { }
	}

	@Test
	public void entryIteration() {
		MapReference<String,Integer> m = new MapReference<>();
		m.put("a", 1); m.put("b", 2); m.put("c", 3);
		Iterator<Map.Entry<String,Integer>> it = m.entrySet().iterator();
		it.next().setValue(10);
		it.next();
		it.remove();
		assertEquals("c", it.next().getKey());
		assertEquals("<< a 10 c 3 >>", m.toString());
		m.put("a", 4);
		assertFalse(it.hasNext());
		m.put("d", 4);
		try { it.hasNext(); fail("stale"); } catch (ConcurrentModificationException ex) { }
	}
}
