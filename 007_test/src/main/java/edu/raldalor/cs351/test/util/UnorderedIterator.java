package edu.raldalor.cs351.test.util;

import edu.raldalor.cs.random.Result;

import java.util.Iterator;

/**
 * An iterator that will arbitrarily choose which
 * value to return next.
 *
 * @param <E> type of elements
 */
public interface UnorderedIterator<E> extends Iterator<E> {
	/**
	 * Return an arbitrary choice of next element to be returned.
	 * @return possible result
	 */
	public Result<E> nextChoice();
}
