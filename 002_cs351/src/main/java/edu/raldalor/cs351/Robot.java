package edu.raldalor.cs351;

/**
 * A robot is an interface to a system to maintain parts organized
 * into (named) functions.
 * A part's location on the robot is the (unique) name of its function and 
 * its unique non-negative rank within that function.
 * There is no limit to the number of parts on a function,
 * and there is no limit to the number of functions.
 */
public interface Robot {
	/**
	 * Add the given part to the robot.  For now, its rank is determined
	 * arbitrarily and cannot be known by the client.
	 * @param function name of function
	 * @param part part to add to the system given its function.
	 * Normally, it is not allowed to have two unique parts with the same serial number.
	 * However, such duplicate parts are allowed onto the same function if the part is
	 * on the end: as the <em>current</em> or <em>last</em> part.
	 * @return If the part was successfully added, true is returned,
	 * otherwise, if the part with the same serial number is already
	 * on this function, false is returned. 
	 * @throws NullPointerException if either argument is null.
	 */
	boolean addPart(String function, Part part);
	
	/**
	 * Remove and return the first part on a function,
	 * if based on the arbitrary ordering of the parts.
	 * @param function name of function whose part is sought.
	 * If this argument is null, a part is chosen arbitrarily.
	 * @return the removed part, or null if there is no
	 * part left on that function.
	 */
	Part removePart(String function);
	
	/**
	 * Look for a part in a particular location.
	 * Note that the first part on a function has rank 0.
	 * @param function function name to search.
	 * If this is null, an arbitrary part is selected.
	 * @param rank 0-based rank within the function,
	 * if based on the arbitrary ordering of the parts.
	 * @return the part with that rank and function,
	 * or null if no such part exists.
	 */
	Part getPart(String function, int rank);
	
}
