package edu.raldalor.cs351.util;

/**
 * An edge between two vertices of a {@link Graph}.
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
}
