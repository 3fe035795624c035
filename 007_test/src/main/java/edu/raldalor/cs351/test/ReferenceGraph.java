/*
 * Keeps an undirected graph of strings as two sorted sets, one of vertices and one of edges, and
 * exposes both through live views that count their changes so iterators can detect outside edits.
 * Every graph mutator goes through those views. Adding an edge first adds its endpoints as
 * vertices. Removing a vertex, whether by the view or by its iterator, also removes each edge
 * touching it. Edges are stored with the smaller endpoint first and compared regardless of
 * orientation, so (x,y) and (y,x) are one edge.
 */
package edu.raldalor.cs351.test;

import edu.raldalor.cs.random.ChoiceResult;
import edu.raldalor.cs.random.ExceptionResult;
import edu.raldalor.cs.random.NormalResult;
import edu.raldalor.cs.random.Result;
import edu.raldalor.cs.util.FailFastIterator;
import edu.raldalor.cs.util.Permutations;
import edu.raldalor.cs351.test.util.AbstractUnorderedSet;
import edu.raldalor.cs351.test.util.UnorderedSet;
import edu.raldalor.cs351.util.Edge;
import edu.raldalor.cs351.util.Graph;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ReferenceGraph implements Graph<String> {
	
	// Compares edges, matching up endpoints when the two edges are oriented differently.
	private static final Comparator<Edge<String>> EDGE_COMP = (e1,e2) -> {
		int c1 = e1.a.compareTo(e1.b);
		int c2 = e2.a.compareTo(e2.b);
		// The net order is by each edge's smaller endpoint, then its larger one: flip pairs up the
		// smaller ends when orientations differ, and the branch on c1 picks whichever of ca or cb
		// holds the smaller ends as the primary key. Example: (x,y) against (y,x) flips, compares
		// x with x and y with y, and yields 0.
		boolean flip = (c1<0) != (c2<0);
		int ca,cb;
		if (flip) {
			ca = e1.a.compareTo(e2.b);
			cb = e1.b.compareTo(e2.a);
		} else {
			ca = e1.a.compareTo(e2.a);
			cb = e1.b.compareTo(e2.b);
		}
		if (c1 < 0) {
			if (ca == 0) return cb;
			else return ca;
		} else {
			if (cb == 0) return ca;
			else return cb;
		}
	};
	
	private Set<String> allVertices;
	
	private Set<Edge<String>> allEdges;
	
	public ReferenceGraph() {
		allVertices = new TreeSet<>();
		// Ordered by EDGE_COMP, so a lookup with either orientation finds the stored edge.
		allEdges = new TreeSet<>(EDGE_COMP);
	}
	
	@Override
	public int order() {
		return allVertices.size();
	}

	@Override
	public int size() {
		return allEdges.size();
	}

	@Override
	public boolean addVertex(String x) {
		// Goes through the view rather than allVertices so the view's version is bumped.
		return vertexSet().add(x);
	}

	@Override
	public boolean containsVertex(String x) {
		return vertexSet().contains(x);
	}

	@Override
	public boolean removeVertex(String a) {
		// Through the view, so edges touching a are removed as well.
		return vertexSet().remove(a);
	}
	
	private Edge<String> makeEdge(String a, String b) {
		return a.compareTo(b) < 0 ? new Edge<String>(a,b) : new Edge<String>(b,a);
	}

	@Override
	public boolean addEdge(String a, String b) throws IllegalArgumentException {
		// Nulls and loops are rejected here; EdgeSet.add then also adds both endpoints as
		// vertices.
		if (a == null || b == null || a.equals(b)) throw new IllegalArgumentException("bad arguments");
		return edgeSet().add(makeEdge(a,b));
	}

	@Override
	public boolean removeEdge(String a, String b) {
		// A bad pair simply cannot be an edge, so this returns false instead of throwing.
		if (a == null || b == null || a.equals(b)) return false;
		return edgeSet().remove(makeEdge(a,b));
	}

	@Override
	public boolean containsEdge(String a, String b) {
		if (a == null || b == null || a.equals(b)) return false;
		return edgeSet().contains(makeEdge(a,b));
	}
	
	/**
	 * An unmodifiable view of vertices
	 * reachable from a via a single edge.
	 * Will not throw ConcurrentModificationException.
	 */
	/*@Pure*/
	public Set<String> getConnected(/*@Nullable*/ String a) {
		// Unknown vertex gives null; otherwise the result is a fresh copy filled by scanning every
		// edge, which is why later graph changes cannot make it throw.
		if (!allVertices.contains(a)) return null;
		Set<String> result = new TreeSet<>();
		for (Edge<String> edge : allEdges) {
			if (a.equals(edge.a)) {
				result.add(edge.b);
			} else if (a.equals(edge.b)) {
				result.add(edge.a);
			}
		}
		return Collections.unmodifiableSet(result);
	}
	
	public Result<String> getConnectedString(/*@Nullable*/ String a) {
		Set<String> results = getConnected(a);
		if (results == null) return new ExceptionResult<>(new NullPointerException());
		// With no neighbours the only answer is the empty set's text "[]".
		if (results.size() < 1) return new NormalResult<>(results + "");
		String[] values = results.toArray(new String[results.size()]);
		Set<String> poss = new HashSet<>();
		// Each arrangement the Permutations iterator yields becomes one possible text, e.g.
		// neighbours b and c give "[b, c]" and "[c, b]".
		Iterator<String[]> it = new Permutations<>(values);
		while (it.hasNext()) poss.add(Arrays.asList(it.next()).toString());
		return new ChoiceResult<>(poss, null);
	}

	private class VertexSet extends AbstractUnorderedSet<String> {
		@Override
		public Iterator<String> iterator() {
			return new VertexIterator();
		}

		@Override
		public int size() {
			return allVertices.size();
		}

		@Override
		public boolean add(String e) {
			if (allVertices.add(e)) {
				++version;
				return true;
			}
			return false;
		}

		@Override
		public boolean contains(Object o) {
			return allVertices.contains(o);
		}
		
		/**
		 * Cascades to the edge set, which bumps its own version once per removed edge.
		 */
		protected void afterRemove(/*@Nullable*/ String v) {
			((EdgeSet)edgeSet).removeAdjoining(v);
		}

		@Override
		public boolean remove(Object o) {
			if (allVertices.remove(o)) {
				++version;
				afterRemove((String)o);
				return true;
			}
			return false;
		}

		private class VertexIterator implements Iterator<String> {
			private int myVersion;
			private Iterator<String> wrapped;

			private VertexIterator() {
				this.myVersion = version;
				this.wrapped = allVertices.iterator();
			}

			protected void checkVersion() {
				if (version != myVersion) throw new ConcurrentModificationException("stale");
			}

			@Override
			public boolean hasNext() {
				checkVersion();
				return wrapped.hasNext();
			}

			private String current;

			@Override
			public String next() {
				checkVersion();
				return current = wrapped.next();
			}

			@Override
			public void remove() {
				checkVersion();
				wrapped.remove();
				myVersion = ++version; // allow this iterator to continue
				VertexSet.this.afterRemove(current);
			}
		}
	}
	
	UnorderedSet<String> vertexSet = new VertexSet();
	
	private class EdgeSet extends AbstractUnorderedSet<Edge<String>> {

		private int incVersion() {
			return ++version;
		}
		
		@Override
		public Iterator<Edge<String>> iterator() {
			// Staleness checks are handed to FailFastIterator along with this set's version reader
			// and incrementer.
			return new FailFastIterator<Edge<String>>(allEdges.iterator(),
					()->version, ()->incVersion());
		}

		@Override
		public int size() {
			return allEdges.size();
		}

		@Override
		public boolean add(Edge<String> e) {
			String a = e.a;
			String b = e.b;
			if (a == null || b == null || a.equals(b)) throw new IllegalArgumentException("bad vertices");
			// Endpoints become vertices before the edge is stored, so every stored edge's ends are
			// in allVertices; the edge is then rebuilt with the smaller end first.
			addVertex(a);
			addVertex(b);
			e = makeEdge(a,b);
			if (allEdges.add(e)) {
				++version;
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean contains(Object o) {
			return allEdges.contains(o);
		}

		@Override
		public boolean remove(Object o) {
			if (allEdges.remove(o)) {
				++version;
				return true;
			} else {
				return false;
			}
		}
		
		public void removeAdjoining(/*@Nullable*/ String v) {
			// Walks allEdges directly, so its own version bumps never trip a stale check here.
			Iterator<Edge<String>> it = allEdges.iterator();
			while (it.hasNext()) {
				Edge<String> e = it.next();
				if (e.a.equals(v) || e.b.equals(v)) {
					++version;
					it.remove();
				}
			}
		}
	}

	UnorderedSet<Edge<String>> edgeSet = new EdgeSet();
	
	@Override
	public UnorderedSet<String> vertexSet() {
		return vertexSet;
	}

	@Override
	public UnorderedSet<Edge<String>> edgeSet() {
		return edgeSet;
	}

}
