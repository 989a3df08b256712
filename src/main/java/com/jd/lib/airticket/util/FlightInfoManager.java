/*
 * Filters and orders lists of AirTicketProduct. filterByCriteria builds a new list from the rules
 * in the IntFilterParam singleton, while the sort methods reorder the caller's list in place,
 * often by clearing it and re-adding grouped sublists. The price and time directions are shared
 * static state: sortByPrice and sortByTime store the order they are given, and sortJourneys,
 * sortRoundTrip and sortWithTopPicks reuse the stored price order. FlightDetailStore.getOneWay()
 * decides whether one journey or two are read, and FlightDetailStore.getAutoSelect() supplies the
 * fee flag passed to the price sort.
 */
package com.jd.lib.airticket.util;

import android.text.TextUtils;

import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.IntFilterParam;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlightInfoManager {

    /**
     * Order handed to TimeComparator; it starts as "desc", which puts shorter durations first, and
     * every sortByTime call overwrites it.
     */
    private static String timeSortStr = "desc";  //时间返回排序格式
    /**
     * Order used by every price sort in this class; "desc" puts lower totals first. Each
     * sortByPrice call overwrites it, including the internal calls that pass the stored value back
     * in.
     */
    private static String priceSortStr = "desc";  //价格返回排序格式

    /**
     * Number of leading positions, counted by index after the price sort, that sortWithTopPicks
     * keeps at the top.
     */
    private static int topPickCount = 1;     //最上面排列的机票数

    /**
     * Maximum number of all-direct products that sortWithTopPicks lifts to just after the top
     * picks; further direct products stay in price order.
     */
    private static int maxSecondaryCount = 5;

    public static String getTimeSortStr() {
        return timeSortStr;
    }

    public static void setTimeSortStr(String timeSortStr) {
        FlightInfoManager.timeSortStr = timeSortStr;
    }

        public static String getPriceSortStr() {
        Log.d("IntFlightInfoManager", "getPriceSortStr priceSortStr =" + priceSortStr);
        return priceSortStr;
    }

    public static void setPriceSortStr(String priceSortStr) {
        Log.d("IntFlightInfoManager", "setPriceSortStr priceSortStr =" + priceSortStr);
        FlightInfoManager.priceSortStr = priceSortStr;
    }

    /**
     * Returns a new list with the products that pass all four rule groups: airline, departure
     * slot, arrival slot and connection city. A rule string that is empty or contains "不限" passes
     * every product. Matching is plain substring search in the rule text, and only the first
     * option of each journey is examined.
     */
    public static List<AirTicketProduct> filterByCriteria(List<AirTicketProduct> list) {
        IntFilterParam intFilterParam = IntFilterParam.getInstance();
        List<AirTicketProduct> filterList = new ArrayList<>();

        //过滤直飞
        if(intFilterParam.roundTrip) {
            // With the roundTrip flag set, only products with no transfers on every journey read
            // go on to the rule checks; only the local reference is replaced, so the caller's list
            // is untouched.
            list = filterDirectFlights(list);
        }

        for (int i = 0; i < list.size(); i++) {
            AirTicketProduct airTicketProduct = list.get(i);
            List<AirTicketProduct.Journey> journeyList = airTicketProduct.journeys;
            boolean airLineMatch = false, depTimeMatch = false, arrTimeMatch = false, turnCityMatch = false;

            //航空公司
            if (!TextUtils.isEmpty(intFilterParam.airLineRules) && !intFilterParam.airLineRules.contains("不限")) {
                    // Passes if any segment of any journey has an airline name found in the rule
                    // text; the break only leaves the segment loop, but once set the flag stays
                    // true.
                    for (int j = 0; j < journeyList.size(); j++) {//去程 返程
                        List<AirTicketProduct.FlightSegment> journeySegmentList = journeyList.get(j).getOptions().get(0).segments;
                        for (int k = 0; k < journeySegmentList.size(); k++) {
                            if (intFilterParam.airLineRules.contains(journeySegmentList.get(k).airLineName)) {
                                airLineMatch = true;
                                break;
                            }
                        }
                    }
            }else {
                airLineMatch = true;
            }

            //起飞时间 去程起飞|返程起飞|去程到达|返程到达|转机城市
            if (!TextUtils.isEmpty(intFilterParam.depTimeRules) && !intFilterParam.depTimeRules.contains("不限")) {
                // Only journey counts of 1 and 2 are handled; any other count leaves depTimeMatch
                // false, so the product is dropped.
                if(journeyList.size() == 1) {//单程
                    //去程起飞
                    if(intFilterParam.depTimeRules.contains("去程起飞" +
                            FlightTextUtils.parseTimeSlot(journeyList.get(0).getOptions().get(0).depTime))) {
                        depTimeMatch = true;
                    }
                }else if(journeyList.size() == 2) {//往返

                    // Each label is a direction word followed by the slot text from parseTimeSlot,
                    // so the rule text must hold these same joined labels for a match.
                    String goTime = "去程起飞" +FlightTextUtils.parseTimeSlot(journeyList.get(0).getOptions().get(0).depTime);
                    // The labels required depend on which directions the rules mention: only 去程
                    // checks the outbound label, only 返程 checks the return label, and both require
                    // both labels, so matching only one of them then fails.
                    String returnTime = "返程起飞" +FlightTextUtils.parseTimeSlot(journeyList.get(1).getOptions().get(0).depTime);

                    //去程起飞
                    if(intFilterParam.depTimeRules.contains("去程") &&
                            !intFilterParam.depTimeRules.contains("返程") &&
                            intFilterParam.depTimeRules.contains(goTime)) {
                        depTimeMatch = true;
                        //返程起飞
                    }else if(!intFilterParam.depTimeRules.contains("去程") &&
                            intFilterParam.depTimeRules.contains("返程") &&
                            intFilterParam.depTimeRules.contains(returnTime)) {
                        depTimeMatch = true;
                        //去程起飞+返程起飞
                    }else if(intFilterParam.depTimeRules.contains("去程") &&
                            intFilterParam.depTimeRules.contains("返程") &&
                            intFilterParam.depTimeRules.contains(goTime) &&
                            intFilterParam.depTimeRules.contains(returnTime)) {
                        depTimeMatch = true;
                    }
                }
            }else {
                depTimeMatch = true;
            }

            //到达时间 去程起飞|返程起飞|去程到达|返程到达|转机城市
            if (!TextUtils.isEmpty(intFilterParam.arrTimeRules) && !intFilterParam.arrTimeRules.contains("不限")) {
                // As with departure, a journey count other than 1 or 2 leaves arrTimeMatch false.
                if(journeyList.size() == 1) {//单程
                    //去程到达
                    if(intFilterParam.arrTimeRules.contains("去程到达" +
                            FlightTextUtils.parseTimeSlot(journeyList.get(0).getOptions().get(0).arrTime))) {
                        arrTimeMatch = true;
                    }
                }else if(journeyList.size() == 2) {
                    // Same label building and three-case rule as the departure check, using
                    // arrival times and the 到达 labels.
                    String goArrTime = "去程到达" +FlightTextUtils.parseTimeSlot(journeyList.get(0).getOptions().get(0).arrTime);
                    String returnArrTime = "返程到达" +FlightTextUtils.parseTimeSlot(journeyList.get(1).getOptions().get(0).arrTime);

                    //去程到达
                    if(intFilterParam.arrTimeRules.contains("去程") &&
                            !intFilterParam.arrTimeRules.contains("返程") &&
                            intFilterParam.arrTimeRules.contains(goArrTime)) {
                        arrTimeMatch = true;
                        //返程到达
                    }else if(!intFilterParam.arrTimeRules.contains("去程") &&
                            intFilterParam.arrTimeRules.contains("返程") &&
                            intFilterParam.arrTimeRules.contains(returnArrTime)) {
                        arrTimeMatch = true;
                        //去程到达+返程到达
                    }else if(intFilterParam.arrTimeRules.contains("去程") &&
                            intFilterParam.arrTimeRules.contains("返程") &&
                            intFilterParam.arrTimeRules.contains(goArrTime) &&
                            intFilterParam.arrTimeRules.contains(returnArrTime)) {
                        arrTimeMatch = true;
                    }
                }
            }else {
                arrTimeMatch = true;
            }

            //转机 去程起飞|返程起飞|去程到达|返程到达|转机城市
            if (!TextUtils.isEmpty(intFilterParam.turnCityRules) && !intFilterParam.turnCityRules.contains("不限")) {
                for (int j = 0; j < journeyList.size(); j++) {//去程 返程
                    List<AirTicketProduct.FlightSegment> journeySegmentList = journeyList.get(j).getOptions().get(0).segments;
                    // A connection city is the departure city of each segment after the first, so
                    // a journey with a single segment never matches.
                    for (int k = 1; k < journeySegmentList.size(); k++) {//1开始为转机
                        if (intFilterParam.turnCityRules.contains(journeySegmentList.get(k).depCityName)) {
                            turnCityMatch = true;
                            break;
                        }
                    }
                }
            }else {
                turnCityMatch = true;
            }

            // Products that pass are added in input order.
            if(airLineMatch && depTimeMatch && arrTimeMatch && turnCityMatch) {
                filterList.add(airTicketProduct);
            }
        }

        return filterList;
    }

    /**
     * Sorts in place with PriceComparator and stores sort as the shared price order, so later
     * grouping sorts reuse it; note decides whether tax is added to the ticket price.
     */
    public static void sortByPrice(List<AirTicketProduct> list, String sort, boolean note) {
        priceSortStr =  sort;
        Log.d("IntFlightInfoManager", "sortByPrice priceSortStr =" + priceSortStr);
        Collections.sort(list, new PriceComparator(note, sort));
    }

    //按时长排序，时长相同再按价格排序
    public static void sortByTime(List<AirTicketProduct> list, String sort, boolean note) {
        // Stores sort as the time order and sorts by total duration, then by price; any exception
        // from the comparator is printed and swallowed, so the call never throws.
        try {
            timeSortStr = sort;
            Collections.sort(list, new TimeComparator(sort, note));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    //直飞和非直飞分组
    public static void sortJourneys(List<AirTicketProduct> list) {
        // One-way lists are split into direct and connecting products, each group is price-sorted
        // with the stored order, and the list is refilled with direct first. Example with
        // lower-first order: direct 300, connecting 200 and direct 100 become direct 100, direct
        // 300, connecting 200.
        if(FlightDetailStore.getOneWay()) {
            List<AirTicketProduct> directFlights = new ArrayList<>();
            List<AirTicketProduct> notDirectFlights = new ArrayList<>();
            try {
                for (int i = 0; i < list.size(); i++) {
                    AirTicketProduct airTicketProduct = list.get(i);
                    // Null entries are skipped, so they are not put back after the clear.
                    if (airTicketProduct == null) continue;
                    if ("0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)) {
                        directFlights.add(airTicketProduct);
                    } else {
                        notDirectFlights.add(airTicketProduct);
                    }
                }
            }catch (Exception e) {
                // An exception ends the grouping; only products grouped before it are re-added
                // after the clear.
                e.printStackTrace();
            }
            // The list is refilled in place, so callers keep their reference and the list must be
            // mutable.
            list.clear();//重新整理
            sortByPrice(directFlights, FlightInfoManager.getPriceSortStr(), FlightDetailStore.getAutoSelect());
            sortByPrice(notDirectFlights, FlightInfoManager.getPriceSortStr(), FlightDetailStore.getAutoSelect());
            list.addAll(directFlights);
            list.addAll(notDirectFlights);
        }else {
            sortRoundTrip(list);
        }
    }

    //直飞和非直飞分组
    private static void sortRoundTrip(List<AirTicketProduct> list) {

        // Three tiers in output order: both journeys direct, exactly one direct, neither direct;
        // each tier is price-sorted on its own. Journeys 0 and 1 are both read, so each product
        // needs two journeys.
        List<AirTicketProduct> bothDirectFlights = new ArrayList<>();//去程返程都直飞
        List<AirTicketProduct> notBothDirectFlights = new ArrayList<>();//去程和返程一个直飞一个不直飞
        List<AirTicketProduct> bothNotDirectFlights = new ArrayList<>();//去程返程都不直飞
        try {
            for (int i = 0; i < list.size(); i++) {
                AirTicketProduct airTicketProduct = list.get(i);
                if (airTicketProduct == null) continue;
                //去程和返程都直飞
                if ("0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)
                        && "0".equals(airTicketProduct.journeys.get(1).getOptions().get(0).transferCount)) {
                    bothDirectFlights.add(airTicketProduct);
                    //去程和返程都不直飞
                } else if (!"0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)
                        && !"0".equals(airTicketProduct.journeys.get(1).getOptions().get(0).transferCount)) {
                    bothNotDirectFlights.add(airTicketProduct);
                } else {
                    notBothDirectFlights.add(airTicketProduct);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        list.clear();//重新整理
        sortByPrice(bothDirectFlights, getPriceSortStr(), FlightDetailStore.getAutoSelect());
        sortByPrice(notBothDirectFlights, getPriceSortStr(), FlightDetailStore.getAutoSelect());
        sortByPrice(bothNotDirectFlights, getPriceSortStr(), FlightDetailStore.getAutoSelect());
        list.addAll(bothDirectFlights);
        list.addAll(notBothDirectFlights);
        list.addAll(bothNotDirectFlights);
    }

    //默认排序，前topPickCount个航班置顶，其后最多maxSecondaryCount个直飞航班排在前面
    public static void sortWithTopPicks(List<AirTicketProduct> list) {

        //默认按价格排序
        sortByPrice(list, priceSortStr, FlightDetailStore.getAutoSelect());

        // The price-sorted list is split by index: the first topPickCount products stay on top,
        // the next direct products, up to maxSecondaryCount, form the second block, and all others
        // keep their price order after them.
        List<AirTicketProduct> firstLine = new ArrayList<>();
        List<AirTicketProduct> secondLine = new ArrayList<>();
        List<AirTicketProduct> otherFlights = new ArrayList<>();

        try {
            for (int i = 0; i < list.size(); i++) {
                AirTicketProduct airTicketProduct = list.get(i);
                if (airTicketProduct == null) continue;
                // Position is the index in the sorted list, so a null at index 0 still uses up the
                // single top slot.
                if (i < topPickCount) {
                    firstLine.add(airTicketProduct);
                } else {
                    boolean allDirect;
                    // Direct means journey 0 has no transfer on a one-way trip, and both journeys
                    // have none on a round trip.
                    if (FlightDetailStore.getOneWay()) {
                        allDirect = "0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount);
                    } else {
                        allDirect = "0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)
                                && "0".equals(airTicketProduct.journeys.get(1).getOptions().get(0).transferCount);
                    }
                    //非前面置顶的航班 有直飞的默认放到第二部分 可能会导致顺序和排序规则不一致
                    if (allDirect && secondLine.size() < maxSecondaryCount) {
                        // Example with the defaults: if seven direct products follow the top pick,
                        // the five cheapest by current order join secondLine and the other two
                        // stay in otherFlights at their price positions.
                        secondLine.add(airTicketProduct);
                    } else {
                        otherFlights.add(airTicketProduct);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        //重新联合
        list.clear();
        list.addAll(firstLine);
        list.addAll(secondLine);
        list.addAll(otherFlights);
    }

    /**
     * Returns a new list holding the products with transfer count "0" on journey 0 for one-way
     * trips, or on journeys 0 and 1 otherwise; nulls are dropped, and an exception returns only
     * the products found before it.
     */
    private static List<AirTicketProduct> filterDirectFlights(List<AirTicketProduct> list) {
        List<AirTicketProduct> directFlights = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                AirTicketProduct airTicketProduct = list.get(i);
                if (airTicketProduct == null) continue;
                if (FlightDetailStore.getOneWay()) {
                    if ("0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)) {
                        directFlights.add(airTicketProduct);
                    }
                } else {
                    if ("0".equals(airTicketProduct.journeys.get(0).getOptions().get(0).transferCount)
                            && "0".equals(airTicketProduct.journeys.get(1).getOptions().get(0).transferCount)) {
                        directFlights.add(airTicketProduct);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return directFlights;
    }

}
