/*
 * Tests a table of resources keyed by URI. A resource with an equal URI replaces the stored one, a
 * resource may sit in only one table at a time, and the iterator removes entries and fails fast
 * after an outside add.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

public class ResourceTableTest {

	/**
	 * Builds a resource through an empty anonymous subclass, so only its URI matters.
	 */
	private static Resource resource(String uri) throws URISyntaxException {
		return new Resource(uri) { };
	}

	@Test
	public void addContainsRemove() throws Exception {
		Resource.Table t = new Resource.Table();
		Resource a = resource("http://a"), a2 = resource("http://a"), b = resource("http://b");
		assertTrue(t.add(a));
		assertFalse(t.add(a));
		assertTrue(t.contains(a));
		// Lookup checks identity as well as URI: a2 has a's URI but is not the stored object.
		assertFalse(t.contains(a2));
		// Adding a2 returns false yet replaces a, as the following asserts and get show.
		assertFalse(t.add(a2));
		assertTrue(t.contains(a2));
		assertFalse(t.contains(a));
		assertSame(a2, t.get(new URI("http://a")));
		assertFalse(t.remove(b));
		assertFalse(t.add(a));
		assertTrue(t.contains(a));
		assertEquals(1, t.size());
		Resource.Table other = new Resource.Table();
		// While a is still in t, adding it to a second table throws.
		try { other.add(a); fail("in another table"); } catch (IllegalArgumentException ex) { }
		assertTrue(t.remove(a));
		assertTrue(other.add(a));
		assertTrue(t.isEmpty());
	}

	@Test
	public void growAndIterate() throws Exception {
		Resource.Table t = new Resource.Table();
		Set<Resource> all = new HashSet<>();
		for (int i = 0; i < 20; ++i) {
			Resource r = resource("http://host/" + i);
			all.add(r);
			t.add(r);
		}
		assertEquals(20, t.size());
		assertEquals(all, new HashSet<>(t));
		Iterator<Resource> it = t.iterator();
		try { it.remove(); fail("nothing to remove"); } catch (IllegalStateException ex) { }
		while (it.hasNext()) {
			Resource r = it.next();
			// Paths /0 to /9 have length 2, so 10 of the 20 entries are removed and 10 remain.
			if (r.uri.getPath().length() == 2) {
				it.remove();
				all.remove(r);
			}
		}
		assertEquals(all, new HashSet<>(t));
		assertEquals(10, t.size());
		it = t.iterator();
		it.next();
		t.add(resource("http://host/x"));
		try { it.next(); fail("stale"); } catch (ConcurrentModificationException ex) { }
		t.clear();
		assertTrue(t.isEmpty());
	}
}
