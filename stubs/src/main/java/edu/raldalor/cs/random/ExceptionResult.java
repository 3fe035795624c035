// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

/**
 * A call that threw an exception.
 *
 * @param <T> type of the value the call would have given
 */
public class ExceptionResult<T> implements Result<T> {
	public final RuntimeException exception;

	public ExceptionResult(RuntimeException exception) {
		this.exception = exception;
	}

	@Override
	public String toString() {
		return "threw " + exception;
	}
}
