/*
 * Posted by FilterListAdapter.reload, so the redraw runs on the handler's thread after the lists
 * have been rebuilt.
 */
package com.jd.lib.airticket.filter;

final class RefreshRunnable2 implements Runnable
{
	final FilterListAdapter owner;
	
    RefreshRunnable2(FilterListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.notifyDataSetChanged();
    }
}
