package edu.raldalor.cs351.util;

import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Splits XML (or HTML) into the tokens of its tags: open tags, their attributes,
 * the closing of empty elements, and end tags. Text, comments, declarations and
 * processing instructions are passed over, and so is the content of the
 * elements named with {@link #addCDATA(String)}, up to their end tag.
 * After an error in the markup, tokens go on after it, outside any tag;
 * after an error in reading, the next token is the end.
 */
public class XMLTokenizer implements Iterator<XMLTokenType> {
	private final Reader in;
	private int lookahead = -2; // the next character, -2 if not read yet
	private final Set<String> cdata = new HashSet<>();

	private String openName; // the name of the open tag we are in, or null if outside tags
	private String cdataName; // the element whose content comes next, if its content is text
	/**
	 * Set after a read error, so that the token after the ERROR is END.
	 */
	private boolean failed;
	private XMLTokenType type;
	private String name;
	private String text;

	public XMLTokenizer(Reader in) {
		this.in = in;
	}

	/**
	 * Take the content of elements with this name (in any case) as text, not markup.
	 * @param element name of element, such as script
	 */
	public void addCDATA(String element) {
		// Stored in lower case; inTag lower-cases the tag name before looking it up.
		cdata.add(element.toLowerCase());
	}

	public String getCurrentName() {
		return name;
	}

	public String getCurrentText() {
		return text;
	}

	@Override
	public boolean hasNext() {
		// type is null before the first next(), so hasNext() is true then.
		return type != XMLTokenType.END;
	}

	@Override
	public XMLTokenType next() {
		if (!hasNext()) throw new NoSuchElementException("no more tokens");
		// Cleared so that each token shows only its own name and text.
		name = text = null;
		try {
			type = failed ? XMLTokenType.END : token();
		} catch (IOException ex) {
			failed = true;
			type = error("cannot read: " + ex.getMessage());
		}
		return type;
	}

	private int peek() throws IOException {
		// A -1 from the reader at end of input stays in lookahead, so peeking again at the end
		// does not read again.
		if (lookahead == -2) lookahead = in.read();
		return lookahead;
	}

	private int read() throws IOException {
		int c = peek();
		lookahead = -2;
		return c;
	}

	private void skipSpace() throws IOException {
		while (peek() >= 0 && Character.isWhitespace(peek())) read();
	}

	private static boolean isNameStart(int c) {
		return c >= 0 && (Character.isLetter(c) || c == '_' || c == ':');
	}

	private String readName() throws IOException {
		StringBuilder sb = new StringBuilder();
		while (isNameStart(peek()) || peek() >= 0 && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) {
			sb.append((char) read());
		}
		return sb.toString();
	}

	/** Read up to and past the given end, returning what came before it, or null at end of input. */
	private String readUntil(String end, boolean ignoreCase) throws IOException {
		StringBuilder sb = new StringBuilder();
		int n = end.length();
		// Compares the last n characters read with end; for end "-->" and input "a--->" it returns
		// "a-".
		while (sb.length() < n || !end.regionMatches(ignoreCase, 0, sb.substring(sb.length() - n), 0, n)) {
			int c = read();
			if (c < 0) return null;
			sb.append((char) c);
		}
		return sb.substring(0, sb.length() - n);
	}

	private XMLTokenType error(String message) {
		// Leaves the tag, so later tokens are read from outside any tag.
		openName = null;
		text = message;
		return XMLTokenType.ERROR;
	}

	private XMLTokenType token() throws IOException {
		if (openName != null) return inTag();
		if (cdataName != null) {
			String element = cdataName;
			cdataName = null;
			// CDATA content is skipped up to "</name" in any case; endTag then checks the rest of
			// the end tag.
			if (readUntil("</" + element, true) == null) return error("no end tag for <" + element + ">");
			return endTag(element);
		}
		for (;;) {
			int c = read();
			if (c < 0) return XMLTokenType.END;
			if (c != '<') continue; // text
			c = read();
			// "</" with no name gives an empty name, which endTag reports as malformed.
			if (c == '/') return endTag(readName());
			if (c == '!') {
				// "<!--" ends only at "-->"; other "<!" declarations end at the first ">".
				String end = peek() == '-' ? "-->" : ">";
				if (readUntil(end, false) == null) return error("no end to <!");
			} else if (c == '?') {
				if (readUntil("?>", false) == null) return error("no end to <?");
			} else if (isNameStart(c)) {
				// Puts the first character back so that readName reads the whole name.
				lookahead = c;
				name = openName = readName();
				return XMLTokenType.OPEN;
			} else {
				return error("bad character after <");
			}
		}
	}

	/** The end tag of the given name, whose {@code </name} has been read. */
	private XMLTokenType endTag(String element) throws IOException {
		skipSpace();
		if (element.isEmpty() || read() != '>') return error("malformed end tag </" + element);
		name = element;
		return XMLTokenType.ETAG;
	}

	/** The next attribute, or the end of the open tag. */
	private XMLTokenType inTag() throws IOException {
		skipSpace();
		int c = read();
		if (c == '>') {
			// Checked only when the open tag ends, so CDATA content starts after all the
			// attributes; the name keeps its case.
			if (cdata.contains(openName.toLowerCase())) cdataName = openName;
			openName = null;
			// ">" gives no token of its own, so the next token is what follows it.
			return token();
		}
		if (c == '/') {
			if (read() != '>') return error("/ without > in <" + openName + ">");
			openName = null;
			return XMLTokenType.ECLOSE;
		}
		// End of input inside a tag reads as -1 and gives an error.
		if (!isNameStart(c)) return error(c < 0 ? "input ends inside <" + openName + ">" : "bad character in <" + openName + ">");
		lookahead = c;
		name = readName();
		skipSpace();
		if (peek() != '=') {
			// An attribute with no "=" has empty text.
			text = "";
			return XMLTokenType.ATTR;
		}
		read();
		skipSpace();
		c = peek();
		String value;
		if (c == '"' || c == '\'') {
			read();
			// The value runs to the same kind of quote, so the other kind may appear inside it.
			value = readUntil(String.valueOf((char) c), false);
			if (value == null) return error("quote never closed in <" + openName + ">");
		} else {
			StringBuilder sb = new StringBuilder();
			while (peek() >= 0 && peek() != '>' && !Character.isWhitespace(peek())) sb.append((char) read());
			value = sb.toString();
		}
		text = decode(value);
		return XMLTokenType.ATTR;
	}

	/** Replace the character references and the five predefined entities; others stay as they are. */
	private static String decode(String s) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (int amp; (amp = s.indexOf('&', i)) >= 0; ) {
			int semi = s.indexOf(';', amp);
			// With no ";" the ref is empty and matches no case, so the "&" stays.
			String ref = semi < 0 ? "" : s.substring(amp + 1, semi);
			String c = null;
			switch (ref) {
			case "amp": c = "&"; break;
			case "lt": c = "<"; break;
			case "gt": c = ">"; break;
			case "quot": c = "\""; break;
			case "apos": c = "'"; break;
			default:
				try {
					// parseInt throws NumberFormatException and Character.toString(int) throws
					// IllegalArgumentException for a bad code point; the catch takes both.
					if (ref.startsWith("#x") || ref.startsWith("#X")) c = Character.toString(Integer.parseInt(ref.substring(2), 16));
					else if (ref.startsWith("#")) c = Character.toString(Integer.parseInt(ref.substring(1)));
				} catch (IllegalArgumentException ex) {
					// not a character reference: leave it
				}
			}
			if (c == null) {
				// Keeps the "&" and scans on after it, so "&foo;&amp;" gives "&foo;&".
				sb.append(s, i, amp + 1);
				i = amp + 1;
			} else {
				sb.append(s, i, amp).append(c);
				i = semi + 1;
			}
		}
		return sb.append(s.substring(i)).toString();
	}
}
