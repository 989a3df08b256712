package com.jd.lib.airticket.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Navigator of the recommended-flights page. The page opens its next screens itself
 * (FlightClassDetailActivity, util.AirTicketNavigator), so this adds nothing to the base.
 */
public class AirticketNavigator extends BaseNavigator {
}
