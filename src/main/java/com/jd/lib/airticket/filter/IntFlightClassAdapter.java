/*
 * Backs a list of flight cabins in which each row shows the cabin name, price with tax, seller, a
 * low-seat warning and an optional label that opens a link. Row taps go to sibling classes: the
 * book button to ReserveClickListener, and the rule area through MealPolicyClickListener,
 * requestTgqRule, RulesRequestListener and RulesUpdateRunnable, which fills and shows a popup
 * whose views are kept in this adapter's fields. clickEnabled is the gate for that chain: a rule
 * tap clears it, and a failure or the popup's DismissListener sets it back, so later rule taps are
 * ignored until then. The selection is the selected flag on each CabinInfo; the listeners rewrite
 * it and getView reads it to pick the row background.
 */
package com.jd.lib.airticket.filter;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.AirTicketProduct.CabinInfo;
import com.jd.lib.airticket.bean.FlightLabel;
import com.jd.lib.airticket.util.FlightConstants;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class IntFlightClassAdapter extends BaseAdapter {

	BaseActivity activity = null;
	/**
	 * Shared with the listeners, which index it by row position; the constructor and
	 * setFlightClasses store the caller's list reference itself.
	 */
	List<CabinInfo> flightClasses = new ArrayList<CabinInfo>();
	/**
	 * Created with no arguments, so it is bound to the looper of the thread that builds the
	 * adapter; cached-rule tasks and rule results are posted here.
	 */
	Handler handler = new Handler();
	private ViewHolder holder = new ViewHolder();
	boolean clickEnabled = true;

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void setFlightClasses(List<CabinInfo> flightClasses) {
		this.flightClasses = flightClasses;
	}

	public IntFlightClassAdapter(BaseActivity activity, List<CabinInfo> flightClasses) {
		this.activity = activity;
		this.flightClasses = flightClasses;

		// Must run after activity is assigned because it reads the activity's resources.
		initColor();
	}

	private void initColor() {
		Resources resources = activity.getResources();
		grayColor = resources.getColor(R.color.flight_general_gray);
		redColor = resources.getColor(R.color.flight_general_red);
	}

	public int getCount() {
		return this.flightClasses.size();
	}

	public CabinInfo getFlightClass(int position) {
		return this.flightClasses.get(position);
	}

	public Object getItem(int position) {
		return this.getFlightClass(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Views are looked up only when a row is inflated. The cabin name, electronic label, selection,
	 * listeners, price, seller and seat count are bound on every call, recycled rows included.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Filled only when a row is inflated; for a recycled row it is replaced by the holder
		// stored in the view's tag.
		ViewHolder holder = new ViewHolder();

		CabinInfo cabinPriceMO = flightClasses.get(position);
		Log.d("IntFlightSelectClassAdapter", "cabinPriceMO = " + cabinPriceMO.sourceShortName);

		if (convertView == null) {

			convertView = LinearLayout.inflate(activity,
					R.layout.flight_detail_class_item_int, null);

			holder.rootView = (LinearLayout) convertView.findViewById(R.id.root_view);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_flight_detail_item_int);

			holder.itemLayout.getLayoutParams();

			holder.classNo = (TextView) convertView.findViewById(R.id.class_no);
			holder.sellerName = (TextView) convertView.findViewById(R.id.seller_name);
			holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.jd_icon);

			holder.seatNum = (TextView) convertView.findViewById(R.id.seatNum);

			holder.classPrice = (TextView) convertView.findViewById(R.id.class_price);
			holder.ticketRule = (LinearLayout) convertView.findViewById(R.id.ticket_rule);
			holder.bookButton = (TextView) convertView.findViewById(R.id.book_btn);
			holder.electronicLabel = (TextView) convertView.findViewById(R.id.tv_label_electronic_certificate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(cabinPriceMO.physicalCabinNames != null && cabinPriceMO.physicalCabinNames.size() > 0) {
			holder.classNo.setText(cabinPriceMO.physicalCabinNames.get(0));
		} else {
			// Cleared explicitly so a recycled row does not keep the previous cabin's name.
			holder.classNo.setText("");
		}

		boolean isDomestic = false;
		String title = "";
		String url = "";
		// If several labels match FlightConstants.codeOne, the last one wins. Its labelTitle
		// becomes the label text and its labelContent the link opened on click.
		if (cabinPriceMO.cabinLabels != null && cabinPriceMO.cabinLabels.size() > 0) {
			for(FlightLabel label : cabinPriceMO.cabinLabels) {
				if (FlightConstants.codeOne.equals(label.labelCode)) {
					isDomestic = true;
					title = label.labelTitle;
					url = label.labelContent;
				}
			}
		}

		if (isDomestic) {
			TextView label = holder.electronicLabel;
			String firstKey = "仅提供 ";
			String result = firstKey + title;
			int firstKeyEnd = firstKey.length();
			// For a five-character title the text is nine characters long: the gray span covers 0
			// to 4, and because indexOf finds the prefix's own space at index 3, the blue title
			// span runs from 4 to 9 even when the title itself contains spaces.
			int secondKeyStart = result.indexOf(" ") + 1;
			int secondKeyEnd = result.length();
			SpannableStringBuilder builder = new SpannableStringBuilder(result);
			ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(Color.parseColor("#686868"));
			builder.setSpan(firstColorSpan, 0, firstKeyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(Color.parseColor("#0000ff"));
			builder.setSpan(secondColorSpan, secondKeyStart, secondKeyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			label.setVisibility(View.VISIBLE);
			label.setText(builder);

			// A new listener on each bind carries this row's title and url and replaces the one
			// left from the row's previous cabin.
			label.setOnClickListener(new CertificateClickListener(this, title, url));
		} else {
			holder.electronicLabel.setVisibility(View.GONE);
		}

		// Both branches set a background so a recycled row never keeps the look of its previous
		// cabin.
		if (cabinPriceMO.selected) {
			holder.rootView.setBackgroundColor(activity.getResources().getColor(R.color.flight_item_selected));
		} else {
			holder.rootView.setBackgroundResource(R.drawable.flight_list_item_selector);
		}

		// MealPolicyClickListener reads the row position back from this tag with Integer.parseInt.
		holder.ticketRule.setTag(position);
		holder.ticketRule.setOnClickListener(new MealPolicyClickListener(holder));

		// The tag and the listener's constructor both get the same position; ReserveClickListener
		// uses the tag for the selection and keeps the constructor value for the detail screen.
		holder.bookButton.setTag(position);
		holder.bookButton
				.setOnClickListener(new ReserveClickListener(this, position));

		if (cabinPriceMO.airPriceInfos != null && !cabinPriceMO.airPriceInfos.isEmpty() && cabinPriceMO.airPriceInfos.get(0) != null) {
			// The first price entry's platformPrice plus taxAmount, truncated to int: 1234.6 plus
			// 200.5 gives 1435.1, shown as 1435.
			holder.classPrice.setText(String
					.valueOf((int) (cabinPriceMO.airPriceInfos.get(0).platformPrice + cabinPriceMO.airPriceInfos.get(0).taxAmount)));
			// A value of 1 shows the icon and a fixed seller text; any other value shows the
			// source name instead.
			if(cabinPriceMO.airPriceInfos.get(0).isJdPolicy == 1) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.sellerName.setText("示例商城自营");
			} else {
				holder.icon.setVisibility(View.GONE);
				String flightSourceName = cabinPriceMO.sourceShortName;
				// Names longer than nine characters keep their first nine plus three dots, so a
				// 12-character name becomes 9 characters and "...".
				if (flightSourceName != null && flightSourceName.length() > 9) {
					flightSourceName = flightSourceName.substring(0, 9) + "...";
				}
				holder.sellerName.setText(flightSourceName);
			}
		} else {
			holder.icon.setVisibility(View.GONE);
			holder.sellerName.setText("");
			holder.classPrice.setText("");
		}

		// A seat value that does not parse hides seatNum.
		try {
			String seats = cabinPriceMO.seats;
			if (!TextUtils.isEmpty(seats)) {
				int seatsNum = Integer.parseInt(seats);
				// Only counts 1 to 8 are shown, in red: "5" shows 5张, while "9" or "0" hides the
				// view.
				if (seatsNum < 9 && seatsNum > 0) {
					holder.seatNum.setVisibility(View.VISIBLE);
					holder.seatNum.setText(seats + "张");
					holder.seatNum.setTextColor(redColor);
				} else {
					holder.seatNum.setVisibility(View.GONE);
				}
			} else {
				holder.seatNum.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.seatNum.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 请求退改签规则
	 */
	public void requestTgqRule(JSONObject json, int position) {
		// One attempt with 40-second connect and read timeouts; the RulesRequestListener carries
		// position so the response is applied to this row's cabin.
		HttpSetting setting = new HttpSetting();
		setting.setUseFastJsonParser(true);
		setting.setHost(Configuration.getJDTravelHost());
		setting.setFunctionId("getIntTgqRule");
		setting.setJsonParams(json);
		setting.setNotifyUser(true);
		setting.setEffect(1);
		setting.setAttempts(1);
		setting.setReadTimeout(40000);
		setting.setConnectTimeout(40000);
		setting.setIncompatibleWithOkHttp(true);
		setting.setListener(new RulesRequestListener(this, position));

		// Queued on the activity's asynchronous pool, so the method returns before any response
		// arrives.
		activity.getHttpGroupaAsynPool().add(setting);
	}

	/**
	 * Redraws the list and returns the cabin at position; an out-of-range position throws from
	 * List.get, and every caller shown here catches it.
	 */
	public CabinInfo refreshFlightClass(int position) {
		notifyDataSetChanged();
		return flightClasses.get(position);
	}

	static final class ViewHolder {
		TextView classNo;//cabinInfo.physicalCabinNames
		TextView sellerName;//cabinInfo.sourceShortName
		TextView seatNum;//cabinInfo.seats
		SimpleDraweeView icon;
		LinearLayout ticketRule;

		TextView bookButton;
		RelativeLayout itemLayout;
		TextView classPrice;
		TextView electronicLabel;
		LinearLayout rootView;
	}

	/**
	 * Created on the first run of RulesUpdateRunnable and reused for each later rule popup;
	 * MenuKeyListener and PopupClickListener dismiss it.
	 */
	PopupWindow popupWindow;
	/**
	 * Shared by the popup's book and cancel buttons; PopupClickListener tells them apart by view
	 * id.
	 */
	View.OnClickListener buttonClickListener = new PopupClickListener(this);
	/**
	 * Popup views, separate from the ViewHolder's row views of the same names; they are assigned
	 * when the popup is first built.
	 */
	Button bookButton;
	ImageButton cancelButton;

	TextView titleText;
	TextView contentText;
	TextView classPrice;
	TextView seatNum;
	TextView seatClass;

	/**
	 * Hold -1 until initColor overwrites them in the constructor; redColor marks low seat counts
	 * and grayColor the popup's nine-or-more count.
	 */
	int redColor = -1;
	int grayColor = -1;

	/**
	 * Handles a tap on a row's rule area: it posts ChangeRuleTask when the cabin already has a
	 * rule, and otherwise requests the rule from the server.
	 */
	final class MealPolicyClickListener implements View.OnClickListener {
		final IntFlightClassAdapter outer = IntFlightClassAdapter.this;
		ViewHolder holder = null;

		private MealPolicyClickListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			try {
				// Cleared before any work, so a second tap while this one is being handled is
				// ignored.
				if (clickEnabled) {
					clickEnabled = false;
					JDMtaUtils.onClickWithPageId(activity,
							"AirTicket_Result_MealPolicy",
							activity.getClass().getSimpleName(), "国际",
							"AirTicket_ChooseSpace");

					int position = Integer.parseInt(v.getTag().toString());
					CabinInfo cabinInfo = getFlightClass(position);
					if (cabinInfo == null) {
						clickEnabled = true;
						return;
					}

					// A rule already on the cabin skips the network; clickEnabled stays false for
					// the posted task.
					if (cabinInfo.rule != null) {
						handler.post(new ChangeRuleTask(this, position));
						return;
					}

					// An empty airPriceInfos throws on get(0) instead of passing this check, and
					// the catch below re-enables clicks.
					if (cabinInfo.airPriceInfos == null
							|| cabinInfo.airPriceInfos.get(0) == null || cabinInfo.airPriceInfos.get(0).ticketRuleRQ == null) {
						clickEnabled = true;
						return;
					}

					JSONObjectProxy json = new JSONObjectProxy();
					json.put("ticketRuleRQ", cabinInfo.airPriceInfos.get(0).ticketRuleRQ);
					json.put("sourceId", cabinInfo.sourceId);
					requestTgqRule(json, position);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as a bad tag or index, reopens the gate so the user can tap
				// again.
				clickEnabled = true;
			}
		}
	}

	/**
	 * Runs whenever the popup is dismissed, undoing what opening it changed: the click gate and
	 * the background dimmed to 0.5 by RulesUpdateRunnable.
	 */
	final class DismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			clickEnabled = true;
			WindowUtils.setBackgroundAlpha(activity, 1.0f);
		}

	}

	private String placeholder = "";
}
