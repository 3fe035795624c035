/*
 * Tests a reference undirected graph and the outcomes it reports as Result values. An outcome is
 * one value, an exception, or a set of allowed values when the order is free. Iterators over the
 * vertex and edge sets remove through the graph and fail fast after outside changes.
 */
package edu.raldalor.cs351.test;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.Test;

import edu.raldalor.cs.random.ChoiceResult;
import edu.raldalor.cs.random.ExceptionResult;
import edu.raldalor.cs.random.NormalResult;
import edu.raldalor.cs.random.Result;
import edu.raldalor.cs351.test.util.UnorderedIterator;
import edu.raldalor.cs351.util.Edge;

public class ReferenceGraphTest {

	/**
	 * Each string names an edge: its first character is one vertex and the rest is the other.
	 */
	private ReferenceGraph graph(String... edges) {
		ReferenceGraph g = new ReferenceGraph();
		for (String e : edges) g.addEdge(e.substring(0, 1), e.substring(1));
		return g;
	}

	@Test
	public void verticesAndEdges() {
		// This gives vertices a, b, c and d, with edges b-a, b-c and c-d.
		ReferenceGraph g = graph("ba", "bc", "cd");
		assertEquals(4, g.order());
		assertEquals(3, g.size());
		assertTrue(g.containsEdge("a", "b"));
		assertFalse(g.addEdge("a", "b"));
		assertFalse(g.containsEdge("a", "c"));
		assertTrue(g.addVertex("e"));
		assertFalse(g.addVertex("e"));
		try { g.addEdge("a", "a"); fail("loop"); } catch (IllegalArgumentException ex) { }
		assertTrue(g.removeEdge("c", "b"));
		assertFalse(g.removeEdge("c", "b"));
		assertEquals(new HashSet<>(Arrays.asList("a")), g.getConnected("b"));
		assertNull(g.getConnected("z"));
		// Removing d also drops edge c-d, which leaves only b-a.
		assertTrue(g.removeVertex("d"));
		assertFalse(g.containsVertex("d"));
		assertEquals(1, g.size());
		assertEquals(new HashSet<>(Arrays.asList(new Edge<>("b", "a"))), g.edgeSet());
		assertTrue(g.getConnected("c").isEmpty());
	}

	@Test
	public void connectedString() {
		ReferenceGraph g = graph("ab", "ac", "ad", "be");
		g.addVertex("f");
		// An absent vertex gives an exception result instead of throwing.
		Result<String> r = g.getConnectedString("z");
		assertTrue(((ExceptionResult<String>) r).exception instanceof NullPointerException);
		assertEquals("[]", ((NormalResult<String>) g.getConnectedString("f")).value);
		assertEquals(new HashSet<>(Arrays.asList("[b]")), ((ChoiceResult<String>) g.getConnectedString("e")).choices);
		// a has three neighbors, so each of the 3! = 6 orders is an allowed string.
		Set<String> orders = ((ChoiceResult<String>) g.getConnectedString("a")).choices;
		assertEquals(6, orders.size());
		assertTrue(orders.contains("[d, b, c]"));
	}

	@Test
	public void nextChoice() {
		ReferenceGraph g = graph("ab");
		g.addVertex("c");
		UnorderedIterator<String> it = g.vertexSet().unorderedIterator();
		// The first step may give any of the three vertices. choose rejects a value outside the
		// set and accepts b, which remove then deletes.
		ChoiceResult<String> r = (ChoiceResult<String>) it.nextChoice();
		assertEquals(3, r.choices.size());
		assertFalse(r.choose("z"));
		assertTrue(r.choose("b"));
		it.remove();
		assertFalse(g.containsVertex("b"));
		assertEquals(0, g.size());
		assertTrue(((ChoiceResult<String>) it.nextChoice()).choose("a"));
		// With c the only vertex left, the outcome is a single normal value. Past the end, it
		// becomes a NoSuchElementException result.
		assertEquals("c", ((NormalResult<String>) it.nextChoice()).value);
		assertTrue(((ExceptionResult<String>) it.nextChoice()).exception instanceof NoSuchElementException);
		it = g.vertexSet().unorderedIterator();
		g.addVertex("d");
		assertTrue(((ExceptionResult<String>) it.nextChoice()).exception instanceof ConcurrentModificationException);
	}

	@Test
	public void failFastIterators() {
		ReferenceGraph g = graph("ab", "bc", "cd");
		Iterator<Edge<String>> it = g.edgeSet().iterator();
		Edge<String> e = it.next();
		assertEquals("a", e.a);
		assertEquals("b", e.b);
		it.remove();
		assertTrue(it.hasNext());
		assertEquals(2, g.size());
		g.addEdge("d", "a");
		try { it.next(); fail("stale edge iterator"); } catch (ConcurrentModificationException ex) { }
		Iterator<String> vs = g.vertexSet().iterator();
		assertEquals("a", vs.next());
		vs.remove();
		assertEquals("b", vs.next());
		// Removing vertex a through the iterator also dropped edge d-a, so b-c and c-d remain.
		assertEquals(2, g.size());
		g.addVertex("e");
		try { vs.hasNext(); fail("stale vertex iterator"); } catch (ConcurrentModificationException ex) { }
	}
}
