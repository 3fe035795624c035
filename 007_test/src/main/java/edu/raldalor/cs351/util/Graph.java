package edu.raldalor.cs351.util;

import java.util.Set;

/**
 * An undirected graph without loops: the edge (a,b) is the edge (b,a).
 *
 * @param <T> type of vertices
 */
public interface Graph<T> {
	/** Return the number of vertices. */
	int order();

	/** Return the number of edges. */
	int size();

	/** Add a vertex, returning whether it was new. */
	boolean addVertex(T x);

	/** Return whether the vertex is in the graph. */
	boolean containsVertex(T x);

	/** Remove a vertex and its edges, returning whether it was there. */
	boolean removeVertex(T x);

	/**
	 * Add an edge, and its vertices if missing, returning whether the edge was new.
	 * @throws IllegalArgumentException if a vertex is null or both are the same
	 */
	boolean addEdge(T a, T b) throws IllegalArgumentException;

	/** Remove an edge, returning whether it was there. */
	boolean removeEdge(T a, T b);

	/** Return whether the edge is in the graph. */
	boolean containsEdge(T a, T b);

	/** Return the set of vertices, backed by the graph. */
	Set<T> vertexSet();

	/** Return the set of edges, backed by the graph. */
	Set<Edge<T>> edgeSet();
}
