/*
 * Serializable key for one flight, made of a sequence number, airline, flight number and departure
 * date.
 */
package com.jd.lib.airticket.bean;

import java.io.Serializable;

public final class FlightKey implements Serializable {
	public long seq;
	public String airways = "";
	public String flightNo ="";
	public String departDate ="";
	
	@Override
	public final boolean equals(Object o) {
		// Needs this key's string fields to be non-null; they start as empty strings.
		return this == o?true:
			(o == null?false:
				(o instanceof FlightKey?
					(this.seq==((FlightKey) o).seq
					&&this.airways.equals(((FlightKey) o).airways)
					&&this.flightNo.equals(((FlightKey) o).flightNo)
					&&this.departDate.equals(((FlightKey) o).departDate)):
					false));
	}
}
