// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over every ordering of some values (n! arrays for n values).
 *
 * @param <T> type of values
 */
public class Permutations<T> implements Iterator<T[]> {
	private final T[] values;
	private int[] order; // indices into values, in the next ordering; null when done

	public Permutations(T[] values) {
		this.values = values;
		order = new int[values.length];
		for (int i = 0; i < order.length; ++i) order[i] = i;
	}

	@Override
	public boolean hasNext() {
		return order != null;
	}

	@Override
	public T[] next() {
		if (order == null) throw new NoSuchElementException("no more");
		T[] result = values.clone();
		for (int i = 0; i < order.length; ++i) result[i] = values[order[i]];
		// step to the next ordering of the indices, in lexicographic order
		int i = order.length - 2;
		while (i >= 0 && order[i] > order[i+1]) --i;
		if (i < 0) {
			order = null;
		} else {
			int j = order.length - 1;
			while (order[j] < order[i]) --j;
			swap(i, j);
			for (int k = i+1, l = order.length-1; k < l; ++k, --l) swap(k, l);
		}
		return result;
	}

	private void swap(int i, int j) {
		int t = order[i];
		order[i] = order[j];
		order[j] = t;
	}
}
