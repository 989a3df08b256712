/*
 * Runs a rules popup for one row on the caller's thread: it wraps a RulesRequestListener, built
 * from the listener's outer object and the row position, in a RulesUpdateRunnable and runs it at
 * once.
 */
package com.jd.lib.airticket.filter;

final class ChangeRuleTask implements Runnable {
    final IntFlightClassAdapter.MealPolicyClickListener listener;
    final int position;

    ChangeRuleTask(IntFlightClassAdapter.MealPolicyClickListener mealpolicyclicklistener, int i)
    {
        listener = mealpolicyclicklistener;
        position = i;
    }

    @Override
    public final void run()
    {
        try
        {
            // Cached rules go through the same popup as a fresh reply, titled 退改签规则.
            new RulesUpdateRunnable(new RulesRequestListener(listener.outer, position)).run();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
