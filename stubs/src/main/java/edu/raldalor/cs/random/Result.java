// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

/**
 * The outcome of a call: a value ({@link NormalResult}), an exception
 * ({@link ExceptionResult}) or a choice of values ({@link ChoiceResult}).
 *
 * @param <T> type of the value
 */
public interface Result<T> {
}
