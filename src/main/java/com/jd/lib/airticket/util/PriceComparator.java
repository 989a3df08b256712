/*
 * Orders AirTicketProduct items by the first price entry of their first cabin group, with tax
 * added when includeFees is set, and breaks ties by flight duration. When sortOrder is "desc" the
 * smaller value comes first, and any other value puts the larger first. The duration is one
 * journey for a one-way trip and the sum of two journeys otherwise, chosen per comparison from
 * FlightDetailStore.getOneWay().
 */
package com.jd.lib.airticket.util;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.weltetia.corelib.utils.Log;

import java.util.Comparator;

//按价格排序，价格相同再按时长排序
final class PriceComparator implements Comparator<Object> {

    /**
     * When true, taxAmount is added to ticketPriceAmount for both products.
     */
    final boolean includeFees;
    final String sortOrder;

    PriceComparator(boolean fees, String order) {
        this.includeFees = fees;
        this.sortOrder = order;
    }

    @Override
    public final int compare(Object first, Object second) {

        int result = 0;

        AirTicketProduct f0 = (AirTicketProduct) first;
        AirTicketProduct f1 = (AirTicketProduct) second;

        // If either product has no usable first price entry, the pair compares as 0, which leaves
        // those two in their existing order under the stable Collections.sort.
        if (f0 == null || f0.getCabinGroups() == null || f0.getCabinGroups().get(0) == null
                || f0.getCabinGroups().get(0).airPriceInfos == null || f0.getCabinGroups().get(0).airPriceInfos.isEmpty() || f0.getCabinGroups().get(0).airPriceInfos.get(0) == null
                || f1 == null || f1.getCabinGroups() == null || f1.getCabinGroups().get(0) == null
                || f1.getCabinGroups().get(0).airPriceInfos == null || f1.getCabinGroups().get(0).airPriceInfos.isEmpty() || f1.getCabinGroups().get(0).airPriceInfos.get(0) == null) {
            Log.d("sortdev", "==========>sortByPrice null return");
            return result;
        }

        Log.d("sortdev", "==========>sortByPrice not null");

        double fee = 0.0;
        double ticketPrice = f0.getCabinGroups().get(0).airPriceInfos.get(0).ticketPriceAmount;

        if (includeFees) {
            fee = f0.getCabinGroups().get(0).airPriceInfos.get(0).taxAmount;
        }

        double f0Value = ticketPrice + fee;

        fee = 0.0;
        ticketPrice = f1.getCabinGroups().get(0).airPriceInfos.get(0).ticketPriceAmount;
        if (includeFees) {
            fee = f1.getCabinGroups().get(0).airPriceInfos.get(0).taxAmount;
        }

        double f1Value = ticketPrice + fee;

        if (f0Value > f1Value) {
            Log.d("sortdev", "==========>f0>f1");
            // Example with "desc": totals of 500 and 300 give 1, so the 300 product sorts first.
            result = sortOrder.equals("desc") ? 1 : -1;
        } else {
            if(f0Value < f1Value) {
                Log.d("sortdev", "==========>f0<f1");
                result = sortOrder.equals("desc") ? -1 : 1;
            } else {
                Log.d("sortdev", "==========>f0==f1");
                // Equal totals fall back to minutes under the same direction rule; equal minutes
                // as well give 0.
                int f0Minutes, f1Minutes;
                //如果是单程按时间排序
                if(FlightDetailStore.getOneWay()) {
                    f0Minutes = f0.journeys.get(0).getOptions().get(0).durationMinutes;
                    f1Minutes = f1.journeys.get(0).getOptions().get(0).durationMinutes;
                }else {//如果是往返按两程时间的和排序
                    f0Minutes = f0.journeys.get(0).getOptions().get(0).durationMinutes + f0.journeys.get(1).getOptions().get(0).durationMinutes;
                    f1Minutes = f1.journeys.get(0).getOptions().get(0).durationMinutes + f1.journeys.get(1).getOptions().get(0).durationMinutes;
                }

                if (f0Minutes > f1Minutes) {
                    result = sortOrder.equals("desc") ? 1 : -1;
                } else {
                    if (f0Minutes < f1Minutes) {
                        result = sortOrder.equals("desc") ? -1 : 1;
                    }
                }
            }
        }
        return result;
    }
}
