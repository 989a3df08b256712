/*
 * Keeps the current international flight filter choices in one lazily created shared instance.
 * ECONOMY is the default cabin class and "不限" the default for the other rules. Setters log each
 * new value before storing it.
 */
package com.jd.lib.airticket.bean;

import com.weltetia.corelib.utils.Log;

/**
 * 国际 过滤条件
 *
 */
public final class IntFilterParam {
    /**
     * Each default matches the one reset restores, so a new instance and a reset one hold the same
     * values.
     */
    public String flightClassRules = "ECONOMY"; //舱级过滤
    public String turnCityRules = "不限"; //中转城市过滤
    public String airLineRules = "不限"; //航空公司过滤
    public String depTimeRules = "不限"; //起飞时段过滤
    public String arrTimeRules = "不限"; //抵达时段过滤
    /**
     * No setter here writes it, and toString leaves it out.
     */
    public boolean roundTrip = false;

    private static IntFilterParam instance;

    private IntFilterParam() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static IntFilterParam getInstance() {
        if (instance == null) {
            instance = new IntFilterParam();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Restores every default. roundTrip is set directly, so only the five rule changes are logged.
     */
    public void reset() {
        roundTrip = false;
        setFlightClassRules("ECONOMY");
        setTurnCityRules("不限");
        setAirLineRules("不限");
        setDepTimeRules("不限");
        setArrTimeRules("不限");
    }

    public void setFlightClassRules(String _rules) {
        Log.i("IntFilterParam", "flightClassRules = " + _rules);
        flightClassRules = _rules;
    }

    public void setTurnCityRules(String _rules) {
        Log.i("IntFilterParam", "turnCityRules = " + _rules);
        turnCityRules = _rules;
    }

    public void setAirLineRules(String _rules) {
        Log.i("IntFilterParam", "airLineRules = " + _rules);
        airLineRules = _rules;
    }

    public void setDepTimeRules(String _rules) {
        Log.i("IntFilterParam", "depTimeRules = " + _rules);
        depTimeRules = _rules;
    }

    public void setArrTimeRules(String _rules) {
        Log.i("IntFilterParam", "arrTimeRules = " + _rules);
        arrTimeRules = _rules;
    }

    public String toString() {
        return "flightClassRules = " + flightClassRules + "  turnCityRules = " + turnCityRules
                + "  airLineRules = " + airLineRules + "  depTimeRules = "
                + depTimeRules + "  arrTimeRules = " + arrTimeRules;
    }
}
