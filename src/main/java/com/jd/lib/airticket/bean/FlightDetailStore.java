/*
 * Keeps the state of one flight booking flow in static fields that every screen reads and writes:
 * search criteria, the chosen flight and fare, the passengers, the coupons, the extra items and
 * the payment parameters. getTotalPrice adds up the fare and tax for each passenger by ticket
 * type, plus the selected extra items. getNetPrice takes the coupon discount, cut to a whole
 * number, off that total, and buildPayParams writes the selected coupons and that net amount into
 * the shared PaymentInfo. reset swaps most containers for empty ones, while clearAll sets most of
 * them to null. The lazy getters recreate some of those nulled objects on first access.
 * bindCompanyView fills in a segment's operating-carrier header inside a flight detail view.
 */
package com.jd.lib.airticket.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.FlightConstants;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static and no instance is created in the code shown, so all callers in the
 * process share one copy of this state.
 */
public final class FlightDetailStore {
    public static String searchKey = "";
    public static String cabinClass = "ECONOMY";
    private static String depCity = "";
    private static String arrCity = "";
    private static String depCityCode = "";
    private static String arrCityCode = "";
    /**
     * The passenger and child counts are kept as strings, separate from the passengers list;
     * getPassengerSize counts the list itself.
     */
    private static String passengerCount = "1";
    private static String childCount = "0";
    private static Calendar departCalendar = null;
    private static Calendar returnCalendar = null;
    /**
     * getPassengerSlots reads this to decide whether the return journey's segments are counted.
     */
    private static boolean oneWay = true;
    private static boolean loaded;
    private static boolean dataReady;
    private static boolean dirty;
    private static boolean cacheFlag;
    private static boolean autoSelect = true;
    private static boolean useAllCoupons = false;
    private static boolean showTax = false;
    private static boolean couponSelected;
    private static boolean useCoupon;
    private static FlightSearchParam2 priceInfo;
    private static AirTicketProduct flightInfo;
    private static AirTicketProduct.CabinInfo selectedFare;
    /**
     * Starts as an empty list; reset replaces it with a new empty list and clearAll sets it to
     * null.
     */
    private static List<PassengerInfo> passengers = new ArrayList<>();
    private static List<ContactInfo> extraList;
    private static ContactInfo2 searchParams = null;
    private static ArrayList<CouponInfo> couponList;
    /**
     * Matches couponList by index: countUsableCoupons reads couponList.get(i) and writes
     * couponCloneList.get(i), so both lists must hold the same coupons in the same order.
     */
    private static ArrayList<CouponInfo> couponCloneList;
    private static ArrayList<CouponInfo> usableCoupons;
    private static ArrayList<CouponInfo> selectableCoupons;
    /**
     * Coupons in this list are appended to whatever list is passed to setUsableCoupons.
     */
    private static ArrayList<CouponInfo> addedCoupons;
    private static ArrayList<InsuranceItem> extraItems;
    private static DeliveryInfo priceFilter = null;
    private static OrderJsonBuilder orderInfo;
    private static PaymentInfo payParams;
    private static KeyValueItem contactInfo;
    private static String originName = "";
    private static String destName = "";
    private static String fareClass = "";
    private static String cabinName = "";
    private static String tripType = "";
    private static String priceNote = "";
    private static String selectedChannel = "";
    /**
     * Per-passenger amounts, counted once for each passenger of the matching ticket type in
     * getTotalPrice.
     */
    private static double adultPrice = 0;
    private static double childPrice = 0;
    private static double adultTax = 0;
    private static double childTax = 0;
    /**
     * Stored as a double, but getCouponDiscount, getNetPrice and buildPayParams all cut it to an
     * int, so 49.9 counts as 49.
     */
    private static double couponDiscount = 0;
    /**
     * -1 means no choice. In buildPayParams, 0 or 3 fills the Jing coupon fields, 1 fills the Dong
     * fields, and any other value leaves both sets of fields as they were.
     */
    private static int selectedIndex = -1;

    public static String getSelectedChannel() {
        return selectedChannel;
    }

    public static void setSelectedChannel(String selectedChannel) {
        FlightDetailStore.selectedChannel = selectedChannel;
    }

