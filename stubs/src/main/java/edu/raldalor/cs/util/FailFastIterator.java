// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.util;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.function.IntSupplier;

/**
 * An iterator that throws {@link ConcurrentModificationException} once its
 * collection's version is not the one it expects: the version when it was made,
 * or the one that its own last remove gave.
 *
 * @param <E> type of elements
 */
public class FailFastIterator<E> implements Iterator<E> {
	private final Iterator<E> wrapped;
	private final IntSupplier version;
	private final IntSupplier nextVersion;
	private int expected;

	/**
	 * @param wrapped the iterator doing the work
	 * @param version gives the collection's version
	 * @param nextVersion increments the collection's version and gives the new one
	 */
	public FailFastIterator(Iterator<E> wrapped, IntSupplier version, IntSupplier nextVersion) {
		this.wrapped = wrapped;
		this.version = version;
		this.nextVersion = nextVersion;
		expected = version.getAsInt();
	}

	private void checkVersion() {
		if (version.getAsInt() != expected) throw new ConcurrentModificationException("stale");
	}

	@Override
	public boolean hasNext() {
		checkVersion();
		return wrapped.hasNext();
	}

	@Override
	public E next() {
		checkVersion();
		return wrapped.next();
	}

	@Override
	public void remove() {
		checkVersion();
		wrapped.remove();
		expected = nextVersion.getAsInt();
	}
}
