package edu.raldalor.cs351.test.util;

import java.util.Set;

/**
 * A version of a Set where the iteration order is unpredictable.
 *
 * @param <E> type of elements in the set
 */
public interface UnorderedSet<E> extends Set<E> {
	public UnorderedIterator<E> unorderedIterator();
}
