// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

/**
 * One step of a random test, run on the reference and on the implementation
 * by {@link AbstractRandomTest}.
 *
 * @param <T> type of what the step's call gives
 */
@FunctionalInterface
public interface Command<T> {
	/**
	 * Run the step on both sides.
	 * @param code gets the Java statements that replay the step in a JUnit test,
	 * asserting the reference's outcome
	 * @return whether the implementation's outcome agrees with the reference's
	 */
	boolean execute(StringBuilder code);
}
