/*
 * Pulls link URLs out of an HTML stream one at a time, as an iterator. The constructor and each
 * next() call run getNext, which reads tokens until a src, action or href attribute yields a URL
 * resolved against the current base. A stack of open element names lets an href on a base element
 * replace the base instead of being returned. When scanning stops without a URL, next stays null
 * and iteration ends.
 */
package edu.raldalor.cs351;

import edu.raldalor.cs351.util.XMLTokenizer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import edu.raldalor.cs351.util.XMLTokenType;

public class URLHTMLReader implements Iterator<URL> {
	private URL base;
	private XMLTokenizer xt;
	private Stack<String> open = new Stack<>();
	private URL next;
	private Logger logger = Logger.getLogger("edu.raldalor.cs351.xml");
	
	public URLHTMLReader(URL base, InputStream s) {
		logger.log(Level.FINE, "Reading " + base);
		xt = new XMLTokenizer(new InputStreamReader(s, StandardCharsets.UTF_8));
		xt.addCDATA("script");
		xt.addCDATA("style");
		this.base = base;
		getNext();
	}
	/**
	 * Clearing next first makes the loop stop exactly when a URL is found; any early return leaves
	 * it null, ending iteration.
	 */
	private void getNext() {
		next = null;
		while (next == null && xt.hasNext()) {
			switch (xt.next()) {
			case ATTR:
				String attr = xt.getCurrentText();
				switch (xt.getCurrentName()) {
				case "src":
				case "action":
					try {
						next = new URL(base, attr);
					} catch (MalformedURLException e) {
						logBadURL(attr, e);
					}
					break;
				case "href":
					// The top of the stack is the element whose attributes are being read.
					if (!open.isEmpty() && open.peek().equalsIgnoreCase("base")) {
						try {
							base = new URL(base,attr);
						} catch (MalformedURLException e) {
							logBadURL(attr, e);
						}
						break;
					}
					try {
						next = new URL(base,attr);
					} catch (MalformedURLException e) {
						logBadURL(attr, e);
					}
					break;
				}
				break;
			case OPEN:
				open.push(xt.getCurrentName());
				break;
			case ECLOSE:
				open.pop();
				break;
			case ETAG:
				String prev;
				// Pops until the matching name, discarding elements left unclosed inside it; case
				// is ignored, so </P> closes p.
				do {
					if (open.isEmpty()) {
						logger.warning("unmatched tag: </" + xt.getCurrentName() + ">");
						return;
					}
					prev = open.pop();
				} while (!prev.equalsIgnoreCase(xt.getCurrentName()));
				break;
			case ERROR:
				// An error outside every element ends the scan; inside one it is only logged.
				if (open.isEmpty()) return;
				logger.log(Level.WARNING,"XML error: " + xt.getCurrentText());
				break;
			case END:
				return;
			}
		}
	}
	protected void logBadURL(String attr, MalformedURLException e) {
		logger.log(Level.FINE, "Got malformed url " + attr, e);
	}
	@Override
	public boolean hasNext() {
		if (next != null) return true;
		return false;
	}
	@Override
	public URL next() {
		if (!hasNext()) throw new NoSuchElementException("no more");
		URL result = next;
		// Advancing before returning lets hasNext report whether another URL follows.
		getNext();
		return result;
	}
	
}
