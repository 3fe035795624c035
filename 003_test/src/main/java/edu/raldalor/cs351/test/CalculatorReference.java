/*
 * Adapts ICalculator to a CalculatorProcess: each instance starts its own parser thread, and each
 * calculator call sends one command through op and waits for the reply. Replies that are
 * RuntimeExceptions are rethrown to the caller, while compute and getCurrent read the process's
 * current value.
 */
package edu.raldalor.cs351.test;

public class CalculatorReference implements ICalculator {

	private final CalculatorProcess process = new CalculatorProcess();
	private final Thread thread = new Thread(process);
	
	public CalculatorReference() {
		thread.start();
	}
	
	@Override
	public ICalculator newInstance() {
		return new CalculatorReference();
	}
	
	private void process(Object x) {
		try {
			x = process.op(x);
			// Null replies and replies that are not RuntimeExceptions, such as an AssertionError,
			// return normally.
			if (x instanceof RuntimeException) {
				throw (RuntimeException) x;
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it; the call then returns
			// without a reply.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void value(long x) {
		process(x);
	}

	@Override
	public void open() {
		process("(");
	}

	@Override
	public void close() {
		process(")");
	}

	@Override
	public void binop(Object x) {
		// toString lets a String or a Character such as '+' become the operator command.
		process(x.toString());
	}

	@Override
	public long getCurrent() {
		return process.get();
	}

	@Override
	public void sqrt() {
		process("SQRT");
	}

	@Override
	public long compute() {
		process("=");
		return process.get(); // returns current
	}

	@Override
	public void clear() {
		process("CLEAR");
	}

	public void stop() {
		thread.interrupt();
	}
	
	/**
	 * Runs each argument as a command and prints the current value after it.
	 */
	public static void main(String[] args) {
		CalculatorReference ref = new CalculatorReference();
		for (String arg : args) {
			System.out.print(arg + ": ");
			try {
				try {
					// Arguments that parse as a long are sent as numbers and the rest as commands;
					// for 3 + 4 = the printed values are 3, 3, 4 and 7.
					ref.process(Long.parseLong(arg));
				} catch (NumberFormatException ex) {
					ref.process(arg);
				}
			} catch (RuntimeException ex) {
				System.out.print(ex.getClass().getSimpleName() + " ");
			}
			System.out.println(ref.getCurrent());
		}
		ref.stop();
	}
}
