package com.jd.lib.airticket.filter;

import com.jd.lib.airticket.bean.RuleInfoHolder;

final class ProvisionResultRunnable implements Runnable {

    final ProvisionQueryListener outer;
    final RuleInfoHolder holder;

    ProvisionResultRunnable(ProvisionQueryListener listener, RuleInfoHolder info) {
        outer = listener;
        holder = info;
    }

    @Override
    public void run() {
        // Runs on the adapter's handler with a holder already filled by ProvisionQueryListener,
        // and opens the rule popup for the listener's row.
        outer.owner.showProvisionInfo(holder, outer.position);
    }
}
