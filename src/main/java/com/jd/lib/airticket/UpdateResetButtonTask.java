/*
 * Enables the filter reset button when any filter text lacks "不限", and disables it when every text
 * checked contains "不限".
 */
package com.jd.lib.airticket;

final class UpdateResetButtonTask implements Runnable {
	final FlightListLoadCallback owner;

	UpdateResetButtonTask(FlightListLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// a filter that is missing leaves the previous text in place
		String selectedText = "";
		if (owner.activity.airportFilter != null) {
			// The airport filter is read twice, for index 2 and index 1, and each text is checked
			// on its own.
			selectedText = owner.activity.airportFilter.getAirportText(2);
		}
		boolean notAllAirport = selectedText.contains("不限") == false;
		if (owner.activity.airportFilter != null) {
			selectedText = owner.activity.airportFilter.getAirportText(1);
		}
		// Each check is ORed into notAllAirport, so one filter without "不限" is enough to enable
		// reset. For example, a deptime text with "不限" and an airline text without it gives true.
		notAllAirport |= selectedText.contains("不限") == false;

		if (owner.activity.deptimeFilter != null) {
			selectedText = owner.activity.deptimeFilter.getSelectedNames();
		}
		notAllAirport |= selectedText.contains("不限") == false;

		if (owner.activity.airlineFilter != null) {
			selectedText = owner.activity.airlineFilter.getSelectedCodes();
		}
		notAllAirport |= selectedText.contains("不限") == false;

		if (owner.activity.planestyleFilter != null) {
			selectedText = owner.activity.planestyleFilter.getSelectedCodes();
		}
		notAllAirport |= selectedText.contains("不限") == false;

		// When isAbTest is set, only the enabled state changes. Otherwise the background also
		// switches between the reset selector and the disabled drawable.
		if (notAllAirport) {
			if (owner.activity.isAbTest == false) {
				owner.activity.filterResetButton.setEnabled(true);
				owner.activity.filterResetButton
						.setBackgroundResource(R.drawable.flight_filter_reset_selector);
			} else {
				owner.activity.filterResetButton.setEnabled(true);
			}
		} else {
			if (owner.activity.isAbTest == false) {
				owner.activity.filterResetButton.setEnabled(false);
				owner.activity.filterResetButton
						.setBackgroundResource(R.drawable.flight_filter_butn_disable);
			} else {
				owner.activity.filterResetButton.setEnabled(false);
			}
		}
	}
}
