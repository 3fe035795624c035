package edu.raldalor.cs351.util;

import java.util.Map;
import java.util.Objects;

/**
 * A map entry that compares, hashes and prints itself as the
 * {@link Map.Entry} contract says, through its key and value.
 * Subclasses give the key and the value.
 *
 * @param <K> type of key
 * @param <V> type of value
 */
public abstract class AbstractEntry<K,V> implements Map.Entry<K,V> {

	@Override
	public boolean equals(Object x) {
		if (!(x instanceof Map.Entry)) return false;
		Map.Entry<?,?> e = (Map.Entry<?,?>)x;
		return Objects.equals(getKey(), e.getKey()) && Objects.equals(getValue(), e.getValue());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
	}

	@Override
	public String toString() {
		return getKey() + "=" + getValue();
	}
}
