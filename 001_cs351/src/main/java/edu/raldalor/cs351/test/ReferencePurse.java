/*
 * Models a purse as a list that is its own consuming iterator. A static map keeps each coin in at
 * most one purse at a time. next removes the coin after the cursor instead of advancing, so
 * iterating empties the purse.
 */
package edu.raldalor.cs351.test;

import edu.raldalor.cs351.AddableIterator;
import edu.raldalor.cs351.Coin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reference implementation for testing purse contents.
 */
public class ReferencePurse implements Iterable<Coin>, AddableIterator<Coin> {

	private static Map<Coin,ReferencePurse> ownership = new HashMap<Coin,ReferencePurse>();
	
	public static void clearAll() {
		ownership.clear();
	}
	
	private List<Coin> contents = new ArrayList<Coin>();

	private void take(Coin c) {
		if (ownership.get(c) != null) throw new IllegalArgumentException("already owned");
		ownership.put(c,this);
	}
	
	private void release(Coin c) {
		ownership.remove(c);
	}
	
	public int size() {
		return contents.size();
	}

	/**
	 * Position of the last coin before the cursor, where -1 means the start. For example, with
	 * [a,b] at -1, addBefore(c) gives [c,a,b] at 0, so next still returns a.
	 */
	private int index = -1;
	
	@Override
	public AddableIterator<Coin> iterator() {
		index = -1;
		return this;
	}

	@Override
	public boolean hasNext() {
		if (index +1 < contents.size()) {
			return true;
		}
		return false;
	}

	@Override
	public Coin next() {
		if (!hasNext()) throw new NoSuchElementException("no more");
		Coin result = contents.remove(index+1);
		release(result);
		return result;
	}

	@Override
	public void addBefore(Coin elem) {
		take(elem);
		index++;
		contents.add(index, elem);
	}

	@Override
	public void addAfter(Coin elem) {
		take(elem);
		contents.add(index+1, elem);
		
	}

}
