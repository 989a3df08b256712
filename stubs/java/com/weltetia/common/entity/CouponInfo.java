// Stand-in for the host's CouponInfo: one coupon of the order page (京券 type 0, 东券 type 1, 免运费券 type 2 = style 2),
// with the list helpers that split coupons by canUsed and group them by style with a title on each group's first.
package com.weltetia.common.entity;

import java.util.ArrayList;

public class CouponInfo implements Cloneable {
    public static final int STYLE_FREIGHT = 2;

    public Boolean canUsed;
    public String id;
    public Float quota;
    public String timeBegin;
    public String timeEnd;
    public String scope;
    public Integer couponType;
    public Integer platform;
    public boolean selected;
    public boolean isShowTopTitle;
    private Double discount;

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Double getDiscount() {
        return discount;
    }

    public boolean getSelected() {
        return selected;
    }

    public Integer getCouponType() {
        return couponType;
    }

    /** 2 for a free-freight coupon (type 2), otherwise 0. */
    public int getCouponStyle() {
        return couponType != null && couponType == 2 ? STYLE_FREIGHT : 0;
    }

    public Float getQuota() {
        return quota;
    }

    public String getId() {
        return id;
    }

    public Boolean getCanUsed() {
        return canUsed;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getTimeEndShow() {
        return timeEnd == null ? "" : timeEnd;
    }

    public String getScope() {
        return scope;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The coupons whose canUsed is true, in list order. */
    public static ArrayList<CouponInfo> lookupAllCanUseForList(ArrayList<CouponInfo> list) {
        return lookup(list, true);
    }

    /** The coupons whose canUsed is false, in list order. */
    public static ArrayList<CouponInfo> lookupAllNoCanUseForList(ArrayList<CouponInfo> list) {
        return lookup(list, false);
    }

    private static ArrayList<CouponInfo> lookup(ArrayList<CouponInfo> list, boolean canUse) {
        ArrayList<CouponInfo> result = new ArrayList<CouponInfo>();
        if (list != null) {
            for (CouponInfo info : list) {
                if (info != null && info.canUsed != null && info.canUsed == canUse) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * A new list grouped as 京券, 东券, then free-freight coupons (list order kept inside a group); the first
     * coupon of each group gets isShowTopTitle, the others lose it.
     */
    public static ArrayList<CouponInfo> sortByStyle(ArrayList<CouponInfo> list) {
        ArrayList<CouponInfo> result = new ArrayList<CouponInfo>();
        if (list == null) {
            return result;
        }
        for (int group = 0; group < 3; group++) {
            boolean first = true;
            for (CouponInfo info : list) {
                if (info != null && group(info) == group) {
                    info.isShowTopTitle = first;
                    first = false;
                    result.add(info);
                }
            }
        }
        return result;
    }

    private static int group(CouponInfo info) {
        if (info.getCouponStyle() == STYLE_FREIGHT) {
            return 2;
        }
        return info.couponType != null && info.couponType == 1 ? 1 : 0;
    }
}
