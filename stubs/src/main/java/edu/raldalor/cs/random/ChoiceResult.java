// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.random;

import java.util.Set;
import java.util.function.Consumer;

/**
 * A call that may give any one of a set of values.
 *
 * @param <T> type of the values
 */
public class ChoiceResult<T> implements Result<T> {
	public final Set<T> choices;
	private final Consumer<T> onChoice;

	/**
	 * @param choices the values allowed
	 * @param onChoice told of the value chosen, or null
	 */
	public ChoiceResult(Set<T> choices, Consumer<T> onChoice) {
		this.choices = choices;
		this.onChoice = onChoice;
	}

	/**
	 * Choose a value: whether it is allowed; if so, the consumer is told of it.
	 */
	public boolean choose(T value) {
		if (!choices.contains(value)) return false;
		if (onChoice != null) onChoice.accept(value);
		return true;
	}

	@Override
	public String toString() {
		return "one of " + choices;
	}
}
