/*
 * Holds the booking state for one flight order in static fields that every caller shares. This
 * state covers the depart and return flights, their cabin lists, the passengers, coupons, extra
 * products and payment parameters. setDepartFlightData and setReturnFlightData split a flight's
 * cabins into special, airCompanyFlag-1 and remaining groups, pick representative cabins from each
 * group, and fill that leg's BookTripInfo. calcPayableTotal then prices the order from those
 * BookTripInfo values, the passenger counts, the selected products and the delivery counter. The
 * coupon methods mark which coupons the current total allows and sum the selected discounts into
 * totalDiscount, which buildPayParams writes into PaymentInfo together with the net amount.
 * resetForNewSearch and clearAll wipe most of this state between searches, and no method is
 * synchronized.
 */
package com.jd.lib.airticket.bean;

import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class FlightDetailData {

    /**
     * Sum of the selected coupons' discounts. It is stored as a double, but getTotalDiscount and
     * calcNetPayable truncate it to int, so 16.2 reads as 16.
     */
    private static double totalDiscount;
    public static boolean sharedFlag;
    private static PassengerLimitRule selectionHolder;
    public static String sharedValue;
    public static String sharedTag;
    public static String sharedParam;
    /** Seat-hold voice-code check: on when the occupy check asked for a code (sent as avcodeCheckTag). */
    public static boolean autoSelect = false;
    /** occupySendUuid of the last voice code sent. */
    public static String carrierCode = "";
    /** The voice code checked by checkVerifyCode. */
    public static String bookingToken = "";
    /** The phone the voice code was sent to. */
    public static String orderTag = "";
    /**
     * Extra products for the order. calcExtraFeeTotal charges quantity × price for each non-null
     * entry whose selected flag is on. The field stays null until setProductList or
     * resetForNewSearch sets it.
     */
    private static ArrayList<InsuranceItem> productList;
    private static String tipText = "";
    private static boolean couponPending = false;
    private static boolean passengerCheckDone = false;
    private static String contactPhone = "";
    private static String contactName = "";
    private static BookTripInfo departDetail = null;
    private static BookTripInfo returnDetail = null;
    private static ContactInfo2 priceInfo = null;
    private static PaymentInfo payResult = null;
    private static List<Passenger> passengers = null;
    private static DeliveryInfo extraFee = null;
    private static FlightInfo departFlight = null;
    private static FlightInfo returnFlight = null;
    /**
     * The depart date. setDepartCalendar also derives departDateText and departIsoDate from it,
     * and calcDepartDuration clones it to build the departure and arrival times.
     */
    private static Calendar departCalendar = null;
    private static Calendar returnCalendar = null;
    private static Calendar ticketCalendar = null;
    private static boolean oneWay = true;
    /**
     * After setDepartFlightData runs, this holds only the cabins left once the special and
     * airCompanyFlag-1 cabins are moved out. The return-side lists follow the same scheme.
     */
    private static List<FlightClassInfo> departAll = null;
    private static List<FlightClassInfo> returnAll = null;
    /**
     * Depart cabins whose airCompanyFlag is 1, split off by partitionClasses.
     */
    private static List<FlightClassInfo> departNonstop = null;
    private static List<FlightClassInfo> returnNonstop = null;
    /**
     * Representative cabins that collectClassesByKind picks from departNonstop.
     * departSpecialCheapest is filled the same way from departSpecial.
     */
    private static List<FlightClassInfo> departCheapest = null;
    private static List<FlightClassInfo> returnCheapest = null;
    /**
     * Representative cabins picked from the remaining departAll. When any nonstop or special cabin
     * exists, collectSelectedClasses replaces them with just the first cabin of departAll.
     */
    private static List<FlightClassInfo> departSelected = null;
    private static List<FlightClassInfo> returnSelected = null;
    private static List<FlightClassInfo> departSpecial = null;
    private static List<FlightClassInfo> returnSpecial = null;
    private static List<FlightClassInfo> departSpecialCheapest = null;
    private static List<FlightClassInfo> returnSpecialCheapest = null;
    /**
     * Declared final, so its identity never changes; callers clear and refill this same instance.
     */
    private static final List<FlightClassInfo> selectedClasses = new ArrayList<>();
    private static FlightClassInfo departSelectedClass = null;
    private static FlightClassInfo returnSelectedClass = null;
    /**
     * Copied into departDetail.saleDiscountType before each fill from a flight or a class. No
     * method in this class changes it from 0, and returnSaleDiscountType is handled the same way.
     */
    private static int departSaleDiscountType = 0;
    private static int returnSaleDiscountType = 0;
    /**
     * Working coupon list. addCoupon puts the clone() of each coupon into originalCoupons at the
     * same index, and countUsableCoupons writes each coupon's usability into originalCoupons by
     * that index.
     */
    private static ArrayList<CouponInfo> coupons = null;
    private static ArrayList<CouponInfo> originalCoupons = null;
    private static ArrayList<CouponInfo> appliedCoupons = null;
    /**
     * The list whose selected flags are read by sumSelectedCoupons, resetCouponSelection and
     * buildPayParams. sumSelectedCoupons and buildPayParams with isPay true need it to be
     * non-null.
     */
    private static ArrayList<CouponInfo> selectableCoupons = null;
    private static boolean inlandFlight = false;
    private static String bookingNote = "";
    private static String contactNote = "";
    private static String insuranceNote = "";
    private static boolean couponApplied = false;
    private static boolean priceDirty = false;
    /**
     * -1 means no coupon mode is set. buildPayParams fills the Jing coupon fields for mode 0 or 3
     * and the Dong fields for mode 1. For any other value it leaves the coupon fields as they
     * were.
     */
    private static int couponMode = -1;
    private static boolean hasExtraFees = false;
    private static String fareRule = "";
    private static boolean reloadNeeded = false;
    private static FlightKey promoInfo = null;
    private static String tradeNo = "";
    private static String tradeReference = "";
    private static boolean insuranceSelected = false;
    private static String insuranceName = "";
    private static boolean extraBaggageSelected = false;
    private static String departTag = "";
    private static String departInfoKey = "";
    private static String returnTag = "";
    private static String returnInfoKey = "";
    private static boolean passengerChanged = false;
    private static String departDateText = "";
    private static String departIsoDate = "";
    private static String returnDateText = "";
    private static String returnIsoDate = "";
    private static String departDepAirport = "";
    private static String returnDepAirport = "";
    private static String departArrAirport = "";
    private static String returnArrAirport = "";
    private static String departDepTime = "";
    private static String returnDepTime = "";
    private static String departArrTime = "";
    private static String returnArrTime = "";
    private static String departFlightType = "";
    private static String returnFlightType = "";
    private static String returnFlightTypeOverride = "";
    private static String departFareCode = "";
    private static String returnFareCode = "";
    /**
     * calcPayableTotal writes seatFeeTotal and taxFeeTotal. Both keep their previous values
     * whenever departDetail is null during that call.
     */
    private static int seatFeeTotal = 0;
    private static int taxFeeTotal = 0;
    private static int otherFeeTotal = 0;

    public static String getTipText() {
        return tipText;
    }

    public static void setTipText(String tipText) {
        FlightDetailData.tipText = tipText;
    }

    public static boolean isExtraBaggageSelected() {
        return extraBaggageSelected;
    }

    public static void setExtraBaggageSelected(boolean extraBaggageSelected) {
        FlightDetailData.extraBaggageSelected = extraBaggageSelected;
    }

    public static List<FlightClassInfo> getDepartNonstop() {
        return departNonstop;
    }

    public static List<FlightClassInfo> getDepartCheapest() {
        return departCheapest;
    }

    public static List<FlightClassInfo> getReturnCheapest() {
        return returnCheapest;
    }

    public static List<FlightClassInfo> getReturnNonstop() {
        return returnNonstop;
    }

    public static List<FlightClassInfo> getDepartSelected() {
        return departSelected;
    }

    public static List<FlightClassInfo> getReturnSelected() {
        return returnSelected;
    }

    public static List<FlightClassInfo> getDepartSpecial() {
        return departSpecial;
    }

    public static List<FlightClassInfo> getDepartSpecialCheapest() {
        return departSpecialCheapest;
    }

    public static List<FlightClassInfo> getReturnSpecialCheapest() {
        return returnSpecialCheapest;
    }

    public static List<FlightClassInfo> getReturnSpecial() {
        return returnSpecial;
    }

    public static String getInsuranceName() {
        return insuranceName;
    }

    public static void setInsuranceName(String insuranceName) {
        FlightDetailData.insuranceName = insuranceName;
    }

    public static boolean isInsuranceSelected() {
        return insuranceSelected;
    }

    public static void setInsuranceSelected(boolean insuranceSelected) {
        FlightDetailData.insuranceSelected = insuranceSelected;
    }

    /**
     * Empties the list in place, so anyone holding the same list instance sees it empty. A null
     * list stays null.
     */
    public static void clearProducts() {
        if (productList != null) {
            productList.clear();
        }
    }

    public static ArrayList<InsuranceItem> getProductList() {
        return productList;
    }

    public static void setProductList(ArrayList<InsuranceItem> productList) {
        FlightDetailData.productList = productList;
    }

    public static boolean isCouponPending() {
        return couponPending;
    }

    public static void setCouponPending(boolean couponPending) {
        FlightDetailData.couponPending = couponPending;
    }

    public static void markReloadNeeded() {
        reloadNeeded = true;
    }

    public static boolean hasExtraFees() {
        return hasExtraFees;
    }

    public static int getCouponMode() {
        return couponMode;
    }

    public static void setCouponMode(int couponMode) {
        FlightDetailData.couponMode = couponMode;
    }

    public static boolean isPriceDirty() {
        return priceDirty;
    }

    public static void setPriceDirty(boolean priceDirty) {
        FlightDetailData.priceDirty = priceDirty;
    }

    public static boolean isCouponApplied() {
        return couponApplied;
    }

    public static void setCouponApplied(boolean couponApplied) {
        FlightDetailData.couponApplied = couponApplied;
    }

    public static boolean isInlandFlight() {
        return inlandFlight;
    }

    public static void setInlandFlight(boolean inlandFlight) {
        FlightDetailData.inlandFlight = inlandFlight;
    }

    public static String getBookingNote() {
        return bookingNote;
    }

    public static void setBookingNote(String bookingNote) {
        FlightDetailData.bookingNote = bookingNote;
    }

    public static String getContactNote() {
        return contactNote;
    }

    public static void setContactNote(String contactNote) {
        FlightDetailData.contactNote = contactNote;
    }

    public static String getInsuranceNote() {
        return insuranceNote;
    }

    public static void setInsuranceNote(String insuranceNote) {
        FlightDetailData.insuranceNote = insuranceNote;
    }

    /**
     * Creates the list on first use, so callers never get null. getOriginalCoupons below does the
     * same.
     */
    public static ArrayList<CouponInfo> getCoupons() {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        return coupons;
    }

    public static ArrayList<CouponInfo> getOriginalCoupons() {
        if (originalCoupons == null) {
            originalCoupons = new ArrayList<>();
        }
        return originalCoupons;
    }

    /**
     * Appends the coupon to coupons and its clone() result to originalCoupons, so both lists stay
     * at the same length and index. Each list is created first if it is null.
     */
    public static void addCoupon(CouponInfo couponInfo) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.add(couponInfo);
        if (originalCoupons == null) {
            Log.d("FlightDetailData", "originalCouponInfo == null");
            originalCoupons = new ArrayList<>();
        }
        try {
            // If clone throws, the coupon is in coupons but not in originalCoupons, and from then
            // on the two lists differ in length.
            originalCoupons.add((CouponInfo) couponInfo.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this call both lists exist and are empty.
     */
    public static void clearCoupons() {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        if (originalCoupons == null) {
            originalCoupons = new ArrayList<>();
        }
        coupons.clear();
        originalCoupons.clear();
    }

    public static ArrayList<CouponInfo> getAppliedCoupons() {
        return appliedCoupons;
    }

    public static void setAppliedCoupons(ArrayList<CouponInfo> appliedCoupons) {
        FlightDetailData.appliedCoupons = appliedCoupons;
    }

    /**
     * Leaves appliedCoupons as a non-null empty list.
     */
    public static void clearAppliedCoupons() {
        if (appliedCoupons == null) {
            appliedCoupons = new ArrayList<>();
        }
        appliedCoupons.clear();
    }

    public static ArrayList<CouponInfo> getSelectableCoupons() {
        return selectableCoupons;
    }

    public static void setSelectableCoupons(ArrayList<CouponInfo> selectableCoupons) {
        FlightDetailData.selectableCoupons = selectableCoupons;
    }

    /**
     * Leaves selectableCoupons as a non-null empty list.
     */
    public static void clearSelectableCoupons() {
        if (selectableCoupons == null) {
            selectableCoupons = new ArrayList<>();
        }
        selectableCoupons.clear();
    }

    /**
     * Counts the coupons allowed at the current payable total. Needs coupons, originalCoupons and
     * passengers to be non-null, and originalCoupons to be at least as long as coupons. A coupon
     * counts only when its quota does not exceed calcPayableTotal and its own canUsed flag is
     * true.
     */
    public static int countUsableCoupons() {
        int count = 0;
        for (int i = 0; i < coupons.size(); i++) {
            CouponInfo couponInfo = coupons.get(i);
            Boolean canUsed;
            // calcPayableTotal runs again for each coupon. For example, a payable of 280 against a
            // quota of 300 makes the coupon unusable whatever its own flag says.
            if (calcPayableTotal() < couponInfo.getQuota()) {
                canUsed = false;
            } else {
                canUsed = couponInfo.canUsed;
            }
            // The result goes into originalCoupons, not coupons. coupons keeps its own flags, so
            // the next call starts from them again.
            originalCoupons.get(i).canUsed = canUsed;
            if (canUsed) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds up the discounts of the selected coupons in selectableCoupons, stores the sum in
     * totalDiscount and returns how many were selected. For example, selecting discounts 10 and
     * 5.5 out of three coupons returns 2 and stores 15.5, which reads back as 15.
     */
    public static int sumSelectedCoupons() {
        Double sum = 0.0D;
        int selectedCount = 0;
        for (int i = 0; i < selectableCoupons.size(); i++) {
            if (selectableCoupons.get(i).getSelected()) {
                sum += selectableCoupons.get(i).getDiscount();
                ++selectedCount;
            }
        }
        setTotalDiscount(sum);
        return selectedCount;
    }

    /**
     * Clears the applied flag, the discount and the mode, and unticks every selected coupon. A
     * null selectableCoupons only skips the unticking.
     */
    public static void resetCouponSelection() {
        couponApplied = false;
        setTotalDiscount(0.0D);
        couponMode = -1;
        if (selectableCoupons != null) {
            for (int i = 0; i < selectableCoupons.size(); i++) {
                if (selectableCoupons.get(i).getSelected()) {
                    selectableCoupons.get(i).selected = false;
                }
            }
        }
    }

    public static int getTotalDiscount() {
        return (int) totalDiscount;
    }

    /**
     * A null argument stores 0, so totalDiscount is never left unset.
     */
    public static void setTotalDiscount(Double totalDiscount) {
        if (totalDiscount == null) {
            FlightDetailData.totalDiscount = 0.0D;
        } else {
            FlightDetailData.totalDiscount = totalDiscount;
        }
    }

    public static List<FlightClassInfo> getDepartAll() {
        return departAll;
    }

    public static List<FlightClassInfo> getReturnAll() {
        return returnAll;
    }

    /**
     * Cabins picked on the cabin page; FlightClassDetailActivity empties it on entry.
     */
    public static List<FlightClassInfo> getSelectedClasses() {
        return selectedClasses;
    }

    public static FlightClassInfo getDepartSelectedClass() {
        return departSelectedClass;
    }

    public static void setDepartSelectedClass(FlightClassInfo departSelectedClass) {
        FlightDetailData.departSelectedClass = departSelectedClass;
    }

    public static FlightClassInfo getReturnSelectedClass() {
        return returnSelectedClass;
    }

    public static void setReturnSelectedClass(FlightClassInfo returnSelectedClass) {
        FlightDetailData.returnSelectedClass = returnSelectedClass;
    }

    public static String getDepartFlightType() {
        return departFlightType;
    }

    public static void setDepartFlightType(String departFlightType) {
        FlightDetailData.departFlightType = departFlightType;
    }

    public static String getReturnFlightTypeOverride() {
        return returnFlightTypeOverride;
    }

    public static void setReturnFlightTypeOverride(String returnFlightTypeOverride) {
        FlightDetailData.returnFlightTypeOverride = returnFlightTypeOverride;
    }

    public static String getReturnFlightType() {
        return returnFlightType;
    }

    public static String getReturnFareCode() {
        return returnFareCode;
    }

    /**
     * Returns the depart leg's buildFee with no null guard, so departDetail must exist. The return
     * and child variants below follow the same pattern with returnDetail and oilTax.
     */
    public static int getDepartAdultPrice() {
        return departDetail.buildFee;
    }

    public static int getReturnAdultPrice() {
        return returnDetail.buildFee;
    }

    public static int getDepartChildPrice() {
        return departDetail.oilTax;
    }

    public static int getReturnChildPrice() {
        return returnDetail.oilTax;
    }

    /**
     * Only adults (neither child nor infant) are counted, times promotionBeans per leg.
     * For example, 2 such passengers with 100 on the depart leg and 80 on the return leg give 360.
     * passengers and the selected classes used must not be null.
     */
    public static long calcTicketTotal() {
        int adultCount = countAdultPassengers();
        int childCount = countChildPassengers();
        int infantCount = passengers.size() - adultCount - childCount;
        // On one-way trips only the depart class is read, so returnSelectedClass may be null then.
        if (oneWay) {
            return infantCount * departSelectedClass.promotionBeans;
        }
        long a = departSelectedClass.promotionBeans * infantCount;
        return infantCount * returnSelectedClass.promotionBeans + a;
    }

    /**
     * Skips null and unselected products. For example, a selected product at price 30 with
     * quantity 2 plus one at 50 with quantity 1 gives 110, and a null list gives 0.
     */
    public static int calcExtraFeeTotal() {
        int productFees = 0;
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i) != null && productList.get(i).selected) {
                    int price = productList.get(i).price;
                    productFees += productList.get(i).quantity * price;
                }
            }
        }
        return productFees;
    }

    /**
     * Adds seat fees, taxes, selected extra products and the delivery counter (only when delivery
     * is on and its type is "EP"), then subtracts the baggage and service fees. The passengers
     * list must not be null. Passengers are split into children (countAdultPassengers), infants
     * (countChildPassengers) and the remaining adults. Each leg charges price × adults +
     * childSalePrice × children + infantSalePrice × infants. Example for one way, with 2 adults at
     * price 1000 and 1 child at childSalePrice 500: seats are 2500. Taxes are (buildFee 50 + oilTax 0) × 2 +
     * childOilTax 50 × 1 = 150, giving 2650 before extras. This method also stores seatFeeTotal
     * and taxFeeTotal as a side effect.
     */
    public static int calcPayableTotal() {
        int taxFee = 0;
        int adultCount = countAdultPassengers();
        int childCount = countChildPassengers();
        int infantCount = passengers.size() - adultCount - childCount;
        int totalFee;

        // Without a depart leg no seat fare and no tax is added.
        if (departDetail == null) {
            totalFee = 0;
        } else {
            seatFeeTotal = departDetail.price * infantCount;
            seatFeeTotal += departDetail.childSalePrice * adultCount;
            // Infants are charged infantSalePrice here, and the product is narrowed to int.
            seatFeeTotal += (int) (departDetail.infantSalePrice * childCount);

            if (oneWay) {
                totalFee = seatFeeTotal;
            } else {
                // On a round trip with no return leg yet, the seat total used is 0. The depart
                // taxes below are still added, and seatFeeTotal still holds the depart seats.
                if (returnDetail == null) {
                    totalFee = 0;
                } else {
                    seatFeeTotal += infantCount * returnDetail.price;
                    seatFeeTotal += adultCount * returnDetail.childSalePrice;
                    seatFeeTotal += (int) (childCount * returnDetail.infantSalePrice);

                    totalFee = seatFeeTotal;
                }
            }
        }

        // The counts are taken again. With an unchanged passengers list they equal the first ones.
        adultCount = countAdultPassengers();
        childCount = countChildPassengers();
        infantCount = passengers.size() - adultCount - childCount;

        if (departDetail != null) {
            taxFeeTotal = (departDetail.buildFee + departDetail.oilTax) * infantCount;
            taxFeeTotal += departDetail.childOilTax * adultCount;
            taxFeeTotal += (int) (departDetail.iOilTax * childCount);

            // Return-leg taxes count only on round trips whose return detail exists.
            if (returnDetail != null && !oneWay) {
                taxFeeTotal += infantCount * (returnDetail.buildFee + returnDetail.oilTax);
                taxFeeTotal += adultCount * returnDetail.childOilTax;
                taxFeeTotal += (int) (childCount * returnDetail.iOilTax);
            }

            taxFee = taxFeeTotal;
        }

        totalFee = totalFee + taxFee + calcExtraFeeTotal();

        // getExtraFee creates a DeliveryInfo on first use, so this check never sees null. The
        // amount added comes from the static DeliveryInfo.getCounter.
        if (getExtraFee().hasDelivery && "EP".equals(getExtraFee().deliveryType)) {
            getExtraFee();
            totalFee += DeliveryInfo.getCounter();
        }

        // Baggage reductions and service fees come off only when there is at least one passenger,
        // and each scales with the adult count. For example, reducePrice 30 and pcCodeSuffix 20 on
        // an active one-way leg with 2 adults take 100 off.
        if (passengers.size() != 0) {
            return totalFee - calcBaggageFee() - calcServiceFeeTotal();
        }

        return totalFee;
    }

    /**
     * Payable total minus the discount truncated to int. For example, 2650 with a stored discount
     * of 15.5 gives 2635.
     */
    public static int calcNetPayable() {
        return calcPayableTotal() - (int) totalDiscount;
    }

    /**
     * Sums reducePrice over the legs whose existsActivity is true, truncating each to int, then
     * multiplies by the adult count. Depart 30 and return 20 with 2 adults give 100. On a round
     * trip a missing leg gives 0, and passengers must be non-null once a leg exists.
     */
    public static int calcBaggageFee() {
        int baggageFee = 0;
        if (oneWay) {
            if (departDetail == null) {
                return 0;
            }
            if (departDetail.existsActivity) {
                baggageFee = (int) departDetail.reducePrice;
            }
        } else {
            if (departDetail == null) {
                return 0;
            }
            if (returnDetail == null) {
                return 0;
            }

            if (departDetail.existsActivity) {
                baggageFee = (int) departDetail.reducePrice;
            }

            if (returnDetail.existsActivity) {
                baggageFee += (int) returnDetail.reducePrice;
            }
        }

        return baggageFee * countInfantPassengers();
    }

    /**
     * Sums pcCodeSuffix over the trip's legs and multiplies by the adult count. Depart 15 and
     * return 10 with 3 adults give 75. A missing leg gives 0.
     */
    public static int calcServiceFeeTotal() {
        int serviceFee = 0;
        if (oneWay) {
            if (departDetail == null) {
                return 0;
            }
            serviceFee = departDetail.pcCodeSuffix;
        } else {
            if (departDetail == null) {
                return 0;
            }
            if (returnDetail == null) {
                return 0;
            }

            serviceFee += departDetail.pcCodeSuffix;
            serviceFee += returnDetail.pcCodeSuffix;
        }

        return serviceFee * countInfantPassengers();
    }

    /**
     * Uses the same leg sum as calcServiceFeeTotal but ignores passengers, so it can be true with
     * no passengers at all.
     */
    public static boolean hasServiceFee() {
        int serviceFee = 0;
        if (oneWay) {
            if (departDetail == null) {
                return false;
            }
            serviceFee = departDetail.pcCodeSuffix;
        } else {
            if (departDetail == null) {
                return false;
            }
            if (returnDetail == null) {
                return false;
            }

            serviceFee += departDetail.pcCodeSuffix;
            serviceFee += returnDetail.pcCodeSuffix;
        }

        return serviceFee > 0;
    }

    /**
     * True when a leg in the trip has existsActivity set and an activityUserType of "0", "1" or
     * "2". On a round trip, either leg is enough.
     */
    public static boolean isInsurancePayable() {
        boolean hasInsurance = false;
        try {
            if (oneWay) {
                if (departDetail.existsActivity) {
                    if (departDetail.activityUserType.equals("0") || departDetail.activityUserType.equals("1")
                            || departDetail.activityUserType.equals("2")) {
                        hasInsurance = departDetail.existsActivity;
                    }
                }
            } else {
                if (departDetail.existsActivity) {
                    if (departDetail.activityUserType.equals("0") || departDetail.activityUserType.equals("1")
                            || departDetail.activityUserType.equals("2")) {
                        hasInsurance = true;
                    }
                }

                if (returnDetail.existsActivity) {
                    if (returnDetail.activityUserType.equals("0") || returnDetail.activityUserType.equals("1")
                            || returnDetail.activityUserType.equals("2")) {
                        hasInsurance = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasInsurance;
    }

    /**
     * The legs in use must exist. Afterwards calcBaggageFee returns 0 and isInsurancePayable
     * returns false until the flags are set again.
     */
    public static void clearBaggageFlags() {
        if (oneWay) {
            departDetail.existsActivity = false;
        } else {
            departDetail.existsActivity = false;
            returnDetail.existsActivity = false;
        }
    }

    /**
     * Counts the children (CHD): the fee methods and the price popup charge this count the child
     * fare.
     */
    public static int countAdultPassengers() {
        int adultCount = 0;
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isChild()) {
                    adultCount++;
                }
            }
        }
        return adultCount;
    }

    /**
     * Counts the infants (INF), charged the infant fare.
     */
    public static int countChildPassengers() {
        int childCount = 0;
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isInfant()) {
                    childCount++;
                }
            }
        }
        return childCount;
    }

    /**
     * Everyone who is neither child nor infant (the adults), which is the multiplier the fee methods use. Unlike
     * the two counters above, this needs passengers to be non-null.
     */
    public static int countInfantPassengers() {
        return passengers.size() - countAdultPassengers() - countChildPassengers();
    }

    /**
     * Returns the depart leg's childSalePrice, which calcPayableTotal charges per child, or 0
     * before departDetail exists.
     */
    public static int getDepartServiceCount() {
        return departDetail != null ? departDetail.childSalePrice : 0;
    }

    public static int getReturnServiceCount() {
        return returnDetail != null ? returnDetail.childSalePrice : 0;
    }

    /**
     * Returns the depart leg's infantSalePrice, the per-infant fare in calcPayableTotal, or 0 when
     * departDetail is null.
     */
    public static long getDepartTaxLong() {
        return departDetail != null ? departDetail.infantSalePrice : 0L;
    }

    public static long getReturnTaxLong() {
        return returnDetail != null ? returnDetail.infantSalePrice : 0L;
    }

    /**
     * Returns the depart leg's childOilTax, the per-child tax in calcPayableTotal, or 0 when
     * departDetail is null.
     */
    public static int getDepartFee() {
        return departDetail != null ? departDetail.childOilTax : 0;
    }

    public static int getReturnFee() {
        return returnDetail != null ? returnDetail.childOilTax : 0;
    }

    /**
     * Returns the depart leg's iOilTax, the per-infant tax in calcPayableTotal, or 0 when
     * departDetail is null.
     */
    public static long getDepartFeeLong() {
        return departDetail != null ? departDetail.iOilTax : 0L;
    }

    public static long getReturnFeeLong() {
        return returnDetail != null ? returnDetail.iOilTax : 0L;
    }

    /**
     * Returns planeStyle of the depart flight, or an empty string when no depart flight is set.
     */
    public static String getDepartFlightNumber() {
        return departFlight != null ? departFlight.planeStyle : "";
    }

    public static String getDepartFlightNumberFull() {
        return departFlight != null ? departFlight.getPlaneStyleCN() : "";
    }

    public static String getReturnFlightNumber() {
        return returnFlight != null ? returnFlight.planeStyle : "";
    }

    public static String getReturnFlightNumberFull() {
        return returnFlight != null ? returnFlight.getPlaneStyleCN() : "";
    }

    /**
     * Returns the depart flight's flightNo, or an empty string when no depart flight is set.
     */
    public static String getDepartArrivalName() {
        return departFlight != null ? departFlight.flightNo : "";
    }

    public static String getReturnArrivalName() {
        return returnFlight != null ? returnFlight.flightNo : "";
    }

    public static String getContactPhone() {
        return contactPhone;
    }

    public static void setContactPhone(String contactPhone) {
        FlightDetailData.contactPhone = contactPhone;
    }

    public static void setContactName(String contactName) {
        FlightDetailData.contactName = contactName;
    }

    public static BookTripInfo getDepartDetail() {
        return departDetail;
    }

    public static BookTripInfo getReturnDetail() {
        return returnDetail;
    }

    /**
     * Creates the ContactInfo2 on first use, so callers never get null.
     */
    public static ContactInfo2 getPriceInfo() {
        if (priceInfo == null) {
            priceInfo = new ContactInfo2();
        }

        return priceInfo;
    }

    public static void setPriceInfo(ContactInfo2 contactInfo) {
        priceInfo = contactInfo;
    }

    /**
     * Creates the PaymentInfo on first use. buildPayParams fills this same instance.
     */
    public static PaymentInfo getPayResult() {
        if (payResult == null) {
            payResult = new PaymentInfo();
        }

        return payResult;
    }

    /**
     * Replaces any delivery choice with a fresh DeliveryInfo. That changes whether
     * calcPayableTotal adds the delivery counter.
     */
    public static void initExtraFee() {
        extraFee = new DeliveryInfo();
    }

    public static DeliveryInfo getExtraFee() {
        if (extraFee == null) {
            extraFee = new DeliveryInfo();
        }

        return extraFee;
    }

    public static int getDepartSeatTotal() {
        return departDetail != null ? departDetail.price : 0;
    }

    public static int getReturnSeatTotal() {
        return returnDetail != null ? returnDetail.price : 0;
    }

    /**
     * Returns the cleaned departure airport-plus-terminal text that setDepartFlightData stored.
     * getDepartTimeSpan below returns the arrival one.
     */
    public static String getDepartRoute() {
        return departDepAirport;
    }

    public static String getDepartTimeSpan() {
        return departArrAirport;
    }

    public static String getReturnRoute() {
        return returnDepAirport;
    }

    public static String getReturnTimeSpan() {
        return returnArrAirport;
    }

    /**
     * Returns the depart flight's departure time as formatted by DateUtils.formatTime.
     * getDepartDestination returns the arrival time.
     */
    public static String getDepartOrigin() {
        return departDepTime;
    }

    public static String getReturnOrigin() {
        return returnDepTime;
    }

    public static String getDepartDestination() {
        return departArrTime;
    }

    public static String getReturnDestination() {
        return returnArrTime;
    }

    /**
     * Returns airwaysCn of the depart flight, or an empty string when none is set.
     */
    public static String getDepartArrivalDay() {
        return departFlight != null ? departFlight.airwaysCn : "";
    }

    public static String getReturnArrivalDay() {
        return returnFlight != null ? returnFlight.airwaysCn : "";
    }

    public static boolean isOneWay() {
        return oneWay;
    }

    public static void setOneWay(boolean oneWay) {
        FlightDetailData.oneWay = oneWay;
    }

    public static Calendar getDepartCalendar() {
        return departCalendar;
    }

    /**
     * callDate must not be null. Besides storing it, this derives the display text through
     * DateUtils.formatFullDate and departIsoDate in yyyy-MM-dd form.
     */
    public static void setDepartCalendar(Calendar callDate) {
        departCalendar = callDate;
        String s = DateUtils.formatFullDate(callDate);
        Log.d("FlightDetailData", "s = " + s);
        departDateText = s;
        departIsoDate = DateUtils.formatDate(departCalendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Wraps the Date in a new Calendar in the default time zone, then goes through
     * setDepartCalendar so the derived texts are refreshed too.
     */
    public static void setDepartDate(Date date) {
        departCalendar = Calendar.getInstance();
        departCalendar.setTime(date);
        setDepartCalendar(departCalendar);
    }

    public static Calendar getReturnCalendar() {
        return returnCalendar;
    }

    /**
     * calendar must not be null. Like setDepartCalendar, it also refreshes returnDateText and
     * returnIsoDate.
     */
    public static void setReturnCalendar(Calendar calendar) {
        returnCalendar = calendar;
        String s = DateUtils.formatFullDate(calendar);
        Log.d("FlightDetailData", "s = " + s);
        returnDateText = s;
        returnIsoDate = DateUtils.formatDate(returnCalendar.getTime(), "yyyy-MM-dd");
    }

    public static void setTicketCalendar(Calendar calendar) {
        ticketCalendar = calendar;
    }

    public static String getDepartIsoDate() {
        return departIsoDate;
    }

    public static String getReturnIsoDate() {
        return returnIsoDate;
    }

    public static String getDepartTag() {
        return departTag;
    }

    public static void setDepartTag(String departTag) {
        FlightDetailData.departTag = departTag;
    }

    public static String getReturnTag() {
        return returnTag;
    }

    public static void setReturnTag(String returnTag) {
        FlightDetailData.returnTag = returnTag;
    }

    public static String getReturnInfoKey() {
        return returnInfoKey;
    }

    public static void setReturnInfoKey(String returnInfoKey) {
        FlightDetailData.returnInfoKey = returnInfoKey;
    }

    public static boolean isPassengerChanged() {
        return passengerChanged;
    }

    public static void setPassengerChanged(boolean passengerChanged) {
        FlightDetailData.passengerChanged = passengerChanged;
    }

    public static String getDepartInfoKey() {
        return departInfoKey;
    }

    public static void setDepartInfoKey(String departInfoKey) {
        FlightDetailData.departInfoKey = departInfoKey;
    }

    public static FlightInfo getDepartFlight() {
        return departFlight;
    }

    public static FlightInfo getReturnFlight() {
        return returnFlight;
    }

    /**
     * The && binds tighter than the ||. The first source id matches only together with the "jdzy"
     * flag, while the other two ids match on their own. flightClassInfo must not be null.
     */
    public static boolean isSpecialFlightClass(FlightClassInfo flightClassInfo) {
        return "188126".equals(flightClassInfo.sourceId) && "jdzy".equals(flightClassInfo.leastClassInfoFlag) ||
                "588586".equals(flightClassInfo.sourceId) || "621906".equals(flightClassInfo.sourceId);
    }

    /**
     * Takes a newly chosen depart flight. It resets the depart cabin groups, regroups the flight's
     * cabins, stores the formatted times and airports, and refills departDetail. A null flight is
     * logged and ignored, leaving all state unchanged.
     */
    public static void setDepartFlightData(FlightInfo flightInfo) {
        if (flightInfo == null) {
            Log.e("FlightDetailData", "setFlightData flight is null, return!!");
            return;
        }

        departFlight = flightInfo;
        // 新选的航班重新查询经停城市
        tradeNo = "";
        // partitionClasses and collectClassesByKind need every one of these lists to be non-null,
        // so each is created or emptied first.
        if (departAll == null) {
            departAll = new ArrayList<>();
        } else {
            departAll.clear();
        }
        if (departNonstop == null) {
            departNonstop = new ArrayList<>();
        } else {
            departNonstop.clear();
        }

        if (departSelected == null) {
            departSelected = new ArrayList<>();
        } else {
            departSelected.clear();
        }
        if (departSpecial == null) {
            departSpecial = new ArrayList<>();
        } else {
            departSpecial.clear();
        }

        // departCheapest and departSpecialCheapest are only created here; collectClassesByKind
        // empties them before refilling.
        if (departCheapest == null) {
            departCheapest = new ArrayList<>();
        }
        if (departSpecialCheapest == null) {
            departSpecialCheapest = new ArrayList<>();
        }

        // flightInfo.classInfos must not be null.
        departAll.addAll(flightInfo.classInfos);

        //对机票舱位进行分割
        partitionClasses(true);
        //取这些机票舱位的最低价格舱位
        collectNonstopClasses(true);
        //获取特殊的机票舱位
        collectSpecialClasses(true);
        collectSelectedClasses(true);

        departArrTime = DateUtils.formatTime(flightInfo.arrTime);
        departDepTime = DateUtils.formatTime(flightInfo.depTime);
        // departFareCode takes arrDate and departFlightType takes depDate.
        departFareCode = flightInfo.arrDate;
        departFlightType = flightInfo.depDate;
        departArrAirport = FlightJsonParser.cleanText(flightInfo.arrAirdrome + flightInfo.arrTerminal);
        departDepAirport = FlightJsonParser.cleanText(flightInfo.depAirdrome + flightInfo.depTerminal);
        // departDetail is created once and refilled for each new depart flight.
        if (departDetail == null) {
            departDetail = new BookTripInfo();
        }
        departDetail.saleDiscountType = departSaleDiscountType;
        departDetail.fillFromFlight(flightInfo);
        // The class fill runs after the flight fill, so where both write the same field, the class
        // value is the one kept.
        if (departSelectedClass != null) {
            departDetail.fillFromClass(departSelectedClass);
        }
        // arrCityName takes departTag and depCityName takes departInfoKey, so setDepartTag and
        // setDepartInfoKey must run before this call for their values to reach departDetail.
        departDetail.arrCityName = departTag;
        departDetail.depCityName = departInfoKey;
    }

    /**
     * Does for the return leg what setDepartFlightData does for the depart leg. It clears
     * tradeReference, also empties the cheapest lists itself, and marks returnDetail with tripType
     * "RT".
     */
    public static void setReturnFlightData(FlightInfo flightInfo) {
        if (flightInfo == null) {
            Log.e("FlightDetailData", "setFlightData flight is null, return!!");
            return;
        }
        returnFlight = flightInfo;
        tradeReference = "";

        if (returnAll == null) {
            returnAll = new ArrayList<>();
        } else {
            returnAll.clear();
        }

        if (returnNonstop == null) {
            returnNonstop = new ArrayList<>();
        } else {
            returnNonstop.clear();
        }

        if (returnSelected == null) {
            returnSelected = new ArrayList<>();
        } else {
            returnSelected.clear();
        }
        if (returnSpecial == null) {
            returnSpecial = new ArrayList<>();
        } else {
            returnSpecial.clear();
        }

        if (returnCheapest == null) {
            returnCheapest = new ArrayList<>();
        } else {
            returnCheapest.clear();
        }

        if (returnSpecialCheapest == null) {
            returnSpecialCheapest = new ArrayList<>();
        } else {
            returnSpecialCheapest.clear();
        }

        returnAll.addAll(flightInfo.classInfos);
        partitionClasses(false);
        collectNonstopClasses(false);
        collectSpecialClasses(false);
        collectSelectedClasses(false);
        returnArrTime = DateUtils.formatTime(flightInfo.arrTime);
        returnDepTime = DateUtils.formatTime(flightInfo.depTime);
        returnFareCode = flightInfo.arrDate;
        returnFlightType = flightInfo.depDate;
        returnArrAirport = FlightJsonParser.cleanText(flightInfo.arrAirdrome + flightInfo.arrTerminal);
        returnDepAirport = FlightJsonParser.cleanText(flightInfo.depAirdrome + flightInfo.depTerminal);
        if (returnDetail == null) {
            returnDetail = new BookTripInfo();
        }
        returnDetail.saleDiscountType = returnSaleDiscountType;
        returnDetail.fillFromFlight(flightInfo);
        if (returnSelectedClass != null) {
            returnDetail.fillFromClass(returnSelectedClass);
        }
        returnDetail.arrCityName = returnTag;
        returnDetail.depCityName = returnInfoKey;
        returnDetail.tripType = "RT";
    }

    /**
     * Re-applies departSelectedClass to departDetail after the selection changes. Unlike
     * setDepartFlightData, it passes the class even when it is null, and it does nothing before
     * departDetail exists.
     */
    public static void refreshDepartClass() {
        Log.d("FlightDetailData", "updateSelectedClass");
        if (departDetail != null) {
            departDetail.saleDiscountType = departSaleDiscountType;
            departDetail.fillFromClass(departSelectedClass);
        }
    }

    public static void refreshReturnClass() {
        Log.d("FlightDetailData", "updateSelectedClass2");
        if (returnDetail != null) {
            returnDetail.saleDiscountType = returnSaleDiscountType;
            returnDetail.fillFromClass(returnSelectedClass);
        }
    }

    /**
     * Creates an empty list on first use, so callers can add passengers straight away.
     */
    public static List<Passenger> getPassengers() {
        if (passengers == null) {
            passengers = new ArrayList<>();
        }

        return passengers;
    }

    /**
     * Compares each pair once. Two passengers whose certNo is null both count as a duplicate,
     * while a null list entry never matches. Case is ignored only when the earlier passenger's
     * certType is "IDC", so "ab12x" and "AB12X" match in that case but not otherwise; a null certType
     * compares exactly. The list must not be null.
     */
    public static boolean hasDuplicateIdNumber(List<Passenger> passengers) {
        int size = passengers.size();
        if (size <= 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            Passenger passenger = passengers.get(i);
            for (int j = size - 1; j > i; j--) {
                Passenger passenger2 = passengers.get(j);
                boolean duplicate = false;
                if (passenger != null) {
                    if (passenger2 == null) {
                        duplicate = false;
                    } else if (passenger.certNo == null && passenger2.certNo == null) {
                        duplicate = true;
                    } else if (passenger.certNo == null) {
                        duplicate = false;
                    } else if ("IDC".equals(passenger.certType)) {
                        duplicate = passenger2.certNo != null
                                && passenger.certNo.toLowerCase().equals(passenger2.certNo.toLowerCase());
                    } else {
                        duplicate = passenger.certNo.equals(passenger2.certNo);
                    }
                }

                if (duplicate) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like hasDuplicateIdNumber, but on passengerName and always case-sensitive. "Li Lei" twice is
     * a duplicate, "li lei" against "Li Lei" is not, two null names count as a duplicate, and a
     * null entry never matches.
     */
    public static boolean hasDuplicateName(List<Passenger> passengers) {
        if (passengers == null) {
            return false;
        }

        int size = passengers.size();
        if (size <= 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            Passenger passenger = passengers.get(i);
            for (int j = size - 1; j > i; j--) {
                Passenger passenger2 = passengers.get(j);

                boolean duplicate = false;
                if (passenger != null) {
                    if (passenger2 == null) {
                        duplicate = false;
                    } else if (passenger.passengerName == null && passenger2.passengerName == null) {
                        duplicate = true;
                    } else if (passenger.passengerName == null) {
                        duplicate = false;
                    } else {
                        duplicate = passenger.passengerName.equals(passenger2.passengerName);
                    }
                }

                if (duplicate) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans in order and stops at the first match. Null entries are skipped, and a null or empty
     * list gives false.
     */
    public static boolean hasAdultPassenger(List<Passenger> passengers) {
        if (passengers == null) {
            return false;
        }

        int size = passengers.size();
        if (size <= 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            Passenger passenger = passengers.get(i);
            // true when an infant is in the list (checked against the infant fare)
            if (passenger != null && passenger.isInfant()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True as soon as any non-null passenger's isChild is true. A null or empty list gives false.
     */
    public static boolean hasChildPassenger(List<Passenger> passengers) {
        if (passengers == null) {
            return false;
        }

        int size = passengers.size();
        if (size <= 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            Passenger passenger = passengers.get(i);
            if (passenger != null && passenger.isChild()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null-safe, unlike countInfantPassengers and the fee methods.
     */
    public static int getPassengerCount() {
        return passengers != null ? passengers.size() : 0;
    }

    public static void setPassengers(List<Passenger> passengers) {
        FlightDetailData.passengers = passengers;
    }

    /**
     * passengers must be non-null. List.remove(Object) removes only the first entry equal to obj.
     */
    public static void removePassenger(Object obj) {
        passengers.remove(obj);
    }

    /**
     * passengers must be non-null. Returns -1 when obj is not in the list.
     */
    public static int indexOfPassenger(Object obj) {
        return passengers.indexOf(obj);
    }

    /**
     * Builds departure and arrival times on the depart date from the flight's HHmm strings and
     * returns DateUtils.durationBetween of the two. departFlight must be non-null because its
     * times are read before any check. Without a depart date the result is "--h--m".
     */
    public static String calcDepartDuration() {
        String depTime = departFlight.depTime;
        String arrTime = departFlight.arrTime;

        if (departCalendar == null) {
            return "--h--m";
        }

        Calendar calendar1 = (Calendar) departCalendar.clone();
        Calendar calendar2 = (Calendar) departCalendar.clone();

        if (calendar1 == null || calendar2 == null) {
            return "--h--m";
        }

        try {
            // Only the first four characters are parsed, so "0830" gives 8 h 30 min.
            int departHour = Integer.parseInt(depTime.substring(0, 2));
            int departMinute = Integer.parseInt(depTime.substring(2, 4));
            calendar1.set(Calendar.HOUR, departHour);
            calendar1.set(Calendar.MINUTE, departMinute);
            int arrHour = Integer.parseInt(arrTime.substring(0, 2));
            int arrMinute = Integer.parseInt(arrTime.substring(2, 4));
            calendar2.set(Calendar.HOUR, arrHour);
            calendar2.set(Calendar.MINUTE, arrMinute);

            // Arrival at or before departure time means the flight lands the next day
            Boolean ok = false;
            // For example, departure "2230" and arrival "0115" gives 1 < 22, so the arrival moves
            // to the next day and the two times are 2 h 45 min apart. Equal times count as a full
            // day.
            if (arrHour < departHour) {
                ok = true;
            } else if (arrHour == departHour && arrMinute <= departMinute) {
                ok = true;
            }

            if (arrTime.contains("+1") || ok) {
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            Log.e("FlightDetailData", "getConsumeTime error depTime= " + depTime + "  arrTime = " + arrTime);
        }

        String departTime = DateUtils.formatDate(calendar1.getTime(), "yyyy-MM-dd HH:mm");
        String arriveTime = DateUtils.formatDate(calendar2.getTime(), "yyyy-MM-dd HH:mm");
        return DateUtils.durationBetween(departTime, arriveTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Same calculation as calcDepartDuration, using returnFlight and returnCalendar. returnFlight
     * must be non-null.
     */
    public static String calcReturnDuration() {
        String depTime = returnFlight.depTime;
        String arrTime = returnFlight.arrTime;

        if (returnCalendar == null) {
            return "--h--m";
        }

        Calendar calendar = (Calendar) returnCalendar.clone();
        Calendar calendar2 = (Calendar) returnCalendar.clone();

        if (calendar == null || calendar2 == null) {
            return "--h--m";
        }

        try {
            int departHour = Integer.parseInt(depTime.substring(0, 2));
            int departMinute = Integer.parseInt(depTime.substring(2, 4));
            calendar.set(Calendar.HOUR, departHour);
            calendar.set(Calendar.MINUTE, departMinute);
            int arrHour = Integer.parseInt(arrTime.substring(0, 2));
            int arrMinute = Integer.parseInt(arrTime.substring(2, 4));
            calendar2.set(Calendar.HOUR, arrHour);
            calendar2.set(Calendar.MINUTE, arrMinute);

            Boolean ok = false;
            if (arrHour < departHour) {
                ok = true;
            } else if (arrHour == departHour && arrMinute <= departMinute) {
                ok = true;
            }

            if (arrTime.contains("+1") || ok) {
                calendar2.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            Log.e("FlightDetailData", "getConsumeTime error depTime= " + depTime + "  arrTime = " + arrTime);
        }

        return DateUtils.durationBetween(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"), DateUtils.formatDate(calendar2.getTime(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
    }

    /**
     * Starts a new search with fresh empty depart-side objects and a new PaymentInfo, coupon
     * lists, product list and passenger list. The return-side selections become null.
     * appliedCoupons, selectableCoupons, the cheapest lists and promoInfo are not touched.
     */
    public static void resetForNewSearch() {
        departDetail = new BookTripInfo();
        priceInfo = new ContactInfo2();
        passengers = new ArrayList<>();
        extraFee = new DeliveryInfo();
        departFlight = new FlightInfo();
        departAll = new ArrayList<>();
        departSpecial = null;
        departNonstop = null;
        departSelected = null;
        departSelectedClass = null;
        totalDiscount = 0.0D;
        payResult = new PaymentInfo();
        coupons = new ArrayList<>();
        originalCoupons = new ArrayList<>();
        passengerCheckDone = false;
        couponPending = false;
        tipText = "";
        couponMode = -1;
        couponApplied = false;
        productList = new ArrayList<>();
        insuranceSelected = false;
        insuranceName = "";
        extraBaggageSelected = false;
        returnAll = null;
        returnSpecial = null;
        returnNonstop = null;
        returnSelected = null;
        returnSelectedClass = null;
        returnFlight = null;
        selectionHolder = null;
    }

    /**
     * Nulls almost all booking state, unlike resetForNewSearch, which creates fresh objects.
     * Passengers alone becomes a new empty list, so getPassengerCount and the counters still work.
     * passengerCheckDone and couponPending keep their values. The lazy getters recreate priceInfo,
     * payResult and extraFee on their next use.
     */
    public static void clearAll() {
        departDetail = null;
        priceInfo = null;
        passengers = new ArrayList<>();
        extraFee = null;
        departFlight = null;
        departAll = null;
        departSpecial = null;
        departNonstop = null;
        departSelected = null;
        departSelectedClass = null;
        totalDiscount = 0.0D;
        payResult = null;
        returnFlight = null;
        returnAll = null;
        returnSpecial = null;
        returnNonstop = null;
        returnSelected = null;
        returnSelectedClass = null;
        coupons = null;
        originalCoupons = null;
        appliedCoupons = null;
        selectableCoupons = null;
        promoInfo = null;
        tipText = "";
        couponMode = -1;
        couponApplied = false;
        productList = null;
        insuranceSelected = false;
        insuranceName = "";
        extraBaggageSelected = false;
        selectionHolder = null;
    }

    public static boolean isPassengerCheckDone() {
        return passengerCheckDone;
    }

    public static void setPassengerCheckDone(boolean passengerCheckDone) {
        FlightDetailData.passengerCheckDone = passengerCheckDone;
    }

    /**
     * Fills the shared PaymentInfo for an order. With isPay true, the selected coupons' ids and
     * summed discount go into the fields picked by couponMode. With isPay false, every coupon
     * field and the payment password are blanked. In both cases balance use is turned off and
     * onlineMoney is set.
     */
    public static PaymentInfo buildPayParams(boolean isPay) {
        getPayResult().isBalance = "0";
        getPayResult().balanceMoney = "";

        if (isPay) {
            Double sum = 0.0D;
            StringBuffer sb = new StringBuffer();
            // selectableCoupons must be non-null here.
            for (int i = 0; i < selectableCoupons.size(); i++) {
                if (selectableCoupons.get(i).getSelected()) {
                    sum += selectableCoupons.get(i).getDiscount();
                    sb.append(selectableCoupons.get(i).getId());
                    sb.append(",");
                }
            }

            String ids = "";
            if (sb.length() > 0) {
                // Drops the trailing comma, so selected ids a and b give "a,b". With no selection,
                // ids stays empty.
                ids = sb.deleteCharAt(sb.length() - 1).toString();
            }

            setTotalDiscount(sum);

            if (couponMode == 0 || couponMode == 3) {
                getPayResult().isJingCouponUsed = "1";
                getPayResult().isCouponDong = "0";
                getPayResult().couponJingIds = ids;
                getPayResult().couponJingMoney = String.valueOf((int) totalDiscount);
                getPayResult().couponDongIds = "";
                getPayResult().couponDongMoney = "";
            } else if (couponMode == 1) {
                getPayResult().isJingCouponUsed = "0";
                getPayResult().isCouponDong = "1";
                getPayResult().couponDongIds = ids;
                getPayResult().couponDongMoney = String.valueOf((int) totalDiscount);
                getPayResult().couponJingIds = "";
                getPayResult().couponJingMoney = "";
            }
        } else {
            getPayResult().isJingCouponUsed = "0";
            getPayResult().isCouponDong = "0";
            getPayResult().couponDongIds = "";
            getPayResult().couponDongMoney = "";
            getPayResult().couponJingIds = "";
            getPayResult().couponJingMoney = "";
            getPayResult().paymentPassword = "";
        }

        // calcNetPayable recomputes the full payable total here. With isPay false, totalDiscount
        // is left as it was, so onlineMoney reflects the last stored discount.
        getPayResult().onlineMoney = String.valueOf(calcNetPayable());
        return getPayResult();
    }

    public static String getTradeNo() {
        return tradeNo;
    }

    public static void setTradeNo(String tradeNo) {
        FlightDetailData.tradeNo = tradeNo;
    }

    public static void setTradeReference(String tradeReference) {
        FlightDetailData.tradeReference = tradeReference;
    }

    public static String getTradeReference() {
        return tradeReference;
    }

    private static void collectNonstopClasses(boolean isDepart) {
        collectClassesByKind(0, isDepart);
    }

    private static void collectSpecialClasses(boolean isDepart) {
        collectClassesByKind(1, isDepart);
    }

    /**
     * Picks representative cabins from the remaining cabins. When the leg has any nonstop or
     * special cabin and some remaining cabin, it keeps only the first remaining cabin instead. The
     * leg's lists must be non-null.
     */
    private static void collectSelectedClasses(boolean isDepart) {
        collectClassesByKind(2, isDepart);

        if (isDepart) {
            if ((departNonstop.size() != 0 || departSpecial.size() != 0) && departAll.size() > 0) {
                departSelected.clear();
                departSelected.add(departAll.get(0));
            }
        } else {
            if ((returnNonstop.size() != 0 || returnSpecial.size() != 0) && returnAll.size() > 0) {
                returnSelected.clear();
                returnSelected.add(returnAll.get(0));
            }
        }
    }

    /**
     * Picks up to four cabins from the group chosen by type, after emptying the target list. Type
     * 0 goes from nonstop to cheapest, type 1 from special to special cheapest, and type 2 from
     * all to selected. The picks are the cheapest classLevel "1" cabin, the priciest classLevel
     * "1" cabin with specialClassLevel "50", the cheapest level "2" or "3" cabin, and the priciest
     * level "2" or "3" cabin with specialClassLevel "51". Any other type, or a null source, leaves
     * nothing to add.
     */
    private static void collectClassesByKind(int type, boolean isDepart) {
        List<FlightClassInfo> source = null;
        List<FlightClassInfo> target = null;

        if (type == 0) {
            if (isDepart) {
                source = departNonstop;
                departCheapest.clear();
                target = departCheapest;
            } else {
                source = returnNonstop;
                returnCheapest.clear();
                target = returnCheapest;
            }
        } else if (type == 1) {
            if (isDepart) {
                source = departSpecial;
                departSpecialCheapest.clear();
                target = departSpecialCheapest;
            } else {
                source = returnSpecial;
                returnSpecialCheapest.clear();
                target = returnSpecialCheapest;
            }
        } else if (type == 2) {
            if (isDepart) {
                source = departAll;
                departSelected.clear();
                target = departSelected;
            } else {
                source = returnAll;
                returnSelected.clear();
                target = returnSelected;
            }
        }

        if (source == null) {
            return;
        }

        if (source.size() > 1) {
            FlightClassInfo firstClass = null;
            FlightClassInfo secondClass = null;
            FlightClassInfo firstClassFirst = null;
            FlightClassInfo secondClassFirst = null;

            for (FlightClassInfo info : source) {
                // Cabins with a null classNameCn are skipped. Any other cabin needs a non-null
                // classLevel and specialClassLevel.
                if (info.classNameCn != null) {
                    if (info.classLevel.equals("1")) {
                        if (secondClassFirst == null) {
                            secondClassFirst = info;
                        } else if (info.price < secondClassFirst.price) {
                            secondClassFirst = info;
                        }

                        if (info.specialClassLevel.equals("50")) {
                            if (secondClass == null) {
                                secondClass = info;
                            } else {
                                if (info.price > secondClass.price) {
                                    secondClass = info;
                                }
                            }
                        }
                        // info is set back to firstClass so that the assignment after the branches
                        // leaves firstClass unchanged for level "1" cabins.
                        info = firstClass;
                    } else if (info.classLevel.equals("2") || info.classLevel.equals("3")) {
                        if (firstClassFirst == null) {
                            firstClassFirst = info;
                        } else if (info.price < firstClassFirst.price) {
                            firstClassFirst = info;
                        }

                        // keep the most expensive "51" class
                        if (info.specialClassLevel.equals("51")) {
                            if (firstClass == null) {
                                firstClass = info;
                            } else if (info.price <= firstClass.price) {
                                info = firstClass;
                            }
                        } else {
                            info = firstClass;
                        }
                    } else {
                        info = firstClass;
                    }
                    firstClass = info;
                }
            }

            // Output order: cheapest level 1, the level 1 "50" pick, cheapest level 2 or 3, then
            // the "51" pick. For example, level 1 prices 800 and 1200 (with the 1200 one marked
            // "50") plus a level 3 at 500 give 800, 1200, 500.
            if (secondClassFirst != null) {
                target.add(secondClassFirst);
            }

            // The "50" pick is skipped when it is the same object as the cheapest pick, so no
            // cabin is listed twice.
            if (secondClass != null && secondClass != secondClassFirst) {
                target.add(secondClass);
            }
            if (firstClassFirst != null) {
                target.add(firstClassFirst);
            }

            if (firstClass != null && firstClass != firstClassFirst) {
                target.add(firstClass);
            }
        } else if (source.size() == 1) {
            target.add(source.get(0));
        }
    }

    /**
     * Moves special cabins into the special list and airCompanyFlag-1 cabins into the nonstop
     * list. departAll keeps the rest, and that rest is also appended to departSelected. Null
     * entries stay in the rest, and special cabins are checked first.
     */
    private static void partitionClasses(boolean isDepart) {
        ArrayList newList1 = new ArrayList();
        ArrayList newList = new ArrayList();

        if (isDepart) {
            newList1.addAll(departAll);
            newList.addAll(departAll);

            for (int i = 0; i < departAll.size(); i++) {
                FlightClassInfo flightClassInfo = departAll.get(i);

                if (flightClassInfo != null) {
                    if (isSpecialFlightClass(flightClassInfo)) {
                        departSpecial.add(flightClassInfo);
                        // remove(Object) drops only the first equal entry from each copy, so a
                        // cabin listed twice stays once in the rest.
                        newList1.remove(flightClassInfo);
                        newList.remove(flightClassInfo);
                    } else if (1 == flightClassInfo.airCompanyFlag) {
                        departNonstop.add(flightClassInfo);
                        newList1.remove(flightClassInfo);
                        newList.remove(flightClassInfo);
                    }
                }
            }

            departAll.clear();
            departAll.addAll(newList1);
            // collectSelectedClasses empties and refills departSelected afterwards, so this fill
            // is temporary.
            departSelected.addAll(newList);
        } else {
            newList1.addAll(returnAll);
            newList.addAll(returnAll);

            for (int i = 0; i < returnAll.size(); i++) {
                FlightClassInfo cabin = returnAll.get(i);

                if (cabin != null) {
                    if (isSpecialFlightClass(cabin)) {
                        returnSpecial.add(cabin);
                        newList1.remove(cabin);
                        newList.remove(cabin);
                    } else if (1 == cabin.airCompanyFlag) {
                        returnNonstop.add(cabin);
                        newList1.remove(cabin);
                        newList.remove(cabin);
                    }
                }
            }

            returnAll.clear();
            returnAll.addAll(newList1);
            returnSelected.addAll(newList);
        }
    }

    /**
     * resetForNewSearch and clearAll set this back to null.
     */
    public static PassengerLimitRule getSelectionHolder() {
        return selectionHolder;
    }

    public static void setSelectionHolder(PassengerLimitRule selectionHolder) {
        FlightDetailData.selectionHolder = selectionHolder;
    }
}
