package edu.raldalor.cs351;

import java.util.Random;

/**
 * A robotic part with a globally unique serial number. 
 */
public class Part {

	private final String serial;


	/**
	 * Construct a part with a specific serial number.
	 * @param sn serial number
	 * @throws NullPointerException if sn is null
	 */
	public Part (String sn) {
		// Rejecting null here means equals and hashCode never dereference a null serial.
		if (sn == null) throw new NullPointerException("null is not a serial number");
		serial = sn;
	}

	/**
	 * Construct a random part.
	 */
	public Part () {
		// The serial comes from an unseeded int, so two such parts can share a serial and then
		// compare equal.
		this("RSN"+(new Random().nextInt()));
	}

	@Override
	public boolean equals(Object x) {
		if (!(x instanceof Part)) return false;
		Part p = (Part)x;
		return serial.equals(p.serial);
	}

	@Override
	public int hashCode() {
		return serial.hashCode();
	}
	
	@Override
	public String toString() {
		return "Part(" + serial + ")";
	}

	/**
	 * Return the unique serial number of this part.
	 * @return serial number of this part 
	 */
	public String getSerial() {
		return serial;
	}
}
