/*
 * Checks which URLs a reader pulls from an HTML page read from a stream. Each URL is resolved
 * against the page URL, or against a base element that comes before it. Links inside scripts and
 * comments are skipped, and malformed or truncated markup still yields the links before the damage
 * without failing.
 */
package edu.raldalor.cs351;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class URLHTMLReaderTest {

	/**
	 * Reads the page as UTF-8 bytes against a page URL in /dir/ and collects each URL the reader
	 * gives, in order.
	 */
	private static List<String> urls(String page) throws Exception {
		URLHTMLReader r = new URLHTMLReader(new URL("http://example.org/dir/page.html"),
				new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)));
		List<String> result = new ArrayList<>();
		while (r.hasNext()) result.add(r.next().toString());
		return result;
	}

	@Test
	public void linksOfAPage() throws Exception {
		// Relative links resolve against /dir/, and entity and character references are decoded. A
		// bare attribute such as title does not stop the parse, the base element moves later links
		// to its host, and a form action counts as a link.
		assertEquals(List.of("http://example.org/dir/a.html", "http://example.org/img/b.png",
				"http://example.org/dir/c?x=1&y=2", "http://other.org/base/d.html",
				"http://other.org/base/e.cgi", "http://other.org/f"),
			urls("<!DOCTYPE html>\n<?xml version='1.0'?><html><head>\n"
				+ "<script>var s = '<a href=\"script.html\">';</script>\n"
				+ "<!-- <a href=\"comment.html\"> -->\n"
				+ "</head><body><p>Text &amp; <a href='a.html'>a</a>\n"
				+ "<img src=/img/b.png alt=\"a &quot;b&quot;\"/> <a title href=\"c?x=1&amp;y=2\">c</a>\n"
				+ "<base href=\"http://other.org/base/\"><a href=d.html>d</a>\n"
				+ "<form action=\"e.cgi\"></form><A hidden href=\"&#x2F;&#102;\">f</A></body></html>"));
	}

	@Test
	public void linksAroundMalformedMarkup() throws Exception {
		// The unclosed quote on b.html runs to the end of input, so only a.html comes out.
		assertEquals(List.of("http://example.org/dir/a.html"),
			urls("<body><a href=\"a.html\"></a><a href=\"b.html></a></body>"));
		assertEquals(List.of("http://example.org/dir/a.html", "http://example.org/dir/b.html", "http://example.org/dir/c.html"),
			urls("<body><a href=a.html></a><a href=\"b.html\"<p><a href=c.html></body>"));
		assertEquals(List.of(), urls("<p><script>no end"));
		assertEquals(List.of("http://example.org/dir/a.html"), urls("<a href=a.html></a><img"));
	}
}
