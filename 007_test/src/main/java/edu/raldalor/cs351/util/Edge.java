package edu.raldalor.cs351.util;

import java.util.Objects;

/**
 * An edge between two vertices of a {@link Graph}.
 * Like the graph, it has no direction: (a,b) equals (b,a).
 *
 * @param <T> type of vertices
 */
public class Edge<T> {
	public final T a;
	public final T b;

	public Edge(T a, T b) {
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Edge)) return false;
		Edge<?> e = (Edge<?>) o;
		// Either order matches, and Objects.equals lets null vertices compare too.
		return Objects.equals(a, e.a) && Objects.equals(b, e.b) || Objects.equals(a, e.b) && Objects.equals(b, e.a);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(a) + Objects.hashCode(b); // the same either way round
	}
}
