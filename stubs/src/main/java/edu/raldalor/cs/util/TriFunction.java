// Stand-in for the course's testing library, written from its callers in this project.
package edu.raldalor.cs.util;

/**
 * A function of three arguments.
 */
@FunctionalInterface
public interface TriFunction<A,B,C,R> {
	R apply(A a, B b, C c);
}
