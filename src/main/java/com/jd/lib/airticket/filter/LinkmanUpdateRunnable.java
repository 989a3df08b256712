/*
 * Swaps the LinkmanAdapter's list for the one given to updateItems and redraws, so getCount and
 * the shown rows change in the same run.
 */
package com.jd.lib.airticket.filter;

import java.util.List;

final class LinkmanUpdateRunnable implements Runnable {
    private final List items;
    private final LinkmanAdapter adapter;

    LinkmanUpdateRunnable(LinkmanAdapter linkmanAdapter, List list) {
        this.adapter = linkmanAdapter;
        this.items = list;
    }

    @Override
    public final void run() {
        this.adapter.items = this.items;
        this.adapter.notifyDataSetChanged();
    }
}
