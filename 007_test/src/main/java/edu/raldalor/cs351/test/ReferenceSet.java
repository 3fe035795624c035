/*
 * Delegates iteration, size and add to a private HashSet, leaving the other Set operations to
 * AbstractSet's iterator-based defaults.
 */
package edu.raldalor.cs351.test;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ReferenceSet<E> extends AbstractSet<E> {

	private Set<E> wrapped = new HashSet<>();
	
	@Override
	public Iterator<E> iterator() {
		return wrapped.iterator();
	}

	@Override
	public int size() {
		return wrapped.size();
	}

	@Override
	public boolean add(E e) {
		return wrapped.add(e);
	}

}