    /**
     * Gives the flow fresh empty containers and zeroed prices. It leaves the search criteria
     * alone: cities, calendars, oneWay, passenger and child counts, fare class, cabin and trip
     * type. It also leaves the usable, selectable and added coupon lists, orderInfo, showTax and
     * useCoupon unchanged.
     */
    public static void reset() {
        extraList = new ArrayList<>();
        couponList = new ArrayList<>();
        couponCloneList = new ArrayList<>();
        loaded = false;
        searchParams = new ContactInfo2();
        priceFilter = new DeliveryInfo();
        couponDiscount = 0;
        payParams = new PaymentInfo();
        dataReady = false;
        passengers = new ArrayList<>();
        flightInfo = null;
        selectedFare = null;
        couponSelected = false;
        selectedChannel = "";
        selectedIndex = -1;
        extraItems = new ArrayList<>();
        adultPrice = 0;
        childPrice = 0;
        adultTax = 0;
        childTax = 0;
        autoSelect = true;
        useAllCoupons = false;
        contactInfo = new KeyValueItem();
    }

    /**
     * Unlike reset, this nulls the lists. getPassengers, getCouponList, getSearchParams,
     * getPriceFilter and getContactInfo recreate their objects lazily, but getExtraItems,
     * getExtraList, getUsableCoupons and getSelectableCoupons return null until something is set
     * again.
     */
    public static void clearAll() {
        extraList = null;
        couponList = null;
        couponCloneList = null;
        searchParams = null;
        priceFilter = null;
        couponDiscount = 0;
        payParams = null;
        dataReady = false;
        passengers = null;
        flightInfo = null;
        selectedFare = null;
        // payParams is nulled a few lines above and then replaced here, so it ends up as a new
        // empty PaymentInfo rather than null.
        payParams = new PaymentInfo();
        usableCoupons = null;
        selectableCoupons = null;
        couponSelected = false;
        selectedChannel = "";
        selectedIndex = -1;
        extraItems = null;
        adultPrice = 0;
        childPrice = 0;
        adultTax = 0;
        childTax = 0;
        autoSelect = true;
        useAllCoupons = false;
        contactInfo = null;
    }

    public static boolean getUseAllCoupons() {
        return useAllCoupons;
    }

    public static void setUseAllCoupons(boolean useAllCoupons) {
        FlightDetailStore.useAllCoupons = useAllCoupons;
    }

    public static boolean getAutoSelect() {
        return autoSelect;
    }

    public static void setAutoSelect(boolean autoSelect) {
        FlightDetailStore.autoSelect = autoSelect;
    }

    public static double getAdultPrice() {
        return adultPrice;
    }

    public static void setAdultPrice(double adultPrice) {
        FlightDetailStore.adultPrice = adultPrice;
    }

    public static double getChildPrice() {
        return childPrice;
    }

    public static void setChildPrice(double childPrice) {
        FlightDetailStore.childPrice = childPrice;
    }

    public static double getAdultTax() {
        return adultTax;
    }

    public static void setAdultTax(double adultTax) {
        FlightDetailStore.adultTax = adultTax;
    }

    public static double getChildTax() {
        return childTax;
    }

    public static void setChildTax(double childTax) {
        FlightDetailStore.childTax = childTax;
    }

    public static String getPassengerCount() {
        return passengerCount;
    }

    public static void setPassengerCount(String passengerCount) {
        FlightDetailStore.passengerCount = passengerCount;
    }

    public static String getChildCount() {
        return childCount;
    }

    public static void setChildCount(String childCount) {
        FlightDetailStore.childCount = childCount;
    }

    /**
     * Empties the existing list in place, so a caller still holding the list sees it empty; if the
     * field is null, nothing happens.
     */
    public static void clearExtraItems() {
        if (extraItems != null) {
            extraItems.clear();
        }
    }

    public static ArrayList<InsuranceItem> getExtraItems() {
        return extraItems;
    }

    public static void setExtraItems(ArrayList<InsuranceItem> extraItems) {
        FlightDetailStore.extraItems = extraItems;
    }

    public static boolean getShowTax() {
        return showTax;
    }

    public static void setShowTax(boolean showTax) {
        FlightDetailStore.showTax = showTax;
    }

    public static void setCouponSelected(boolean couponSelected) {
        FlightDetailStore.couponSelected = couponSelected;
    }

    public static boolean getLoaded() {
        return loaded;
    }

