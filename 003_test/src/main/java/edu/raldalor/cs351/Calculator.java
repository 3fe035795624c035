package edu.raldalor.cs351;

import edu.raldalor.cs351.util.IntMath;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * A calculator of long integers, fed one value or operation at a time.
 * Multiplication and division go before addition and subtraction,
 * and parentheses group. A pending operation is done once its right
 * operand is complete, at the next operation, close or compute.
 */
public class Calculator {
	private enum State { STARTING, AFTER_VALUE, WAITING }

	private final Stack<Long> values = new Stack<>(); // left operands of the pending operations
	private final Stack<Operation> operations = new Stack<>(); // pending operations; null for an open parenthesis
	private State state = State.STARTING;
	private long current;

	/**
	 * Give a value: it starts a new expression, or is the operand that is waited for.
	 * @throws IllegalStateException right after a value
	 */
	public void value(long x) {
		if (state == State.AFTER_VALUE) throw new IllegalStateException("value after a value");
		current = x;
		state = State.AFTER_VALUE;
	}

	/**
	 * Give an operation; when starting, the current value is its left operand.
	 * @throws IllegalStateException while waiting for a value
	 * @throws ArithmeticException if a pending division is by zero
	 */
	public void binop(Operation op) {
		if (state == State.WAITING) throw new IllegalStateException("operation without a value");
		reduce(precedence(op));
		values.push(current);
		operations.push(op);
		state = State.WAITING;
	}

	/**
	 * Open a parenthesis.
	 * @throws IllegalStateException right after a value
	 */
	public void open() {
		if (state == State.AFTER_VALUE) throw new IllegalStateException("parenthesis after a value");
		operations.push(null);
		state = State.WAITING;
	}

	/**
	 * Close a parenthesis, doing the operations inside it.
	 * @throws IllegalStateException unless right after a value
	 * @throws EmptyStackException if no parenthesis is open, after doing every pending operation
	 * @throws ArithmeticException if a pending division is by zero
	 */
	public void close() {
		if (state != State.AFTER_VALUE) throw new IllegalStateException("nothing to close");
		reduce(0);
		if (operations.isEmpty()) throw new EmptyStackException();
		operations.pop();
	}

	/**
	 * Replace the current value by its integer square root.
	 * @throws IllegalStateException while waiting for a value
	 */
	public void sqrt() {
		if (state == State.WAITING) throw new IllegalStateException("no value");
		current = IntMath.isqrt(current);
		state = State.AFTER_VALUE;
	}

	/**
	 * Do every pending operation, closing open parentheses, and start anew.
	 * @return the result
	 * @throws IllegalStateException while waiting for a value
	 * @throws ArithmeticException if a pending division is by zero
	 */
	public long compute() {
		if (state == State.WAITING) throw new IllegalStateException("no value");
		for (reduce(0); !operations.isEmpty(); reduce(0)) operations.pop();
		state = State.STARTING;
		return current;
	}

	/**
	 * Return the last value given or worked out.
	 * @return current value
	 */
	public long getCurrent() {
		return current;
	}

	/**
	 * Forget everything and start anew at 0.
	 */
	public void clear() {
		values.clear();
		operations.clear();
		current = 0;
		state = State.STARTING;
	}

	private static int precedence(Operation op) {
		return op == Operation.PLUS || op == Operation.MINUS ? 1 : 2;
	}

	/**
	 * Do the pending operations of at least the given precedence,
	 * down to the innermost open parenthesis.
	 * A division by zero clears the calculator.
	 */
	private void reduce(int precedence) {
		while (!operations.isEmpty() && operations.peek() != null && precedence(operations.peek()) >= precedence) {
			Operation op = operations.pop();
			long left = values.pop();
			switch (op) {
			case PLUS: current = left + current; break;
			case MINUS: current = left - current; break;
			case TIMES: current = left * current; break;
			case DIVIDE:
				if (current == 0) {
					clear();
					throw new ArithmeticException("/ by zero");
				}
				current = left / current;
				break;
			}
		}
	}
}
