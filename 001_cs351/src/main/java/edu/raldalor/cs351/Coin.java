package edu.raldalor.cs351;

import java.util.NoSuchElementException;

/**
 * A coin of some value, which can be in at most one {@link Purse}.
 * The coin itself holds its place in the purse.
 */
public class Coin {
	private final float value;

	private Coin next;
	private Purse purse;

	public Coin(float value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Coin(" + value + ")";
	}

	/**
	 * A sequence of coins with a cursor between two of them.
	 * The purse is its own iterator: {@link #next()} takes out the coin after the cursor.
	 */
	public static class Purse implements Iterable<Coin>, AddableIterator<Coin> {
		private Coin first;
		private Coin before; // the coin just before the cursor, null at the start
		private int size;

		public int size() {
			return size;
		}

		/**
		 * Put the cursor at the start.
		 * @return this purse
		 */
		@Override
		public AddableIterator<Coin> iterator() {
			before = null;
			return this;
		}

		private Coin after() {
			return before == null ? first : before.next;
		}

		@Override
		public boolean hasNext() {
			return after() != null;
		}

		/**
		 * Take out the coin after the cursor; it is then free for any purse.
		 * @throws NoSuchElementException if there is none
		 */
		@Override
		public Coin next() {
			Coin result = after();
			if (result == null) throw new NoSuchElementException("no more");
			if (before == null) first = result.next;
			else before.next = result.next;
			result.next = null;
			result.purse = null;
			--size;
			return result;
		}

		private void insert(Coin c) {
			if (c.purse != null) throw new IllegalArgumentException("already in a purse");
			c.purse = this;
			c.next = after();
			if (before == null) first = c;
			else before.next = c;
			++size;
		}

		/**
		 * Put a coin just before the cursor.
		 * @throws IllegalArgumentException if the coin is in a purse
		 */
		@Override
		public void addBefore(Coin c) {
			insert(c);
			before = c;
		}

		/**
		 * Put a coin just after the cursor, so that it comes next.
		 * @throws IllegalArgumentException if the coin is in a purse
		 */
		@Override
		public void addAfter(Coin c) {
			insert(c);
		}
	}
}
