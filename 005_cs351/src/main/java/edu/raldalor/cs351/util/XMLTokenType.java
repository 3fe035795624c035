package edu.raldalor.cs351.util;

/**
 * The kinds of token that an {@link XMLTokenizer} gives.
 */
public enum XMLTokenType {
	/** The start of an open tag: {@code <name} */
	OPEN,
	/** An attribute of an open tag, with its value as text */
	ATTR,
	/** The {@code />} that closes an empty element */
	ECLOSE,
	/** An end tag: {@code </name>} */
	ETAG,
	/** Malformed input, with a message as text */
	ERROR,
	/** The end of the input */
	END
}
