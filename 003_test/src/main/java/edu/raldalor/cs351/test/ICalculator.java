/*
 * The operations of a step-by-step integer calculator: one method per command kind, plus a factory
 * and current-value reads.
 */
package edu.raldalor.cs351.test;

/**
 * Interface for the Calculator (main class)
 */
public interface ICalculator {
	public ICalculator newInstance();
	public void value(long x);
	public void open();
	public void close();
	public void binop(Object x);
	public long getCurrent();
	public void sqrt();
	public long compute();
	public void clear();
}
