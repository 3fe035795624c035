// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

/**
 * A call that gave a value.
 *
 * @param <T> type of the value
 */
public class NormalResult<T> implements Result<T> {
	public final T value;

	public NormalResult(T value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
