/*
 * Gives subclasses a version counter and an iterator that hands out elements in no promised order.
 * The iterator copies the set into a private snapshot when created and consumes that snapshot. It
 * checks the owner's version on each call to catch outside changes. nextChoice reports an error, a
 * single forced element, or the whole remaining snapshot as a choice whose callback consumes the
 * picked element.
 */
package edu.raldalor.cs351.test.util;

import edu.raldalor.cs.random.ChoiceResult;
import edu.raldalor.cs.random.ExceptionResult;
import edu.raldalor.cs.random.NormalResult;
import edu.raldalor.cs.random.Result;

import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class AbstractUnorderedSet<E> extends AbstractSet<E> implements UnorderedSet<E> {
	
	/**
	 * Any operation that changes the set should
	 * increment the version field.  In this way,
	 * iterators can use this field to check for staleness and
	 * throw ConcurrentModificationException when modifications
	 * happen.
	 */
	protected int version = 0;
	
	@Override
	public UnorderedIterator<E> unorderedIterator() {
		return new MyUnorderedIterator();
	}

	protected class MyUnorderedIterator implements UnorderedIterator<E> {

		private Set<E> elements;
		private int myVersion;
		private E current;
		
		protected void reInit() {
			// Copies the owning set, so iteration never walks the live set.
			elements = new HashSet<>(AbstractUnorderedSet.this);
		}
		
		protected MyUnorderedIterator() {
			this.myVersion = version;
			reInit();
		}
		
		protected void checkVersion() {
			if (version != myVersion) 
				throw new ConcurrentModificationException("stale");
		}
		
		@Override
		public boolean hasNext() {
			checkVersion();
			return !elements.isEmpty();
		}

		@Override
		public E next() {
			checkVersion();
			Iterator<E> it = elements.iterator();
			// Takes whatever element the snapshot yields first and drops it from the snapshot. An
			// empty snapshot makes the HashSet iterator throw NoSuchElementException.
			current = it.next();
			it.remove();
			return current;
		}

		@Override
		public Result<E> nextChoice() {
			if (version != myVersion)
				return new ExceptionResult<>(
						new ConcurrentModificationException("stale"));
			if (elements.isEmpty()) 
				return new ExceptionResult<>(
						new NoSuchElementException("no more"));
			if (elements.size() == 1) {
				return new NormalResult<E>(next());
			}
			return new ChoiceResult<E>(elements,(e)-> {
				current = e;
				elements.remove(current);
			});
		}

		@Override
		public void remove() {
			checkVersion();
			if (current == null) throw new IllegalStateException("nothing to remove");
			AbstractUnorderedSet.this.remove(current);
			// Resyncs so this iterator stays valid while other iterators go stale.
			myVersion = ++version;
			current = null;
		}
		
	}
}
