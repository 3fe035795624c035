/*
 * Checks a part sequence that robot builds in the order a b c d, with ARM and LEG alternating,
 * through rank lookup, removal by function, cursor movement, insertion around the cursor and
 * cloning. The order helper walks all parts with start(null), so each call also drops the followed
 * function and moves the cursor.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import org.junit.Test;

public class LinkedPartSeqTest {

	private final Part a = new Part("a"), b = new Part("b"), c = new Part("c"), d = new Part("d");

	/** A1 L1 A2 L2 */
	private LinkedPartSeq robot() {
		LinkedPartSeq s = new LinkedPartSeq();
		s.addPart("ARM", a);
		s.addPart("LEG", b);
		s.addPart("ARM", c);
		s.addPart("LEG", d);
		return s;
	}

	private static String order(LinkedPartSeq s) {
		StringBuilder sb = new StringBuilder();
		for (s.start(null); s.isCurrent(); s.advance()) sb.append(s.getCurrent().getSerial());
		return sb.toString();
	}

	@Test
	public void removeAndGetPart() {
		LinkedPartSeq s = robot();
		assertSame(c, s.getPart("ARM", 1));
		assertSame(b, s.getPart(null, 1));
		// LEG has only two parts, so rank 2 finds nothing and leaves no current part.
		assertNull(s.getPart("LEG", 2));
		assertFalse(s.isCurrent());
		assertNull(s.getPart("TAIL", 0));
		try { s.getPart(null, -1); fail("negative rank"); } catch (IllegalArgumentException ex) { }
		assertSame(b, s.removePart("LEG"));
		assertSame(d, s.getCurrent());
		assertSame(d, s.removePart("LEG"));
		assertFalse(s.isCurrent());
		assertNull(s.removePart("LEG"));
		assertSame(a, s.removePart(null));
		assertSame(c, s.getCurrent());
		assertEquals(1, s.size());
		s.removeCurrent();
		assertNull(s.removePart(null));
		try { s.getCurrent(); fail("no current"); } catch (IllegalStateException ex) { }
	}

	@Test
	public void followFunction() {
		LinkedPartSeq s = robot();
		s.start("LEG");
		assertSame(b, s.getCurrent());
		s.advance();
		assertSame(d, s.getCurrent());
		s.start("ARM");
		s.removeCurrent();
		assertSame(c, s.getCurrent());
		s.advance();
		try { s.advance(); fail("no current"); } catch (IllegalStateException ex) { }
		try { s.removeCurrent(); fail("no current"); } catch (IllegalStateException ex) { }
	}

	@Test
	public void addBeforeAndAfter() {
		LinkedPartSeq s = robot();
		s.start(null);
		try { s.addBefore(new Part("x")); fail("no function"); } catch (IllegalStateException ex) { }
		s.getPart("LEG", 0);
		try { s.addAfter(null); fail("null part"); } catch (NullPointerException ex) { }
		// The current part is b, following LEG, so e goes between a and b, and then f goes right
		// after e.
		s.addBefore(new Part("e"));
		s.addAfter(new Part("f"));
		assertEquals("aefbcd", order(s));
		// LEG now holds e f b d in sequence order, so rank 2 is b.
		s.getPart("LEG", 2);
		s.addAfter(new Part("g"));
		assertEquals("g", s.getCurrent().getSerial());
		assertEquals("aefbgcd", order(s));
		assertEquals("g", s.getPart("LEG", 3).getSerial());
		s.getPart("LEG", 9);
		// Rank 9 is past the last LEG part, leaving no current part, so addBefore puts h at the
		// front.
		s.addBefore(new Part("h"));
		assertEquals("haefbgcd", order(s));
		s.getPart("TAIL", 0);
		// With no TAIL part there is no current part, so addAfter puts i at the end.
		s.addAfter(new Part("i"));
		assertEquals("haefbgcdi", order(s));
		assertSame(s.getPart("TAIL", 0), s.getCurrent());
	}

	@Test
	public void cloneIsApart() {
		LinkedPartSeq s = robot();
		s.getPart("ARM", 1);
		LinkedPartSeq t = s.clone();
		assertSame(c, t.getCurrent());
		t.advance();
		assertFalse(t.isCurrent());
		assertSame(c, s.getCurrent());
		// Removing from the clone and adding to the original must not show in the other.
		t.removePart("LEG");
		s.addAfter(new Part("e"));
		assertEquals("abced", order(s));
		assertEquals("acd", order(t));
	}
}
