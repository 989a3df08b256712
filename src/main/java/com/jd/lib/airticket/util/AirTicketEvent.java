/*
 * Event carrying only the text message handed to BaseEvent.
 */
package com.jd.lib.airticket.util;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class AirTicketEvent extends BaseEvent
{

	public AirTicketEvent(String message)
	{
		super(message);
	}
}