    public static void setLoaded(boolean loaded) {
        FlightDetailStore.loaded = loaded;
    }

    public static void markDirty() {
        dirty = true;
    }

    public static void setPriceInfo(FlightSearchParam2 info) {
        priceInfo = info;
    }

    public static String getDepCityCode() {
        return depCityCode;
    }

    public static void setDepCityCode(String code) {
        depCityCode = code;
    }

    public static String getArrCityCode() {
        return arrCityCode;
    }

    public static void setArrCityCode(String code) {
        arrCityCode = code;
    }

    public static String getPriceNote() {
        return priceNote;
    }

    /**
     * Reads the field directly instead of going through getPassengers, so passengers must not be
     * null, for example after clearAll; the match uses the element's equals.
     */
    public static int indexOfPassenger(Object obj) {
        List<PassengerInfo> pinfos = passengers;
        return pinfos.indexOf(obj);
    }

    /**
     * Creates and stores an empty list when the field is null, so callers always get a list they
     * can add to.
     */
    public static List<PassengerInfo> getPassengers() {
        if (passengers == null) {
            passengers = new ArrayList<>();
        }
        return passengers;
    }

    public static int getPassengerSize() {
        List<PassengerInfo> pinfos = passengers;
        int size = 0;
        // A null list counts as zero passengers.
        if (pinfos != null) size = passengers.size();
        return size;
    }

    /**
     * Like indexOfPassenger and clearPassengers, this dereferences the field directly and needs it
     * to be non-null.
     */
    public static void removePassenger(PassengerInfo info) {
        List<PassengerInfo> a = passengers;
        a.remove(info);
    }

    public static void setPassengers(List<PassengerInfo> accountList) {
        FlightDetailStore.passengers = accountList;
    }

    public static void clearPassengers() {
        List<PassengerInfo> a = passengers;
        a.clear();
    }

