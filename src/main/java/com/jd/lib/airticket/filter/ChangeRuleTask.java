package com.jd.lib.airticket.filter;

/**
 * Holds a listener and a row position so the call can run later, from whatever runs this Runnable.
 */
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
        // Any exception is printed and swallowed, so run() never throws to its caller.
        try
        {
            IntFlightClassAdapter.access$200(listener.this$0, "\u9000\u6539\u7B7E\u89C4\u5219", position);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
