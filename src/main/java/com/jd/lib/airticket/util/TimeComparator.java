/*
 * Orders AirTicketProduct items by flight duration and, on equal duration, by the first price
 * entry of the first cabin group. The duration is the first option of journey 0 on a one-way trip,
 * and the sum over journeys 0 and 1 otherwise, chosen by FlightDetailStore.getOneWay(). As in
 * PriceComparator, "desc" puts the smaller value first.
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.corelib.utils.Log;

import java.util.Comparator;

final class TimeComparator implements Comparator<Object> {

    final String sortOrder;
    final boolean includeFees;

    /**
     * Takes the order first and the fee flag second, the reverse of the PriceComparator
     * constructor.
     */
    TimeComparator(String order, boolean fees) {
        this.sortOrder = order;
        this.includeFees = fees;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = 0;

        AirTicketProduct f0 = (AirTicketProduct) first;
        AirTicketProduct f1 = (AirTicketProduct) second;

        int f0Minutes, f1Minutes;

        Log.d("IntFlightInfoManager", "sortByTime f0.getAvailableJourneys().get(0).getAvailableJourneyOptions() =" + f0.journeys.get(0).getOptions());

        //如果是单程按时间排序
        if(FlightDetailStore.getOneWay()) {
            f0Minutes = f0.journeys.get(0).getOptions().get(0).durationMinutes;
            f1Minutes = f1.journeys.get(0).getOptions().get(0).durationMinutes;
        }else {//如果是往返按两程时间的和排序
            f0Minutes = f0.journeys.get(0).getOptions().get(0).durationMinutes + f0.journeys.get(1).getOptions().get(0).durationMinutes;
            f1Minutes = f1.journeys.get(0).getOptions().get(0).durationMinutes + f1.journeys.get(1).getOptions().get(0).durationMinutes;
        }
        Log.d("IntFlightInfoManager", "sortByTime i0 =" + f0Minutes + "   i1 = " + f1Minutes);

        // Example with "desc": 180 and 240 minutes give -1, so the 180-minute product sorts first.
        if(f0Minutes > f1Minutes) {
            result = sortOrder.equals("desc")?1:-1;
        }else if(f0Minutes < f1Minutes) {
            result = sortOrder.equals("desc")?-1:1;
        }else {
            //时长相同按价格排序
            double fee = 0.0;
            // Price data is read only when the durations are equal; tax counts when includeFees is
            // true, and equal totals as well leave the result at 0.
            double ticketPrice = f0.getCabinGroups().get(0).airPriceInfos.get(0).ticketPriceAmount;
            if(includeFees) {
                fee = f0.getCabinGroups().get(0).airPriceInfos.get(0).taxAmount;
            }
            double f0Value = ticketPrice + fee;

            fee = 0.0;
            ticketPrice = f1.getCabinGroups().get(0).airPriceInfos.get(0).ticketPriceAmount;
            if(includeFees) {
                fee = f1.getCabinGroups().get(0).airPriceInfos.get(0).taxAmount;
            }
            double f1Value = ticketPrice + fee;

            if(f0Value > f1Value) {
                Log.d("sortdev", "==========>f0>f1");
                result = sortOrder.equals("desc")?1:-1;
            }else if(f0Value < f1Value) {
                Log.d("sortdev", "==========>f0<f1");
                result = sortOrder.equals("desc")?-1:1;
            }else {
                Log.d("sortdev", "==========>f0==f1");
            }
        }

        return result;
    }
}
