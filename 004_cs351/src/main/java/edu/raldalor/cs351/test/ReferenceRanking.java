/*
 * Presents a list as a map from 1-based rank to value, where each element's key is its list index
 * plus one. put replaces the value at an existing rank or appends at rank size+1, while insert
 * shifts later values down one rank. The entry-set iterator reads and writes through to the list
 * by index and detects structural changes through a shared version counter.
 */
package edu.raldalor.cs351.test;

import edu.raldalor.cs351.util.AbstractEntry;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ReferenceRanking<T> extends AbstractMap<Integer,T>{
	private class MyEntrySetIterator implements Iterator<Map.Entry<Integer, T>>{
		int cur; 
		int next;
		int colVersion;
		private MyEntrySetIterator() {
			colVersion = version;
		}
		public void checkVersion() {
			if (version != colVersion) throw new ConcurrentModificationException("stale");
		}
		@Override
		public boolean hasNext() {
			checkVersion();
			if(next < elements.size())return true;
			return false;
		}

		@Override
		public Map.Entry<Integer, T> next() {
			if (!hasNext()) throw new NoSuchElementException("no more");
			cur = next;
			++next;
			return new AbstractEntry<Integer, T>(){
				int i;
				{
					// Captures the index at creation, so the entry keeps referring to that
					// position even if the list later shifts.
					i = cur;
				}
				@Override
				public Integer getKey() {
					return i + 1;
				}
				
				@Override
				public T getValue() {
					return elements.get(i);
				}
				@Override
				public T setValue(T newValue) {
					T old = elements.get(i);
					elements.set(i, newValue);
					return old;
				}
			};
		}
		@Override
		public void remove() {
			checkVersion();
			// cur equals next only before the first next() or right after a remove, since remove
			// sets next back to cur.
			if (cur == next) 	throw new IllegalStateException("cannot remove now");
			elements.remove(cur);
			// Removing shifts later elements left, so the following element now sits at index cur.
			next = cur;
			// Keeps this iterator valid while making other iterators fail their version check.
			colVersion = ++version;
		}
	}
	private List<T> elements;
	private int version;
	
	public ReferenceRanking() {
		elements = new ArrayList<>();
	}

	private Set<Map.Entry<Integer, T>> entrySet = new MyEntrySet();
	
	@Override
	public Set<Map.Entry<Integer, T>> entrySet() {
		return entrySet;
	}
	@Override
	public T put(Integer key, T value) {
		T result = null;
		if (key <= 0 || key > size()+1) {
			throw new IllegalArgumentException("bad rank: " + key);
		}
		// A value may be put again only at its own rank; for example, a value at index 2 is
		// accepted only with key 3.
		if (elements.contains(value) && elements.indexOf(value) != key-1) throw new IllegalArgumentException("already has a rank");
		if (key == size()+1) {
			insert(key, value);
			
		} else {
			result = elements.get(key-1);
    		elements.set(key-1, value);
		}
		return result;
	}
	public void insert(int k, T value) {
		if (k <= 0 || k > size()+1) {
			throw new IllegalArgumentException("bad rank: " + k);
		}
		if (elements.contains(value)) {
			throw new IllegalArgumentException("already has a rank");
		} 
		elements.add(k-1, value);
		++version;
	}
	public int getRank(T value) {
		// A value that is absent gives indexOf -1, so its rank is 0.
		return elements.indexOf(value) + 1;
	}
	private class MyEntrySet extends AbstractSet<Entry<Integer, T>> {

		@Override
		public int size() {
			return elements.size();
		}

		@Override
		public Iterator<Map.Entry<Integer, T>> iterator() {
			return new MyEntrySetIterator();
		}
		
	}
}
