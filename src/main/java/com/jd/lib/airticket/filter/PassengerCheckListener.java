/*
 * Checks a tapped passenger checkbox against the current booking rules before changing the panel's
 * selection. It builds a working copy of the selection with the tap already applied. It then runs
 * duplicate, birthday and flight-rule checks in order, and the first one that fails shows a toast
 * and unchecks the box. Only when every check passes are the passenger's checked flag and
 * panel.selected updated and the panel listener notified.
 */
package com.jd.lib.airticket.filter;

import android.view.View;
import android.widget.CheckBox;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.FlightConstants;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox click listener
 *
 */
final class PassengerCheckListener implements View.OnClickListener {
	final BoarderListAdapter panel;

	final Passenger passenger;

	PassengerCheckListener(BoarderListAdapter panel, Passenger passenger) {
		this.panel = panel;
		this.passenger = passenger;
	}

	@Override
	public final void onClick(View view) {
		if (view instanceof CheckBox) {

			// Working copy, so that panel.selected stays untouched until all checks pass.
			List<Passenger> selectedPsgs = new ArrayList<Passenger>();
			selectedPsgs.addAll(panel.selected);
			if (((CheckBox) view).isChecked()) {// 选中
				selectedPsgs.add(passenger);
			} else {
				selectedPsgs.remove(passenger);
			}

			// The duplicate-name and duplicate-id checks run on the working copy, which already
			// includes or excludes this passenger.
			if (FlightDetailData.hasDuplicateName(selectedPsgs)) { // 重名
				ToastUtils.showToast(ErrorTipsHelper.getPsgNameLimit());
				((CheckBox) view).setChecked(false);
			} else if (FlightDetailData.hasDuplicateIdNumber(selectedPsgs)) { // 证件重复
				ToastUtils.showToast(panel.context
						.getString(R.string.jdtravel_domestic_order_id_repeat));
				((CheckBox) view).setChecked(false);
			} else if (!BoarderListAdapter.isDeletable(passenger)) {
				BoarderListAdapter.showBirthdayErrorDialog(panel);
				((CheckBox) view).setChecked(false);
			} else {
				// Without a selection holder only the three checks above apply.
				if (FlightDetailData.getSelectionHolder() != null) {
					final String under14days = "未满14天的婴儿暂不支持购买机票";
					if (AgeUtil.isUnderFourteenDays(passenger.birthday)) {
						ToastUtils.showToast(under14days);
						((CheckBox) view).setChecked(false);
						return;
					}
					// The holder's boolean is turned into the "1" or "0" flag that isChildAllowed
					// takes; the infant check below does the same.
					final String allowedChildrenFlag = FlightDetailData
							.getSelectionHolder().supportChildren ? "1" : "0";
					if (!passenger.isChildAllowed(allowedChildrenFlag)) {
						ToastUtils.showToast(ErrorTipsHelper
								.getNotSupportChildrenTips());
						((CheckBox) view).setChecked(false);
						return;
					}
					final String allowedInfantFlag = FlightDetailData
							.getSelectionHolder().supportInfant ? "1" : "0";
					if (!passenger.isInfantAllowed(allowedInfantFlag)) {
						ToastUtils.showToast(ErrorTipsHelper
								.getNotSupportInfantTips());
						((CheckBox) view).setChecked(false);
						return;
					}
					if (!passenger.isAgeInRange(FlightDetailData
							.getSelectionHolder().issueTicketAge)) {
						// The holder's issueTicketAge takes the place of the placeholder in the
						// tip text.
						ToastUtils.showToast(ErrorTipsHelper
								.getIssueTicketAgeTips().replace(
										"[jipiao_replace_issueTicketAge]",
										FlightDetailData.getSelectionHolder().issueTicketAge));
						((CheckBox) view).setChecked(false);
						return;
					}

					if (!passenger.checkValidityBefore(FlightDetailData
							.getSelectionHolder().goBackChildren)) {
						ToastUtils.showToast(ErrorTipsHelper
								.getGoBackChildrenFlagTips());
						((CheckBox) view).setChecked(false);
						return;
					}

					if (!passenger.checkValidityAfter(FlightDetailData
							.getSelectionHolder().goBackInfant)) {
						ToastUtils.showToast(ErrorTipsHelper
								.getGoBackInfantFlagTips());
						((CheckBox) view).setChecked(false);
						return;
					}

					if (!passenger.containsTypeCode(FlightDetailData
							.getSelectionHolder().psgCertificateType)) {
						// The certificate type is passed through FlightConstants.mapValues before
						// it goes into the tip.
						String createCategory = FlightDetailData
								.getSelectionHolder().psgCertificateType;
						createCategory = FlightConstants
								.mapValues(createCategory);
						String tips = ErrorTipsHelper.getPsgCertificateTypeTips();
						tips = tips.replace(
								"[jipiao_replace_psgCertificateType]",
								createCategory);
						ToastUtils.showToast(tips);
						((CheckBox) view).setChecked(false);
						return;
					}

					// The size of the working copy is the count that would result if the tap were
					// accepted.
					if (!Passenger.isUnderMaxCount(FlightDetailData
							.getSelectionHolder().passengerMaxNum, selectedPsgs.size())) {
						String tips = ErrorTipsHelper
								.getPassengerMaxNumLimitTips();
						tips = tips
								.replace(
										"[jipiao_replace_passengerMaxNumLimit]",
										String.valueOf(FlightDetailData
												.getSelectionHolder().passengerMaxNum));
						ToastUtils.showToast(tips);
						((CheckBox) view).setChecked(false);
						return;
					}

					if (!Passenger.isWithinLimit(FlightDetailData
							.getSelectionHolder().seatCount, selectedPsgs.size())) {
						String tips = ErrorTipsHelper.getSeatCountTips();
						tips = tips.replace("[jipiao_replace_seatCount]",
								String.valueOf(FlightDetailData
										.getSelectionHolder().seatCount));
						ToastUtils.showToast(tips);
						((CheckBox) view).setChecked(false);
						return;
					}
				}
				// This point is reached only when every check passed, so the flag and
				// panel.selected change together.
				if (((CheckBox) view).isChecked()) {
					passenger.checked = true;
					panel.selected.add(passenger);
				} else {
					passenger.checked = false;
					panel.selected.remove(passenger);
				}
				// onCancel is called after each accepted change, but only if a listener is set.
				if (panel.listener != null) {
					panel.listener.onCancel();
				}
			}
		}
	}
}
