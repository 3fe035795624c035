/*
 * Extends the standard Iterator with two element-adding operations, addBefore and addAfter.
 */
package edu.raldalor.cs351;

import java.util.Iterator;

public interface AddableIterator<E> extends Iterator<E>{
	void addBefore(E elem);
	void addAfter(E elem);
}