    /**
     * Returns the number of non-null entries whose isChild() is true, not the total passenger
     * count; for example [adult, child, null, child] gives 2.
     */
    public static int countSelectedPassengers() {
        int chd = 0;
        if (passengers != null) {
            int size = passengers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    PassengerInfo data = passengers.get(i);
                    if (data != null && data.isChild())
                        chd++;
                }
            }
        }
        return chd;
    }

    /**
     * Goes through getPassengers, so a null list is replaced by an empty one and the result is
     * false. Each stored entry is asked whether it isSameTraveller as the argument.
     */
    public static boolean hasSamePassenger(PassengerInfo info) {
        List<PassengerInfo> a = getPassengers();
        if (a != null) {
            if (a.size() > 0) {
                int len = a.size();
                for (int i = 0; i < len; i++) {
                    PassengerInfo sub = a.get(i);
                    if (sub != null && sub.isSameTraveller(info)) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Compares each pair once, with j moving down from the end to i + 1; four entries need six
     * comparisons. A null entry at position i is skipped, while a null at position j is passed to
     * isSameTraveller.
     */
    public static boolean hasDuplicatePassenger(List<PassengerInfo> data) {
        if (data != null) {
            if (data.size() > 0) {
                int len = data.size();
                for (int i = 0; i < len; i++) {
                    PassengerInfo info = data.get(i);
                    for (int j = len - 1; j > i; j--) {
                        PassengerInfo subsub = data.get(j);
                        if (info != null && info.isSameTraveller(subsub)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Returns false at the first passenger whose isBirthdayAfter() is true, even if a child
     * appears earlier. Otherwise it returns true only if at least one child is present. For
     * example, [adult, child] gives true, [adult] gives false, and null or empty input gives
     * false.
     */
    public static boolean checkPassengerSelection(List<PassengerInfo> data) {
        if (data != null) {
            if (data.size() > 0) {
                int size = data.size();
                boolean allow = false;
                for (int i = 0; i < size; i++) {
                    PassengerInfo sub = data.get(i);
                    if (sub != null) {
                        if (sub.isBirthdayAfter()) {
                            return false;
                        }
                        if (sub.isChild()) {
                            allow = true;
                        }
                    }
                }
                return allow;
            }
        }
        return false;
    }

    /**
     * Returns true at the first non-null child entry. hasChild is never changed from false, so
     * every other case, including null or empty input, returns false.
     */
    public static boolean hasSelectedPassenger(List<PassengerInfo> data) {
        if (data != null) {
            if (data.size() > 0) {
                int len = data.size();
                boolean hasChild = false;
                for (int i = 0; i < len; i++) {
                    PassengerInfo subData = data.get(i);
                    if (subData != null) {
                        if (subData.isChild()) {
                            return true;
                        }
                    }
                }
                return hasChild;
            }
        }
        return false;
    }

    public static boolean getDataReady() {
        return dataReady;
    }

    public static void setDataReady(boolean dataReady) {
        FlightDetailStore.dataReady = dataReady;
    }

    /**
     * Created on first use; neither reset nor clearAll touches orderInfo, so the same builder
     * lasts across booking flows.
     */
    public static OrderJsonBuilder getOrderInfo() {
        if (orderInfo == null) {
            orderInfo = new OrderJsonBuilder();
        }
        return orderInfo;
    }

    public static ContactInfo2 getSearchParams() {
        if (searchParams == null) {
            searchParams = new ContactInfo2();
        }
        return searchParams;
    }

    /**
     * Replaces the filter object rather than clearing it, so a caller still holding the old
     * DeliveryInfo keeps its values.
     */
    public static void resetPriceFilter() {
        priceFilter = new DeliveryInfo();

    }

    public static DeliveryInfo getPriceFilter() {
        if (priceFilter == null) {
            priceFilter = new DeliveryInfo();
        }
        return priceFilter;
    }

    public static void setSearchParams(ContactInfo2 searchParams) {
        FlightDetailStore.searchParams = searchParams;
    }

    public static AirTicketProduct.CabinInfo getSelectedFare() {
        return selectedFare;
    }

    public static void setSelectedFare(AirTicketProduct.CabinInfo selectedFare) {
        FlightDetailStore.selectedFare = selectedFare;
    }

    public static String getDepCity() {
        return depCity;
    }

    public static void setDepCity(String depCity) {
        FlightDetailStore.depCity = depCity;
    }

    public static String getArrCity() {
        return arrCity;
    }

    public static void setArrCity(String arrCity) {
        FlightDetailStore.arrCity = arrCity;
    }

    public static Calendar getDepartCalendar() {
        return departCalendar;
    }

    public static void setDepartCalendar(Calendar departCalendar) {
        FlightDetailStore.departCalendar = departCalendar;
    }

    public static Calendar getReturnCalendar() {
        return returnCalendar;
    }

    public static void setReturnCalendar(Calendar returnCalendar) {
        FlightDetailStore.returnCalendar = returnCalendar;
    }

    public static boolean getOneWay() {
        return oneWay;
    }

    public static void setOneWay(boolean oneWay) {
        FlightDetailStore.oneWay = oneWay;
    }

    public static ArrayList<CouponInfo> getCouponList() {
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        return couponList;
    }

    public static ArrayList<CouponInfo> getCouponCloneList() {
        if (couponCloneList == null) {
            couponCloneList = new ArrayList<>();
        }
        return couponCloneList;
    }

    /**
     * Adds the coupon to couponList and an independent clone to couponCloneList at the same index.
     * Later canUsed changes made by countUsableCoupons therefore affect only the clone. If clone
     * throws CloneNotSupportedException, the stack trace is printed and only couponList grows.
     */
    public static void addCoupon(CouponInfo info) {
        if (couponList == null) {
            Log.d("IntFlightDetailData", "originalCouponInfo == null");
            couponList = new ArrayList<>();
        }
        if (couponCloneList == null) {
            Log.d("IntFlightDetailData", "originalCouponInfo == null");
            couponCloneList = new ArrayList<>();

        }
        couponList.add(info);
        try {
            couponCloneList.add((CouponInfo) info.clone());
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        Log.d("IntFlightDetailData", "zise:" + couponList.size());
    }

    public static void clearCoupons() {
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        if (couponCloneList == null) {
            couponCloneList = new ArrayList<>();
        }
        couponList.clear();
        couponCloneList.clear();
    }

    public static void clearAddedCoupons() {
        if (addedCoupons == null) {
            addedCoupons = new ArrayList<>();
        }
        addedCoupons.clear();
    }

    public static void addAddedCoupon(CouponInfo info) {
        if (addedCoupons == null) {
            addedCoupons = new ArrayList<>();
        }
        addedCoupons.add(info);
    }

    public static ArrayList<CouponInfo> getUsableCoupons() {
        return usableCoupons;
    }

    /**
     * Keeps a reference to the passed list and appends addedCoupons to it, which changes the
     * caller's list. The argument must not be null, because the second loop walks it
     * unconditionally. Every entry's isShowTopTitle is cleared before filtering.
     */
    public static void setUsableCoupons(ArrayList<CouponInfo> couponList) {
        usableCoupons = couponList;
        if (addedCoupons != null) {
            for (CouponInfo info : addedCoupons) {
                usableCoupons.add(info);
            }
        }
        for (CouponInfo info : usableCoupons) {
            info.isShowTopTitle = false;
        }
        // filterUnusableCoupons keeps only entries whose getCanUsed() is Boolean false, so the
        // stored list ends up holding those coupons, sorted by CouponInfo.sortByStyle.
        usableCoupons = CouponInfo.sortByStyle(filterUnusableCoupons(usableCoupons));
    }

    /**
     * Unlike setUsableCoupons, this keeps only entries whose getCanUsed() is true. Null entries
     * and a null canUsed are dropped, so an input of [true, false, null] leaves one coupon. The
     * result is sorted by style, and a null argument gives an empty list.
     */
    public static void setSelectableCoupons(ArrayList<CouponInfo> couponList) {
        selectableCoupons = couponList;
        if (couponList != null) {
            for (CouponInfo info : selectableCoupons) {
                info.isShowTopTitle = false;
            }
        }
        // keep only the coupons that can be used
        ArrayList<CouponInfo> usableList = new ArrayList<>();
        if (selectableCoupons != null) {
            Log.d("IntFlightDetailData", "lookupAllNoCanUseForList>>" + selectableCoupons.size());
            for (CouponInfo info : selectableCoupons) {
                if (info != null) {
                    Boolean canUse = info.getCanUsed();
                    Log.d("IntFlightDetailData", "canused>>" + canUse);
                    if (canUse != null && canUse) {
                        usableList.add(info);
                    }
                }
            }
        }
        selectableCoupons = CouponInfo.sortByStyle(usableList);
    }

    public static void clearUsableCoupons() {
        if (usableCoupons == null) {
            usableCoupons = new ArrayList<>();
        }
        usableCoupons.clear();
    }

    public static ArrayList<CouponInfo> getSelectableCoupons() {
        return selectableCoupons;
    }

    /**
     * For each coupon in couponList, a quota above getTotalPrice() makes it unusable; otherwise
     * the original canUsed value carries over. The result is written only to the clone at the same
     * index. For example, with a total of 500, quotas 300 (canUsed true) and 800 mark the clones
     * true and false, and the method returns 1. Both coupon lists must be non-null and of equal
     * length.
     */
    public static int countUsableCoupons() {
        int ncoupons = 0;
        for (int i = 0; i < couponList.size(); i++) {
            CouponInfo info = couponList.get(i);
            Boolean canuse;
            // getTotalPrice() is computed again for every coupon; the quota is compared through
            // its float value.
            if (getTotalPrice() < info.getQuota().floatValue()) {
                canuse = false;
            } else {
                canuse = info.canUsed;
            }
            couponCloneList.get(i).canUsed = canuse;
            if (canuse != null && canuse) {
                ncoupons++;
            }
        }
        return ncoupons;
    }

    public static boolean getCouponSelected() {
        return couponSelected;
    }

    /**
     * For example, a total of 1000.0 with a discount of 49.9 gives 1000 - 49 = 951.0.
     */
    public static double getNetPrice() {
        return getTotalPrice() - (int) couponDiscount;
    }

    public static void clearSelectableCoupons() {
        if (selectableCoupons == null) {
            selectableCoupons = new ArrayList<>();
        }
        selectableCoupons.clear();
    }

    /**
     * Counts the segments in the first option of the outbound journey. On a round trip it adds the
     * first return option's segments, then multiplies by the passenger count. For example, 2
     * outbound and 1 return segment with 3 passengers gives 9. It returns 0 when flightInfo or the
     * first journey or option is missing, or when a round trip lacks its return option.
     */
    public static int getPassengerSlots() {
        int passengerSlots = 0;
        if (flightInfo != null && flightInfo.journeys != null && flightInfo.journeys.get(0) != null &&
                flightInfo.journeys.get(0).getOptions() != null && flightInfo.journeys.get(0).getOptions().get(0) != null) {
            List<AirTicketProduct.FlightSegment> segmentList = flightInfo.journeys.get(0).getOptions().get(0).segments;
            int segNum = 0;
            if (segmentList != null) {
                segNum = segmentList.size();
            }
            if (!oneWay) {
                if (flightInfo.journeys.get(1) != null && flightInfo.journeys.get(1).getOptions() != null &&
                        flightInfo.journeys.get(1).getOptions().get(0) != null) {
                    List<AirTicketProduct.FlightSegment> returnSegments = flightInfo.journeys.get(1).getOptions().get(0).segments;
                    if (returnSegments != null) {
                        segNum = segNum + returnSegments.size();
                    }
                } else {
                    return passengerSlots;
                }
            }
            passengerSlots = segNum * FlightDetailStore.getPassengerSize();
        }
        return passengerSlots;
    }

    /**
     * Adds up getDiscount() over the selected coupons, stores the sum as the coupon discount as a
     * side effect, and returns how many coupons are selected. selectableCoupons must not be null
     * here.
     */
    public static int countSelectedCoupons() {
        double sum = 0;
        int selectedCouponNum = 0;
        for (int i = 0; i < selectableCoupons.size(); i++) {
            if (selectableCoupons.get(i).getSelected()) {
                sum += selectableCoupons.get(i).getDiscount();
                selectedCouponNum++;
            }
        }
        setCouponDiscount(sum);
        return selectedCouponNum;
    }

    /**
     * Clears the coupon flag, discount and index, and unselects every selectable coupon. A null
     * selectable list is tolerated.
     */
    public static void resetCouponSelection() {
        couponSelected = false;
        setCouponDiscount(0d);
        FlightDetailStore.setSelectedIndex(-1);
        if (selectableCoupons != null) {
            for (int i = 0; i < selectableCoupons.size(); i++) {
                if (selectableCoupons.get(i).getSelected()) {
                    selectableCoupons.get(i).selected = false;
                }
            }
        }
    }

    public static int getCouponDiscount() {
        return (int) couponDiscount;
    }

    /**
     * Takes a boxed Double so that null can be passed; null becomes a discount of 0.
     */
    public static void setCouponDiscount(Double discount) {
        if (discount == null) {
            couponDiscount = 0;
        } else {
            couponDiscount = discount;
        }
    }

    // fares and taxes per passenger type, plus the selected extra items
    public static double getTotalPrice() {
        // Fares and taxes are summed in two passes over the same list; passengers whose ticketType
        // is neither "ADT" nor "CHD" add nothing. For example, 2 ADT and 1 CHD with adult fare
        // 1000, child fare 500, adult tax 50 and child tax 0 give 2500 + 100 = 2600.
        double total = 0;
        double totalPrice = 0;
        double totalTax = 0;
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); i++) {
                PassengerInfo pi = passengers.get(i);
                if (pi != null) {
                    if ("ADT".equals(pi.ticketType)) {
                        totalPrice += adultPrice;
                    }
                    if ("CHD".equals(pi.ticketType)) {
                        totalPrice += childPrice;
                    }
                }
            }
        }
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); i++) {
                PassengerInfo pi = passengers.get(i);
                if (pi != null) {
                    if ("ADT".equals(pi.ticketType)) {
                        totalTax += adultTax;
                    }
                    if ("CHD".equals(pi.ticketType)) {
                        totalTax += childTax;
                    }

                }
            }
        }
        total = totalTax + totalPrice;
        // Only selected, non-null items count, each as price times quantity, added into an int.
        // For example, selected items at 30 x 2 and 20 x 1 add 80.
        int extraTotal = 0;
        if (extraItems != null) {
            for (int i = 0; i < extraItems.size(); i++) {
                if (extraItems.get(i) != null) {
                    if (extraItems.get(i).selected) {
                        int quantity = extraItems.get(i).quantity;
                        extraTotal += extraItems.get(i).price * quantity;
                    }
                }
            }
        }
        return extraTotal + total;
    }

    public static String getFareClass() {
        return fareClass;
    }

    public static void setFareClass(String fareClass) {
        FlightDetailStore.fareClass = fareClass;
    }

    public static boolean getUseCoupon() {
        return useCoupon;
    }

    public static void setUseCoupon(boolean useCoupon) {
        FlightDetailStore.useCoupon = useCoupon;
    }

    public static String getCabinName() {
        return cabinName;
    }

    public static void setCabinName(String cabinName) {
        FlightDetailStore.cabinName = cabinName;
    }

    public static String getTripType() {
        return tripType;
    }

    public static void setTripType(String tripType) {
        FlightDetailStore.tripType = tripType;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        FlightDetailStore.selectedIndex = selectedIndex;
    }

    public static AirTicketProduct getFlightInfo() {
        return flightInfo;
    }

    /**
     * A null argument is logged and ignored, so the previous flight stays in place; only reset and
     * clearAll set flightInfo back to null.
     */
    public static void setFlightInfo(AirTicketProduct data) {
        if (data == null) {
            Log.e("IntFlightDetailData", "setFlightData flight is null, return!!");
            return;
        }
        flightInfo = data;
    }

    /**
     * Returns a new list with just the entries whose getCanUsed() is Boolean false. Null entries
     * and a null canUsed are left out, and a null argument gives an empty list.
     */
    public static ArrayList<CouponInfo> filterUnusableCoupons(
            ArrayList<CouponInfo> list) {
        ArrayList<CouponInfo> lookupArrayList = new ArrayList<>();
        if (list != null) {
            Log.d("IntFlightDetailData", "lookupAllNoCanUseForList>>" + list.size());
            CouponInfo info = null;
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                if (info != null) {
                    Boolean canUse = info.getCanUsed();
                    Log.d("IntFlightDetailData", "canused>>" + canUse);
                    if (canUse != null && !canUse) {
                        lookupArrayList.add(info);
                    }
                }
            }
        }
        return lookupArrayList;
    }

    /**
     * Changes and returns the shared PaymentInfo from getPayParams, and always turns balance
     * payment off. With coupons on, it joins the selected coupon IDs with commas and stores the
     * summed discount. For example, IDs 11 and 12 with discounts 20.5 and 30 give "11,12" and "50"
     * for index 0. selectableCoupons must not be null in that branch.
     */
    public static PaymentInfo buildPayParams(boolean useJingCoupon) {
        PaymentInfo params = FlightDetailStore.getPayParams();
        params.isBalance = "0";
        params.balanceMoney = "";
        if (useJingCoupon) {
            StringBuffer coupons = new StringBuffer();
            double sum = 0;
            for (int i = 0; i < FlightDetailStore.selectableCoupons.size(); i++) {
                if (FlightDetailStore.selectableCoupons.get(i).getSelected()) {
                    sum += FlightDetailStore.selectableCoupons.get(i).getDiscount();
                    coupons.append(FlightDetailStore.selectableCoupons.get(i).getId()).append(",");
                }
            }
            String couponId = "";
            if (coupons.length() > 0) {
                // Removes the trailing comma left by the loop; with no selected coupons the string
                // stays empty.
                couponId = coupons.deleteCharAt(coupons.length() - 1).toString();
            }
            FlightDetailStore.setCouponDiscount(sum);

            if (FlightDetailStore.getSelectedIndex() == 0 || FlightDetailStore.getSelectedIndex() == 3) {
                params.isJingCouponUsed = "1";
                params.isCouponDong = "0";
                params.couponJingIds = couponId;
                params.couponJingMoney = String.valueOf((int) couponDiscount);
                params.couponDongIds = "";
                params.couponDongMoney = "";
            } else if (FlightDetailStore.getSelectedIndex() == 1) {
                params.isJingCouponUsed = "0";
                params.isCouponDong = "1";
                params.couponDongIds = couponId;
                params.couponDongMoney = String.valueOf((int) couponDiscount);
                params.couponJingIds = "";
                params.couponJingMoney = "";
            }
        } else {
            params.isJingCouponUsed = "0";
            params.isCouponDong = "0";
            params.couponDongIds = "";
            params.couponDongMoney = "";
            params.couponJingIds = "";
            params.couponJingMoney = "";
            params.paymentPassword = "";
        }
        // getNetPrice reads the discount that was just stored; for example, 2600 - 50 = 2550.0
        // becomes "2550".
        params.onlineMoney = String.valueOf((long) FlightDetailStore.getNetPrice());
        return params;
    }

    public static PaymentInfo getPayParams() {
        if (payParams == null) {
            payParams = new PaymentInfo();
        }
        return payParams;
    }

    public static KeyValueItem getContactInfo() {
        if (contactInfo == null) {
            contactInfo = new KeyValueItem();
        }
        return contactInfo;
    }

    public static void setContactInfo(KeyValueItem contactInfo) {
        FlightDetailStore.contactInfo = contactInfo;
    }

    /**
     * Returns true if any available journey label's code equals FlightConstants.codeTwo or
     * codeFive. flightInfo must not be null, and a null or empty label list gives false.
     */
    public static boolean hasSpecialTag() {
        List<FlightLabel> lookupData = flightInfo.availableJourneyLabels;

        if (lookupData == null || lookupData.size() == 0) {
            return false;
        }

        String depCityCode1 = FlightConstants.codeTwo;
        String depCityCode2 = FlightConstants.codeFive;
        boolean hasCity = false;
        for (FlightLabel info : lookupData) {
            if (depCityCode1.equals(info.labelCode) || depCityCode2.equals(info.labelCode)) {
                hasCity = true;
                break;
            }
        }

        return hasCity;
    }

    /**
     * The loop does not stop at a match, so the labelTitle of the last label with that code wins;
     * "" is returned when no label matches. flightInfo and its label list must not be null.
     */
    public static String lookupValue(String depCityCode) {
        String arrCity = "";
        for (FlightLabel info : flightInfo.availableJourneyLabels) {
            if (info.labelCode.equals(depCityCode)) {
                arrCity = info.labelTitle;
            }
        }
        return arrCity;
    }

    /**
     * Same lookup as lookupValue, but it returns the label's labelContent.
     */
    public static String lookupAltValue(String depCityCode) {
        String backupArrCity = "";
        // As in lookupValue, the last matching label wins.
        for (FlightLabel info : flightInfo.availableJourneyLabels) {
            if (info.labelCode.equals(depCityCode)) {
                backupArrCity = info.labelContent;
            }
        }
        return backupArrCity;
    }

    /**
     * The view must contain all the looked-up IDs, and the top layout's params must be
     * LinearLayout.LayoutParams for the cast to succeed.
     */
    public static void bindCompanyView(View viewGroup, AirTicketProduct.FlightSegment data) {
        boolean isShared = data.isCodeshare;
        LinearLayout companyWrapper = viewGroup.findViewById(R.id.flight_label_share);
        RelativeLayout companyRoot = viewGroup.findViewById(R.id.int_flight_detail_default_top);
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) companyRoot.getLayoutParams();
        // Codeshare segments get a 100dp header to leave room for the operating-carrier row; other
        // segments get 80dp.
        rootParams.height = DPIUtil.dip2px(isShared ? 100 : 80);
        companyRoot.setLayoutParams(rootParams);

        TextView trueCompany = viewGroup.findViewById(R.id.flight_true_company);
        TextView trueCompanyNo = viewGroup.findViewById(R.id.flight_true_company_no);
        SimpleDraweeView companyLogo = viewGroup.findViewById(R.id.flight_true_company_icon);
        if (isShared) {
            companyWrapper.setVisibility(View.VISIBLE);
            String trueLabelCode = data.airCarrierCor;
            String url = AirlineLogoCache.getLogoUrl(trueLabelCode);

            // Falls back to the carrier code when the carrier name is empty.
            trueCompany.setText(TextUtils.isEmpty(data.airCarrierCorName) ? data.airCarrierCor : data.airCarrierCorName);
            // Carrier code and flight number are joined directly, so "XX" and "123" show as
            // "XX123".
            trueCompanyNo.setText(data.airCarrierCor + data.airCarrierFlight);
            JDImageUtils.displayImage(url, companyLogo);
        } else {
            // The logo view is not cleared here, only hidden along with its wrapper.
            companyWrapper.setVisibility(View.GONE);
            trueCompany.setText("");
            trueCompanyNo.setText("");
        }
    }

    public static void setExtraList(List<ContactInfo> contactListData) {
        FlightDetailStore.extraList = contactListData;
    }

    public static List<ContactInfo> getExtraList() {
        return extraList;
    }
}
