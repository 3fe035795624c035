/*
 * Runs an integer calculator on its own thread as a recursive-descent parser that is fed one
 * command at a time: numbers, or the strings "(", ")", "+", "-", "*", "/", "SQRT", "=" and
 * "CLEAR". A caller's op hands a command over on channel and then blocks until the parser puts a
 * reply on results. doExpression handles + and -, doTerm handles * and /, doFactor handles postfix
 * SQRT, and doPrimary handles numbers and parentheses; each one leaves its value in current. CLEAR
 * and division by zero unwind the whole parse back to run, which resets current to 0.
 */
package edu.raldalor.cs351.test;

import edu.raldalor.cs351.test.util.BlockingHandover;
import edu.raldalor.cs351.util.IntMath;

import java.util.EmptyStackException;

public class CalculatorProcess implements Runnable {
	private BlockingHandover<Object> channel = new BlockingHandover<>();
	private BlockingHandover<Object> results = new BlockingHandover<>();

	/**
	 * Volatile because the parser thread writes it while get reads it from the calling thread.
	 */
	private volatile long current;
	private Object ok = null;
	/**
	 * Shared exception instances are handed back as replies, not thrown; badState answers a
	 * command that is not allowed at that point in the parse.
	 */
	private IllegalStateException badState = new IllegalStateException();
	private EmptyStackException emptyStack = new EmptyStackException();
	
	
	/**
	 * Send an operation to the process, and wait for the result!
	 * @param x any object
	 * @return return object, possibly an exception
	 * (ArithmeticException -> divide by zero)
	 * (null means OK)
	 */
	public Object op(Object x) throws InterruptedException {
		// The reply is null (ok) for an accepted command, or otherwise an exception object that
		// says why it was refused.
		channel.put(x);
		return results.take();
	}
	
	public long get() {
		return current;
	}

	@Override
	public void run() {
		try {
		for (;;) {
			try {
				// Each call parses one whole computation up to "="; the loop then starts the next
				// one.
				doEmpty();
			} catch (ArithmeticException ex) {
				// Division by zero shows up only after the divisor was accepted and doTerm has
				// checked the following command, so that command is taken here and gets the
				// exception as its reply.
				channel.take(); // eat command
				current = 0;
				results.put(ex);
			} catch (ClearException ex) {
				// CLEAR was already taken where the exception was thrown; its reply is ok.
				current = 0;
				results.put(ok);
			}
		}
		} catch (InterruptedException ex) {
			// OK to quit now
		}
	}
	
	@SuppressWarnings("fallthrough")
	private void doEmpty() throws InterruptedException {
		boolean skipFirst = false;
		Object x;
		loop:
		while ((x = channel.check()) instanceof String) {
			switch ((String)x) {
			case "(": 
			case "CLEAR":
				skipFirst = false;
				break loop;
			case ")":
				channel.take(); // eat command
				results.put(badState);
				break;
			// An operator first continues from current: after 2 + 3 =, sending * 4 = gives 20.
			case "+":
			case "-":
			case "*":
			case "/":
			case "=":
			case "SQRT":
				// continue from the current value
				skipFirst = true;
				break loop;
			default:
				skipFirst = false;
				break loop;
			}
		}
		for (;;) {
			doExpression(skipFirst);
			x = channel.take();
			switch ((String)x) {
			case "=":
				results.put(ok);
				return;
			case ")":
				// An unmatched ")" ends doExpression early; it is refused with emptyStack, and
				// parsing resumes with current as the left operand.
				results.put(emptyStack);
				// resume processing on next iteration
				skipFirst = true;
				break;
			default:
			
				results.put(new AssertionError("How did we get this: " + x));
				// give up!
				return;
			}
		}
	}
	@SuppressWarnings("fallthrough")
	private void doExpression(boolean skipFirst) throws InterruptedException {
		doTerm(skipFirst);
		for (;;) {
			// c keeps the left operand, since doTerm below overwrites current with the right one.
			long c = current;
			Object x = channel.check();
			if (x instanceof String) {
				switch ((String)x) {
				// "=" and ")" are left unconsumed for the caller that owns them, either doEmpty or
				// a parenthesised doPrimary.
				case "=": case ")":
					return;
				}
			}
			x = channel.take();
			if (x instanceof String) {
				switch ((String) x) {
				case "CLEAR":
					throw clear;
				case "+":
					results.put(ok);
					doTerm(false);
					current = c + current;
					continue;
				case "-":
					results.put(ok);
					doTerm(false);
					current = c - current;
					continue;
				}
			}
			// Anything else, including a number where an operator is expected, is taken and
			// refused, and the loop waits again.
			results.put(badState);
		}
	}

	@SuppressWarnings("fallthrough")
	private void doTerm(boolean skipFirst) throws InterruptedException {
		doFactor(skipFirst);
		for (;;) {
			long c = current;
			Object x = channel.check();
			if (x instanceof String) {
				switch ((String)x) {
				case "=": case "+": case "-": case ")":
					return;
				}
			}
			x = channel.take();
			if (x instanceof String) {
				switch ((String) x) {
				case "CLEAR":
					throw clear;
				case "*":
					results.put(ok);
					doFactor(false);
					current = c * current;
					continue;
				case "/":
					results.put(ok);
					doFactor(false);
					// Long division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3; a
					// zero divisor throws ArithmeticException, which run catches.
					current = c / current;
					continue;
				}
			}
			results.put(badState);
		}
	}

	@SuppressWarnings("fallthrough")
	private void doFactor(boolean skipFirst) throws InterruptedException {
		// With skipFirst the operand is current itself, so no number is read.
		if (!skipFirst) doPrimary();
		for (;;) {
			Object x = channel.check();
			if (x instanceof String) {
				switch ((String)x) {
				// These three are taken; "(" right after a factor is then refused with badState. A
				// Number is not a String, so it is also taken and refused.
				case "SQRT": case "CLEAR": case "(":
					// ok to process
					break;
				default:
					return;
				}
			}
			x = channel.take();
			if (x instanceof String) {
				switch ((String) x) {
				case "SQRT":
					current = IntMath.isqrt(current);
					results.put(ok);
					continue;
				case "CLEAR":
					throw clear;
				}
			}
			results.put(badState);
		}
	}

	
	@SuppressWarnings("fallthrough")
	private void doPrimary() throws InterruptedException {
		for (;;) {
			Object x = channel.take();
			if (x instanceof Number) {
				current = ((Number)x).longValue();
				results.put(ok);
				return;
			}
			if (x instanceof String) {
				switch ((String)x){
				case "=": case "+": case "-": case ")":
				case "*": case "/": case "SQRT":
					// not okay
					break;
				case "(":
					results.put(ok);
					doExpression(false);
					// Leaving "=" for doEmpty lets a missing ")" pass, and the outer levels finish
					// the computation.
					Object y = channel.check();
					if ("=".equals(y)) {
						// do not consume!
						return;
					}
					y = channel.take();
					if (")".equals(y)) {
						results.put(ok);
						return;
					}
					if ("CLEAR".equals(y)) {
						throw clear;
					}
					break;
				case "CLEAR":
					throw clear;
				}
			}
			results.put(badState);
		}
	}

	
	/**
	 * One shared instance is thrown for every CLEAR, and run catches it by its type.
	 */
	private RuntimeException clear = new ClearException();
	
	private class ClearException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public ClearException() {
			super();
		}

	}
}
