/*
 * Keeps one shared, lazily created stack of open activities in the order they were pushed, and
 * unwinds it from the top back to a chosen screen in the flight flow. Activities are meant to push
 * themselves in and remove themselves again. The finish methods then finish and drop entries from
 * the top until a search or list activity is on top. The stack is only created by the first push,
 * so removing or finishing before any push does nothing.
 */
package com.jd.lib.airticket.util;

import android.app.Activity;

import com.jd.lib.airticket.FlightListActivity;
import com.jd.lib.airticket.FlightSearchActivity;
import com.jd.lib.airticket.IntFlightListActivity;

import java.util.NoSuchElementException;
import java.util.Stack;

public final class ActivityStack {
    /**
     * Null until the first push; every other method checks for null before touching it.
     */
    private Stack<Activity> activityStack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public final void push(Activity ac) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(ac);
    }

    /**
     * A null activity, or a stack that is missing or empty, is ignored; otherwise the first entry
     * equal to ac is dropped.
     */
    public final void remove(Activity ac) {
        if (activityStack != null && activityStack.size() > 0) {
            if (ac != null) {
                activityStack.remove(ac);
            }
        }
    }

    /**
     * The FlightSearchActivity itself is kept. If none is on the stack, every entry is finished
     * and the stack empties; lastElement then throws NoSuchElementException, which ends the loop.
     */
    public final void finishAllExceptSearch() {
        if (null != activityStack && activityStack.size() > 0){
            boolean over = false;
            for(;!over;){
                try {
                    if(activityStack.lastElement() instanceof FlightSearchActivity){
                        over = true;
                    }else{
                        // The top entry is finished before it is removed, so it is still
                        // lastElement when finish is called.
                        activityStack.lastElement().finish();
                        activityStack.remove(activityStack.lastElement());
                    }
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                    over = true;
                }
            }

        }
    }

    /**
     * With checkSearch true, unwinds to the nearest FlightListActivity or IntFlightListActivity
     * and keeps it. With false, the first list activity reached is finished too, and the loop
     * stops at the next one. Example with false on [Search, List, Detail, List, Order]: Order is
     * finished, then the upper List (clearing the flag), then Detail; the loop stops with the
     * lower List on top. If no stopping entry exists, the loop ends when the emptied stack throws
     * NoSuchElementException.
     */
    public final void finishUntilListActivity(boolean checkSearch) {
        if (null != activityStack && activityStack.size() > 0){
            boolean over = false;
            if(checkSearch){
                for(;!over;){
                    try {
                        if(activityStack.lastElement() instanceof FlightListActivity || activityStack.lastElement() instanceof IntFlightListActivity){
                            over = true;
                        }else{
                            activityStack.lastElement().finish();
                            activityStack.remove(activityStack.lastElement());
                        }
                    } catch (NoSuchElementException e) {
                        e.printStackTrace();
                        over = true;
                    }
                }
            }else{
                // the first list page on top is finished too; stop at the next one
                boolean checkOneForReturn = true;
                for(;!over;){
                    try {
                        if((activityStack.lastElement() instanceof FlightListActivity || activityStack.lastElement() instanceof IntFlightListActivity) && !checkOneForReturn){
                            over = true;
                        }else{
                            if(activityStack.lastElement() instanceof FlightListActivity || activityStack.lastElement() instanceof IntFlightListActivity){
                                checkOneForReturn = false;
                            }
                            activityStack.lastElement().finish();
                            activityStack.remove(activityStack.lastElement());
                        }
                    } catch (NoSuchElementException e) {
                        e.printStackTrace();
                        over = true;
                    }
                }
            }

        }
    }
}
