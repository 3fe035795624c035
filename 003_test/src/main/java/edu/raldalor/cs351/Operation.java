package edu.raldalor.cs351;

/**
 * A binary operation of the {@link Calculator}, printed as its symbol.
 */
public enum Operation {
	PLUS("+"), MINUS("-"), TIMES("*"), DIVIDE("/");

	private final String symbol;

	private Operation(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Return the operation with the given symbol.
	 * @param symbol one of + - * /
	 * @return the operation, or null if there is none
	 */
	public static Operation find(String symbol) {
		for (Operation op : values()) {
			if (op.symbol.equals(symbol)) return op;
		}
		return null;
	}

	/**
	 * Return the name of the constant.
	 * @return name
	 */
	public String getId() {
		return name();
	}

	@Override
	public String toString() {
		return symbol;
	}
}
