/*
 * Expects main to print, for each argument, the argument, a colon and the current value, with the
 * exception's simple name before the value when the argument fails, as with an unmatched close or
 * an unknown token.
 */
package edu.raldalor.cs351.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CalculatorReferenceTest {

	@Test
	public void mainRunsEachArgument() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			CalculatorReference.main(new String[] {"2", "+", "3", ")", "*", "4", "=", "(", "foo"});
		} finally {
			System.setOut(out);
		}
		assertEquals(String.join(System.lineSeparator(), "2: 2", "+: 2", "3: 3", "): EmptyStackException 5",
				"*: 5", "4: 4", "=: 20", "(: 20", "foo: IllegalStateException 20", ""), bytes.toString());
	}
}
