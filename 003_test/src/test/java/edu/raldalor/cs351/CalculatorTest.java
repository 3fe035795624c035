/*
 * Drives a Calculator one value or operation at a time, checking precedence, parentheses, results
 * reused as left operands, late division-by-zero errors and the calls refused in each state.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.util.EmptyStackException;

import org.junit.Test;

public class CalculatorTest {

	private final Calculator c = new Calculator();

	private void expectBadState(Runnable r) {
		try { r.run(); fail("should be in a bad state"); } catch (IllegalStateException ex) { }
	}

	@Test
	public void precedenceAndParentheses() {
		// 2 - 3 * 4 - (1 + 2) * 2 = -16
		c.value(2); c.binop(Operation.MINUS); c.value(3); c.binop(Operation.TIMES); c.value(4);
		// MINUS first does the pending TIMES and MINUS: 3 * 4 = 12, then 2 - 12 = -10.
		c.binop(Operation.MINUS);
		assertEquals(-10, c.getCurrent());
		c.open(); c.value(1); c.binop(Operation.PLUS); c.value(2); c.close();
		assertEquals(3, c.getCurrent());
		c.binop(Operation.TIMES); c.value(2);
		assertEquals(-16, c.compute());
		// going on from the result: -16 / (9 sqrt + ( 1 = 
		c.binop(Operation.DIVIDE); c.open(); c.value(9); c.sqrt(); c.binop(Operation.PLUS); c.open(); c.value(1);
		// compute closes both open parentheses: 3 + 1 = 4, then -16 / 4 = -4.
		assertEquals(-4, c.compute());
	}

	@Test
	public void closeWithNoneOpen() {
		c.value(2); c.binop(Operation.PLUS); c.value(3);
		// close still does 2 + 3 before finding no parenthesis, and the state stays after a value.
		try { c.close(); fail("none open"); } catch (EmptyStackException ex) { }
		assertEquals(5, c.getCurrent());
		expectBadState(() -> c.value(1));
		c.binop(Operation.TIMES); c.value(4);
		assertEquals(20, c.compute());
	}

	@Test
	public void divisionByZeroIsLate() {
		c.value(8); c.binop(Operation.DIVIDE); c.value(0); c.sqrt();
		// sqrt of 0 keeps the divisor at 0; the division fails only when PLUS reduces it, and the
		// calculator is cleared.
		try { c.binop(Operation.PLUS); fail("divided by zero"); } catch (ArithmeticException ex) { }
		assertEquals(0, c.getCurrent());
		c.value(5);
		assertEquals(5, c.compute());
	}

	@Test
	public void badStates() {
		expectBadState(c::close);
		c.value(7);
		expectBadState(() -> c.value(1));
		expectBadState(c::open);
		c.binop(Operation.MINUS);
		expectBadState(() -> c.binop(Operation.PLUS));
		expectBadState(c::sqrt);
		expectBadState(c::compute);
		expectBadState(c::close);
		c.value(3);
		assertEquals(4, c.compute());
		c.sqrt();
		assertEquals(2, c.getCurrent());
		c.clear();
		assertEquals(0, c.compute());
	}
}
