/*
 * Wraps a TreeMap, ordered naturally or by a given comparator, as a Map that rejects null keys and
 * values on put and treats null lookups as absent. A version counter rises when a key is added or
 * removed, but not when an existing key's value is replaced. The entry-set iterator receives a
 * reader for this counter and a way to bump it.
 */
package edu.raldalor.cs351.test;

import edu.raldalor.cs.util.FailFastIterator;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Conservative reference implementation for the Map interface
 * based on the TreeMap implementation.
 *
 * @param <K> type of key
 * @param <V> type of value
 */
public class MapReference<K,V> extends AbstractMap<K,V> {
	private Map<K,V> contents = new TreeMap<>();
	
	public MapReference (Comparator<K> comp) {
		contents = new TreeMap<>(comp);
	}
	
	public MapReference() {
		contents = new TreeMap<>();
	}

	@Override
	public V get(Object key) {
		if (key == null) return null;
		return contents.get(key);
	}

	@Override
	public int size() {
		return contents.size();
	}

	@Override
	public V put(K key, V value) {
		if (key == null || value == null) throw new NullPointerException();
		// Only a new key bumps version, so replacing a value for an existing key is not a
		// structural change.
		if (!contents.containsKey(key)) ++version;
		return contents.put(key, value);
	}

	@Override
	public V remove(Object key) {
		if (key == null) return null;
		// Removing an absent key leaves version unchanged.
		if (contents.containsKey(key)) ++version;
		return contents.remove(key);
	}

	@Override
	public boolean containsKey(Object key) {
		if (key == null) return false;
		return contents.containsKey(key);
	}

	// not normal AbstractMap toString: put << before and >> after.

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<<");
		for (Map.Entry<K, V> e : contents.entrySet()) {
			sb.append(" " + e.getKey());
			sb.append(" " + e.getValue());
		}
		sb.append(" >>");
		return sb.toString();
	}
	
	private Set<Map.Entry<K,V>> entrySet = new EntrySet();
	
	@Override
	public Set<Map.Entry<K,V>> entrySet() {
		return entrySet;
	}
	
	private int version;
	
	private class EntrySet extends AbstractSet<Map.Entry<K,V>> {
		@Override
		public int size() {
			return contents.size();
		}
		
		@Override
		public Iterator<Map.Entry<K, V>> iterator() {
			// The second supplier lets removal through the iterator advance version.
			return new FailFastIterator<>(contents.entrySet().iterator(),
					() -> version,
					() -> ++version);
		}
	}

}
