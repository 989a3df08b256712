/*
 * Keeps the current domestic flight filter rules as strings in one lazily created shared instance.
 * Each setter logs the new rule before storing it, and reset clears all five rules to empty
 * strings through those setters.
 */
package com.jd.lib.airticket.bean;

import com.weltetia.corelib.utils.Log;

/**
 * 过滤条件
 *
 */
public final class FilterParam {
	/**
	 * Rules start empty, and reset returns them to this state.
	 */
	public String arrAirPortRules = "";
	public String depAirPortRules = "";
	public String airLineRules = "";

	private static FilterParam instance;

	public String depTimeRules = "";
	public String planeStyleRules = ""; //机型过滤规则

	public void setArrAirPortRules(String _rules) {
		Log.i("FilterParam", "arrAirPortRules = " + _rules);
		arrAirPortRules = _rules;
	}

	public void setDepAirPortRules(String _rules) {
		Log.i("FilterParam", "depAirPortRules = " + _rules);
		depAirPortRules = _rules;
	}

	public void setDepTimeRules(String _rules) {
		Log.i("FilterParam", "depTimeRules = " + _rules);
		depTimeRules = _rules;
	}

	public void setPlaneStyleRules(String _rules) {
		Log.i("FilterParam", "planeStyleRules = " + _rules);
		planeStyleRules = _rules;
	}

	public void setAirLineRules(String _rules) {
		Log.i("FilterParam", "airLineRules = " + _rules);
		airLineRules = _rules;
	}
	
	private FilterParam() {
	}

	public static FilterParam getInstance() {
		if (instance == null) {
			instance = new FilterParam();
			return instance;
		} else {
			return instance;
		}
	}
	
	/**
	 * Goes through each setter, so the reset is logged once per rule.
	 */
	public void reset(){
		setAirLineRules("");
		setDepAirPortRules("");
		setArrAirPortRules("");
		setDepTimeRules("");
		setPlaneStyleRules("");
	}

	/**
	 * Lists all five rules with their names on one line.
	 */
	public String toString() {
		return "airlineRules = "+airLineRules+"  depAirPortRules = "+depAirPortRules+"  arrAirPortRules = "+
				arrAirPortRules+"  depTimeRules = "+depTimeRules+"  planeStyleRules = "+planeStyleRules;
	}
}
