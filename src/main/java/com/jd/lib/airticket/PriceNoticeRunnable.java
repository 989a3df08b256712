/*
 * Runnable posted by CheckCabinListener that fills in the price-change tip text and shows it
 * through showPriceChangedDialog along with the rechecked price info.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.bean.CheckPriceInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;

/**
 * 展示差价弹窗
 */
final class PriceNoticeRunnable implements Runnable {

    final CheckCabinListener owner;

    final String priceAmount;
    final String priceAmountNew;
    final CheckPriceInfo priceInfo;

    PriceNoticeRunnable(CheckCabinListener owner, String priceAmount,
                        String priceAmountNew, CheckPriceInfo priceInfo) {
        this.owner = owner;
        this.priceAmount = priceAmount;
        this.priceAmountNew = priceAmountNew;
        this.priceInfo = priceInfo;
    }

    public void run() {
        String noticeWords = ErrorTipsHelper.getIntPriceChangeTips();
        // Both placeholders get the adult totals prefixed with ¥, e.g. 3200 and 3650 become ¥3200
        // and ¥3650; if the template lacks a placeholder, that part of the text is left unchanged.
        noticeWords = noticeWords.replace("[jipiao_replace_ticketPriceAmount]", "¥" + priceAmount);
        noticeWords = noticeWords.replace("[jipiao_replace_ticketPriceAmountNew]", "¥" + priceAmountNew);
        IntFlightDetailActivity.showPriceChangedDialog(owner.activity, noticeWords, priceInfo);
    }
}
