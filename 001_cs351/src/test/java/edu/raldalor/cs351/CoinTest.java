/*
 * Checks that a coin sits in at most one purse, and that addBefore, addAfter, next and iterator
 * place and take coins around the cursor.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;

public class CoinTest {

	@Test
	public void coinInOnePurseAtATime() {
		Coin.Purse p = new Coin.Purse(), q = new Coin.Purse();
		Coin c = new Coin(1);
		p.addAfter(c);
		try { q.addBefore(c); fail("in another purse"); } catch (IllegalArgumentException ex) { }
		try { p.addAfter(c); fail("in this purse"); } catch (IllegalArgumentException ex) { }
		// Taking the coin out with next frees it, so the other purse may then accept it.
		assertSame(c, p.next());
		q.addBefore(c);
		assertEquals(0, p.size());
		assertEquals(1, q.size());
	}

	@Test
	public void order() {
		Coin.Purse p = new Coin.Purse();
		Coin a = new Coin(1), b = new Coin(2), c = new Coin(3), d = new Coin(4);
		p.addAfter(c);
		p.addBefore(a);  // a | c
		p.addAfter(b);   // a | b c
		p.addBefore(d);  // a d | b c
		assertEquals(4, p.size());
		// next takes the coin just after the cursor, leaving a d | c; iterator then moves the
		// cursor back to the start.
		assertSame(b, p.next());
		assertSame(p, p.iterator());
		assertSame(a, p.next());
		assertSame(d, p.next());
		assertSame(c, p.next());
		assertFalse(p.hasNext());
		try { p.next(); fail("empty"); } catch (NoSuchElementException ex) { }
	}
}
