package edu.raldalor.cs351.test;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public class ReferenceSet<E> extends AbstractSet<E> {

	private Set<E> wrapped;
	
	@Override
	public Iterator<E> iterator() {
		return null;
	}

	@Override
	public int size() {
		return wrapped.size();
	}

}
