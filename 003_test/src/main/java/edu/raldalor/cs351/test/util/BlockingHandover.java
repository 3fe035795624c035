package edu.raldalor.cs351.test.util;

/**
 * A Handover is used to pass one value at a time from one thread to another.
 * The producer thread puts a new value in the handover, waiting while a previous
 * value is still held and has not been taken.
 * The consumer thread "takes" a value out of the handover, leaving the handover empty.
 * One consumer should consume once each given value.
 * <p>
 * The handover is in one of two states: 
 * <ol>
 * <li> Empty, ready for a new value to be handed over.
 * <li> Holding a value that hasn't been taken yet.
 * </ol>
 * <p>
 * Method {@link #put} waits while a value is held, and then stores the new value.
 * Methods {@link #take} and {@link #check} wait until a value is held, but only {@link #take}
 * empties the handover.  Method {@link #check} leaves the value in the handover.
 * <p>
 * The producer and consumer must agree on the identity of the handover.
 * You can do this using a static field (not recommended), or by passing in the handover object using a constructor when the threads are created. 
 * To start the two threads, create a {@link Thread} with a {@link Runnable} which has the code to put or to take, {@link Thread#start}.
 */
public class BlockingHandover<T> {
	
	private T value;
	private boolean ready; // true if holding a value
	
	/**
	 * Place a new value into the handover, blocking if we already have a value
	 * that has not yet been taken.
	 * @param x value to add
 	 * @throws InterruptedException if thread is interrupted
	 */
	public synchronized void put(T x) throws InterruptedException {
		while (ready) wait();
		value = x;
		ready = true;
		notifyAll();
	}
	
	/**
	 * Get value and empty the handover, leaving it ready for the next put.
	 * This call blocks until we hold a value.
	 * @return value that was previously put
	 * @throws InterruptedException if this thread is interrupted
	 */
	public synchronized T take() throws InterruptedException {
		while (!ready) wait();
		notifyAll();
		ready = false;
		return value;
	}
	
	/** 
	 * Get the value that is handed over, without emptying the handover.
	 * This call blocks until we hold a value.
	 * @return value to read
	 * @throws InterruptedException if thread is interrupted
	 */
	public synchronized T check() throws InterruptedException {
		while (!ready) wait();
		return value;
	}
	
	@Override
	public String toString() {
		return (ready ? "[" + value + "]" : "[]");
	}
}
