package edu.raldalor.cs351.test;

import edu.raldalor.cs351.Part;
import edu.raldalor.cs351.Robot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Reference implementation of our robot part system.
 * This version lists all parts in an unordered map organizing by part function.
 * Each part in each part function is ordered based on arbitrary ranking,
 * and a local iterator maintains a single current element within that part function.
 * A clone must have the same ranking starting at the same current element.
 * 
 * Here the part order is guaranteed to be consistently reproduced in the clone. 
 * 
 * For convenience, we inherit and implement the Robot interface.
 */

public class ReferencePartSeq implements Robot, Cloneable {

	/**
	 * The function name of each part, by its position in the sequence.
	 */
	private List<String> index;
    /**
     * Each global position p is stored in parts.get(index.get(p)) under key p. cur is a global
     * position, and cur == index.size() means no current part. A null type means iteration covers
     * all functions.
     */
    private Map<String,SortedMap<Integer,Part>> parts;
    private String type;
    private int cur;

    /**
     * Drops one position and renumbers every later key down by one. For example, keys {0, 2, 5}
     * minus 2 become {0, 4}.
     */
    private void removePart(int index) {
    	for (Map.Entry<String, SortedMap<Integer, Part>> e : parts.entrySet()) {
    		Map<Integer,Part> oldMap = e.getValue();
    		SortedMap<Integer,Part> newMap = new TreeMap<Integer,Part>();
    		for (Map.Entry<Integer,Part> e2 : oldMap.entrySet()) {
    			if (e2.getKey() == index) {
    				continue;
    			}
    			if (e2.getKey() < index) {
    				newMap.put(e2.getKey(), e2.getValue());
    			} else {
    				newMap.put(e2.getKey() - 1, e2.getValue());
    			}
    		}
    		e.setValue(newMap);
    	}
    	this.index.remove(index);
    }
    
    /**
     * Opens a gap by shifting keys at or after index up by one. For example, {1, 3} with index 2
     * becomes {1, 4}. The caller must then put the part under key index.
     */
    private void addPart(int index, String func) {
    	for (Map.Entry<String, SortedMap<Integer, Part>> e : parts.entrySet()) {
    		Map<Integer,Part> oldMap = e.getValue();
    		SortedMap<Integer,Part> newMap = new TreeMap<Integer,Part>();
    		for (Map.Entry<Integer,Part> e2 : oldMap.entrySet()) {
    			if (e2.getKey() < index) {
    				newMap.put(e2.getKey(), e2.getValue());
    			} else {
    				newMap.put(e2.getKey() + 1, e2.getValue());
    			}
    		}
    		e.setValue(newMap);
    	}
    	this.index.add(index, func);
    	if (!parts.containsKey(func)) parts.put(func, new TreeMap<Integer, Part>());
    }

    public ReferencePartSeq() {
    	index = new ArrayList<String>();
    	parts = new HashMap<String,SortedMap<Integer,Part>>();
    }
    
    /**
     * @inheritDoc
     */
	public boolean addPart(String function, Part part) {
    	if (part == null || function == null) throw new NullPointerException("part cannot be null");
   		 SortedMap<Integer, Part> functionParts = parts.get(function);
	    	if (functionParts == null) {
	    		functionParts = new TreeMap<Integer, Part>();
	    		parts.put(function, functionParts);
	    	}
	    	// Appends at the end of the sequence and makes the new part current.
	    	int first = index.size();
	    	index.add(function);
	    	functionParts.put(first, part);
	    	cur = first;
	    	type = function;
	    	return true;
	}

    /**
     * @inheritDoc
     */
    public Part removePart(String function) {
    	Part result;
    	type = function;
    	int toRemove;
    	if (function == null) {
    		if (index.size() == 0) return null;
    		// Position 0 is the smallest key in its function's map, so this is the part at
    		// position 0.
    		result = parts.get(index.get(0)).values().iterator().next();
    		toRemove = 0;
    		// After removal, the following part shifts into position 0.
    		cur = 0;
    	} else {

    		SortedMap<Integer,Part> functionParts = parts.get(function);
    		if (functionParts == null || functionParts.isEmpty()) {
    			cur = index.size();
    			return null;
    		}
    		Iterator<Map.Entry<Integer, Part>> it = functionParts.entrySet().iterator();
    		Map.Entry<Integer,Part> e =	it.next();
    		toRemove = e.getKey();
    		result = e.getValue();
    		if (it.hasNext()) {
    			// The next part of this function moves down one position once the first is
    			// removed. For example, keys {2, 5} leave cur at 4.
    			cur = it.next().getKey() - 1;
    		} else {
    			// This equals the size after removal, so no part is current.
    			cur = index.size() - 1;
    		}
    	}
    	removePart(toRemove);
    	return result;
    }

    /**
     * @inheritDoc
     */
    public Part getPart(String function, int rank) {
    	// Checked before any state changes, so a negative rank leaves cur and type untouched.
    	if (rank < 0) throw new IllegalArgumentException("not allowed");
    	type = function;
    	if (function == null) {
    		if (rank < index.size()) {
    			cur = rank;
    			return parts.get(index.get(rank)).get(rank);
    		}
    	} else {
    		Map<Integer,Part> functionParts = parts.get(function);
    		if (functionParts != null) {
    			for (Map.Entry<Integer, Part> e : functionParts.entrySet()) {
    				// Counts down through the function's parts in position order. Rank 0 is the
    				// lowest key.
    				if (rank-- == 0) {
    					cur = e.getKey();
    					return e.getValue();
    				}
    			}
    		}
    	}
    	cur = index.size();
    	return null;
    }

