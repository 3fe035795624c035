package edu.raldalor.cs351;

/**
 * A robot whose parts sit in one linked list, in sequence order:
 * the rank of a part within its function follows that order.
 * A cursor picks a current part, and moves among the parts of the function
 * it follows (or among all parts when it follows none).
 */
public class LinkedPartSeq implements Robot, Cloneable {

	private static class Node {
		final Part part;
		final String function;
		Node next;

		Node(Part part, String function, Node next) {
			this.part = part;
			this.function = function;
			this.next = next;
		}
	}

	private Node dummy = new Node(null, null, null);
	// the node before the current one; the last node when there is no current part
	private Node precursor = dummy;
	private String function; // the function followed, null for all parts
	private int size;

	/**
	 * Move the cursor to the first part after the given node
	 * that belongs to the function followed, or to no part.
	 */
	private void seek(Node from) {
		precursor = from;
		while (precursor.next != null && function != null && !function.equals(precursor.next.function)) {
			precursor = precursor.next;
		}
	}

	/**
	 * Add a part at the end, and make it current, following its function.
	 * @return true
	 */
	@Override
	public boolean addPart(String function, Part part) {
		if (part == null || function == null) throw new NullPointerException("part cannot be null");
		this.function = function;
		precursor = dummy;
		while (precursor.next != null) precursor = precursor.next;
		precursor.next = new Node(part, function, null);
		++size;
		return true;
	}

	/**
	 * Remove the first part of the function (or the first part, for null),
	 * following it; the next part of the function becomes current.
	 */
	@Override
	public Part removePart(String function) {
		this.function = function;
		seek(dummy);
		Node n = precursor.next;
		if (n == null) return null;
		precursor.next = n.next;
		--size;
		seek(precursor);
		return n.part;
	}

	/**
	 * Find the part with that rank in the function (or among all parts, for null),
	 * following it; the part found becomes current.
	 * @throws IllegalArgumentException if rank is negative
	 */
	@Override
	public Part getPart(String function, int rank) {
		if (rank < 0) throw new IllegalArgumentException("not allowed");
		start(function);
		while (rank-- > 0 && isCurrent()) seek(precursor.next);
		return isCurrent() ? precursor.next.part : null;
	}

	/**
	 * Return the size of this part sequence.
	 * @return size
	 */
	public int size() {
		return size;
	}

	/**
	 * Follow a function, starting at its first part.
	 * @param func name of function to follow, or null for all parts
	 */
	public void start(String func) {
		function = func;
		seek(dummy);
	}

	/**
	 * Check for a current part.
	 * @return whether there is a current part
	 */
	public boolean isCurrent() {
		return precursor.next != null;
	}

	/**
	 * Retrieve current part.
	 * @return current part
	 * @throws IllegalStateException if there is no current part
	 */
	public Part getCurrent() {
		if (!isCurrent()) throw new IllegalStateException("no current");
		return precursor.next.part;
	}

	/**
	 * Advance to the next part of the function followed.
	 * @throws IllegalStateException if there is no current part
	 */
	public void advance() {
		if (!isCurrent()) throw new IllegalStateException("no current");
		seek(precursor.next);
	}

	/**
	 * Remove the current part; the next part of the function followed becomes current.
	 * @throws IllegalStateException if there is no current part
	 */
	public void removeCurrent() {
		if (!isCurrent()) throw new IllegalStateException("nothing to remove");
		precursor.next = precursor.next.next;
		--size;
		seek(precursor);
	}

	private void check(Part p) {
		if (p == null) throw new NullPointerException();
		if (function == null) throw new IllegalStateException("no function defined");
	}

	/**
	 * Add a part of the function followed before the current part,
	 * or at the front if there is none, and make it current.
	 * @param p the part to add
	 * @throws NullPointerException if the part is null
	 * @throws IllegalStateException if no function is followed
	 */
	public void addBefore(Part p) {
		check(p);
		if (!isCurrent()) precursor = dummy;
		precursor.next = new Node(p, function, precursor.next);
		++size;
	}

	/**
	 * Add a part of the function followed after the current part,
	 * or at the end if there is none, and make it current.
	 * @param p the part to add
	 * @throws NullPointerException if the part is null
	 * @throws IllegalStateException if no function is followed
	 */
	public void addAfter(Part p) {
		check(p);
		if (isCurrent()) precursor = precursor.next;
		precursor.next = new Node(p, function, precursor.next);
		++size;
	}

	/**
	 * Create a new robot with the same parts in new nodes,
	 * the same current part and the same function followed.
	 * @return a copy of this robot
	 */
	@Override
	public LinkedPartSeq clone() {
		LinkedPartSeq result;
		try {
			result = (LinkedPartSeq) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError("forgot to implement cloneable?");
		}
		result.dummy = new Node(null, null, null);
		for (Node n = dummy, c = result.dummy; n != null; n = n.next, c = c.next) {
			if (n == precursor) result.precursor = c;
			if (n.next != null) c.next = new Node(n.next.part, n.next.function, null);
		}
		return result;
	}
}