    /**
     * Return the size of this part sequence.
     * @return size
     */
    public int size() {
        return index.size();
    }
    

    /**
     * Start using the robot, accessing all parts.
     */
    public void start() { start(null); }
    
    /**
     * Specify the next part or function to consider.
     * @param func name of function to track, or null if considering all functions
     */
    public void start(String func) {
    	type = func;
    	if (func == null) {
    		cur = 0;
    	} else {
    		SortedMap<Integer,Part> functionParts = parts.get(func);
    		if (functionParts != null && !functionParts.isEmpty()) {
    			cur = functionParts.firstKey();
    		} else {
    			cur = index.size();
    		}
    	}
    }
    
    /**
     * Check for more parts to consider.
     * @return whether there are more parts to consider?
     */
    public boolean isCurrent() {
    	if (cur < size()) {
    		return true;
    	}
    	else {
    		return false; 
    	}
    }
    
    /**
     * Retrieve current part.
     * @return current part
     * @throws IllegalStateException if the program is not current
     */
    public Part getCurrent() {
    	if (!isCurrent()) throw new IllegalStateException("no current");
    	return parts.get(index.get(cur)).get(cur);
    }
    
    /**
     * Advance to next part.
     * @throws IllegalStateException if there are no more parts to consider
     */
    public void advance() {
    	if (!isCurrent()) throw new IllegalStateException("no current");
    		if (type == null) {
    			cur ++;
    		} else {
    			// Only keys strictly after cur within the tracked function.
    			SortedMap<Integer,Part> functionParts = parts.get(type).tailMap(cur+1);
    			if (functionParts.isEmpty()) {
    				cur  = index.size();
    			} else {
    				cur  = functionParts.firstKey();
    			}
    		}
    }
    
    /**
     * Remove the current part.
     * @throws IllegalStateException if the program is not current
     */
    public void removeCurrent() {
    	if (cur == index.size()) throw new IllegalStateException("nothign to remove");
    	removePart(cur);
    	// With a null type, cur already names the following part once positions shift down.
    	if (type != null) {
    		// Positions have shifted down, so the next part of this function now has a key at or
    		// after cur.
    		SortedMap<Integer,Part> functionParts = parts.get(type).tailMap(cur);
    		if (functionParts.isEmpty()) {
    			cur  = index.size();
    		} else {
    			cur  = functionParts.firstKey();
    		}
    	}
    }
    
    /**
     * Add a new part before the current part.
     * If the current part doesn't have a function, 
     * it should have a function name set.
     * @param p the part to add
     * @throws NullPointerException if the part is null
     * @throws IllegalStateException if the function has not been determined
     */
    public void addBefore(Part p) {
    	if (p == null) throw new NullPointerException();
    	if (type == null) throw new IllegalStateException("no function defined");
    	// With no current part, the new part goes to the front.
    	if (cur == index.size()) {
    		cur = 0;
    	}
    	// The new part takes position cur and the old current moves to cur + 1, so the new part
    	// becomes current.
    	addPart(cur, type);
    	parts.get(type).put(cur, p);
    }
            
    /**
     * Add a new part after the current part.
     * If the current part doesn't have a function, 
     * it should have a function name set.
     * @param p the part to add
     * @throws NullPointerException if the part is null
     * @throws IllegalStateException if the function has not been determined
     */
    public void addAfter(Part p) {
    	if (p == null) throw new NullPointerException();
    	if (type == null) throw new IllegalStateException("no function defined");
    	// With no current part, cur ends up at the old size, so the part is appended. On an empty
    	// sequence, -1 + 1 gives 0.
    	if (cur == index.size()) {
    		cur = index.size() - 1;
    	}
    	cur++;
    	addPart(cur, type);
    	parts.get(type).put(cur, p);
    	
    }
    
    /**
     * Create a new robot with the same parts,
     * and the same iteration location as the original.
     * The part objects are not cloned, but copied by reference,
     * but the list and maps are newly allocated.
     * @return a copy of this robot
     */
    @Override
    public ReferencePartSeq clone()  {
    	ReferencePartSeq result;    	
    	try {
    		result = (ReferencePartSeq) super.clone();
    	} catch (CloneNotSupportedException e) {
    		throw new AssertionError("forgot to implement cloneable?");    	
    	}
    	// super.clone copies cur and type. The list and each TreeMap are copied, because addBefore
    	// and addAfter put into a map directly and would otherwise affect both copies. Parts stay
    	// shared.
    	result.index = new ArrayList<String>(index);
    	result.parts = new HashMap<String, SortedMap<Integer, Part>>(parts);
    	for (Map.Entry<String, SortedMap<Integer, Part>> e : result.parts.entrySet()) {
    		e.setValue(new TreeMap<Integer,Part>(e.getValue()));
    	}
    	return result;
    }
    
}
