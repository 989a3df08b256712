/*
 * Drives the flight order form. It shows the selected departure leg and, on round trips, the
 * return leg; it collects passengers, contact, invoice and delivery choices, checks them against
 * the booking rules and hands the order to SubmitOrderAction2. onCreate resets the shared static
 * state in FlightDetailData and binds the views, requestAllData queues the network queries whose
 * listeners fill that state, and updateFlightUi redraws the page from it on resume. Before each
 * request beginLoading raises loadingCount, and the static endLoading lowers it, both followed by
 * postLoadingState. A submit click runs the validation chain in onClick and reserves seats through
 * requestOccupySeat; the static submitOrder then builds a tracking code, stores contact and
 * invoice data, and either submits or first shows a security step. Many helpers are static methods
 * that take the activity, and many fields are package-private, so other classes in the package can
 * drive the page with an activity reference.
 */
package com.jd.lib.airticket;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.airticket.bean.BookTripInfo;
import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.InsuranceItem;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.bean.PassengerLimitRule;
import com.jd.lib.airticket.bean.StopQueryParam;
import com.jd.lib.airticket.filter.BoarderListAdapter;
import com.jd.lib.airticket.order.SubmitOrderAction2;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.ui.JDFlightClearEditText;
import com.jd.lib.airticket.ui.LinkSpan;
import com.jd.lib.airticket.ui.NoScrollListView;
import com.jd.lib.airticket.ui.SecurityPaymentDialog;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.ContactPicker;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightConstants;
import com.jd.lib.airticket.util.FormFieldWriter;
import com.jd.lib.airticket.util.SecurityUtils;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, order, passenger-list and text-change listener, so
 * all those callbacks arrive in this class. View fields are looked up once in onCreate. Most
 * return-leg references (names ending in 2, the child and infant rows of the return leg,
 * companyLogo2) are only looked up on round trips and stay null for one-way bookings, which is why
 * the code that touches them is wrapped in isOneWay checks.
 */
public class FlightDetailActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, SubmitOrderAction2.OrderCallback,
		BoarderListAdapter.BoarderListListener, TextFieldBinder.OnTextChangeListener {
	private View stopLayout;
	RelativeLayout couponLayout;
	private TextView addPersonText;
	private LinearLayout contactsList;
	private ImageView contactIcon;
	JDFlightClearEditText phoneEdit;
	JDFlightClearEditText nameEdit;
	JDFlightClearEditText emailEdit;
	private TextView airCompanyText;
	private View ticketInfoView;
	private View ruleIcon;
	private TextView ruleText;
	private RelativeLayout deliveryLayout;
	CheckBox deliveryCheck;
	private TextView deliveryCheckText;
	View deliveryDetailLayout;
	private NoScrollListView contactsListView;
	private BoarderListAdapter passengerAdapter;
	private TextView spendTimeText;
	private TextView classNoText;
	private TextView boarderSizeText;
	private TextView childPriceText;
	View boardInfoView;
	private TextView airCompanyText2;
	private TextView childPriceText2;
	private View ticketInfoView2;
	private View ruleIcon2;
	private TextView ruleText2;
	private ImageView detailTypeIcon;
	private ImageView detailTypeIcon2;
	private LinearLayout topSplitLine;
	private TextView boarderNumText;
	private LinearLayout boardNumInfo;
	IdSelectDialog itineraryDialog;
	LinearLayout itineraryAirCompanyLayout;
	String[] itineraryTypes;
	String[] itineraryTypesShort;
	RelativeLayout itineraryFeeLayout;
	TextView itineraryFeeHead;
	TextView itineraryFeeText;
	CheckBox itineraryFeeCheckBox;
	private TextView itineraryFeeTip;
	TextView itineraryFeeRemark;
	View insuranceInvoicesView;
	TextView insuranceInvoicesText;
	TextView insuranceInvoicesHead;
	TextView insuranceInvoicesTip;
	TextView cabinNumLimitText;
	private View addressLayout;
	private TextView districtNameText;
	private TextView districtAddrText;
	private TextView districtZipText;
	private TextView districtTelText;
	SecurityPaymentDialog.ResultCallback insuranceListener;
	private LinearLayout returnTopLayout;
	private SimpleDraweeView companyLogo;
	private SimpleDraweeView companyLogo2;
	private TextView airwaysText2;
	private TextView flightNoText2;
	private TextView planeStyleText2;
	private TextView depTimeText2;
	private TextView arrTimeText2;
	private TextView spendTimeText2;
	private TextView stopPlaceText2;
	private ImageView stopLoadingIcon2;
	private View stopLayout2;
	private TextView depAirdromeText2;
	private TextView arrAirdromeText2;
	private TextView classNoText2;
	private TextView priceText2;
	private TextView taxText2;
	private TextView childTaxText2;
	private TextView returnMessageText;
	private SimpleDraweeView classGoIcon;
	private SimpleDraweeView noStopIcon2;
	TextView seatNumText;
	PopupWindow pricePopup;
	private LinearLayout showDetailPriceLayout;
	private SimpleDraweeView bottomBarImage;
	private ImageView backArrow;
	private TextView titleFromText;
	private TextView titleToText;
	private SimpleDraweeView titleArrowIcon;
	private LinearLayout actualFlightLayout;
	private SimpleDraweeView actualCarrierLogo;
	private TextView actualAirwaysText;
	private LinearLayout actualFlightLayout2;
	private SimpleDraweeView actualCarrierLogo2;
	private TextView actualAirwaysText2;
	Dialog popupDialog;
	JDDialog securityDialog;
	private View huiSplitLine;
	private RelativeLayout huiLayout;
	private TextView huiValueText;
	private View airChinaSplitLine;
	private RelativeLayout airChinaLayout;
	private TextView airChinaValueText;
	CheckBox insuranceInvoiceCheck;
	InputMethodManager inputMethodManager;
	LinearLayout insuranceLayout;
	LinearLayout headerTipLayout;
	TextView headerTipText;
	View headerTipSplitLine;
	private RelativeLayout childDetailLayout;
	private RelativeLayout childDetailLayout2;
	Button bookButton;
	View transparentView;
	private SimpleDraweeView noStopIcon;
	private View returnDetailView;
	private View singleDetailView;
	private TextView goMessageText;
	ValueAnimator loadingAnimator;
	private View infantTicketInfoView;
	private TextView infantTaxText;
	private RelativeLayout infantDetailLayout2;
	private TextView infantPriceText2;
	private View infantTicketInfoView2;
	private TextView infantTaxText2;
	LinearLayout deliveryTipLayout;
	TextView deliveryTipText;
	private TextView itineraryShowText;
	private RelativeLayout beanPromotionLayout;
	private TextView beanPromotionValue;
	private LinearLayout billTypeLayout;
	TextView personalBillTypeText;
	TextView companyBillTypeText;
	JDFlightClearEditText billTitleEdit;
	JDFlightClearEditText billNumberEdit;
	private TextView noticeText;
	private TextView districtTitleText;
	PassengerLimitRule selectedPolicy;
	private LinearLayout securityLayout;
	private TextView securityText;
	LinearLayout airDeclarationLayout;
	TextView airDeclarationText;
	JDJSONArray passengerJsonArray;
	private RelativeLayout infantDetailLayout;
	private TextView infantPriceText;
	JDDialog safetyDialog;
	public String pageTag;
	private TextView depDateText;
	private TextView depDateText2;
	private TextView arrDateText2;
	private TextView airwaysText;
	private TextView depTimeText;
	private TextView arrTimeText;
	private TextView depAirdromeText;
	private TextView arrAirdromeText;
	private TextView priceText;
	private TextView taxText;
	private TextView childTaxText;
	private TextView planeStyleText;
	private TextView flightNoText;
	LinearLayout submitOrderLayout;
	TextFieldBinder totalPriceBinder;
	private TextView stopPlaceText;
	private ImageView stopLoadingIcon;
	/**
	 * Receives the departure trip, and on round trips the return trip, in submitOrder and performs
	 * the final submission; it is built with this activity, which is also its OrderCallback, so
	 * onConfirm and onCancel are its callbacks.
	 */
	final SubmitOrderAction2 submitOrderAction = new SubmitOrderAction2(this);
	final Handler mainHandler = new Handler();
	/**
	 * Upper limit of passengers passed to BoarderListActivity and shown in the price popup. It
	 * starts at 9 and only updateSeatLimit assigns it, lowering it to the remaining seat count
	 * when that count is between 1 and 8; it is not raised again afterwards.
	 */
	int maxSeat = 9;
	/**
	 * Departure booking data read from FlightDetailData in onCreate. onCreate and requestAllData
	 * read its fields without a null check, so it must be present before this activity starts.
	 */
	BookTripInfo departTrip = null;
	/**
	 * Return booking data; assigned only on round trips, so it stays null for one-way bookings.
	 */
	BookTripInfo returnTrip = null;
	/**
	 * Set when the nine-passenger limit dialog is shown; while true, clicks on the add-passenger
	 * text return at once. The static refresh clears it.
	 */
	boolean addLimitShown = false;
	/**
	 * Last total from FlightDetailData.calcPayableTotal, recomputed in onTextChanged and
	 * onPrimeCostCertify.
	 */
	int payableTotal = 0;
	private UserAddress userAddress = null;
	private UserInfo userInfo = null;
	/**
	 * "true" means the email field holds typed text, so the submit branch of onClick reads the
	 * email from emailEdit; "false" means the email came from a picked linkman and is shown
	 * masked, so the stored email field is used unchanged.
	 */
	String isEmailType = "true";
	/**
	 * Same rule as isEmailType for the phone: "true" makes submit read phoneEdit, "false" keeps
	 * the mobile taken from a linkman or contact pick.
	 */
	String isMobileType = "true";
	/**
	 * Current contact values. submitOrder writes them through FormFieldWriter and onCreate reads
	 * them back to prefill the form on the next visit.
	 */
	String mobile = "";
	String email = "";
	String linkmanId = "";
	/**
	 * Seconds for the confirmation popup countdown; showConfirmPopup resets it to 3 every time it
	 * opens and then posts countdownTask.
	 */
	int countdownSeconds = 3;
	private boolean loadedFlag = false;
	private boolean checkedFlag = false;
	/**
	 * Set to true by the static clearDeliveryFee.
	 */
	boolean seatOccupied = false;
	private JSONObject cachedParams = null;
	private JSONObject cachedResult = null;
	/**
	 * Parameters of the delivery fee query, built in requestAllData from the departure source id.
	 */
	JSONObject deliveryParams = null;
	/**
	 * Number of requests in flight; changed only by beginLoading (plus one) and the static
	 * endLoading (minus one), each of which then calls postLoadingState.
	 */
	int loadingCount = 0;
	/**
	 * Raw text from ContactPicker in the default branch of onActivityResult; the code expects the
	 * form "mobile|name" with the bar at index 11.
	 */
	String contactInfo = "";
	/**
	 * postLoadingState holds this lock while it posts the state task; the counter updates
	 * themselves happen outside it.
	 */
	private final Object loadingLock = new Object();
	/**
	 * Invoice titles and taxpayer number restored in onCreate from preferences; each keeps its
	 * empty default when the stored value is empty.
	 */
	String personalBillTitle = "";
	String companyBillTitle = "";
	String companyTaxNumber = "";
	/**
	 * True selects the personal invoice form, false the company form; onCreate loads it from the
	 * "bill_type" preference with true as default, and submitOrder uses it to choose which stored
	 * title and number go into the delivery data.
	 */
	boolean personalBill = true;
	private boolean billEdited = false;
	private boolean itineraryEdited = false;
	/**
	 * True when the departure class, or on round trips the return class, has an activity with user
	 * type "3" and promotionBeans above zero; it decides whether the bean row is shown and sets
	 * one flag of the tracking code in submitOrder.
	 */
	boolean beanPromotion = false;
	/**
	 * One listener shared by the personal and company bill-type buttons.
	 */
	View.OnClickListener billTypeClickListener = new BillTypeClickListener(this);
	/**
	 * Given to the SecurityPaymentDialog that onCreateDialog creates for id 2002.
	 */
	private final SecurityPaymentDialog.PasswordSubmitListener payPasswordListener = new PayPasswordDialogListener(this);
	/**
	 * Handler that runs countdownTask for the confirmation popup; kept apart from mainHandler.
	 */
	final Handler countdownHandler = new Handler();
	private final Runnable countdownTask = new CountdownTask(this);
	/**
	 * Attached in showPriceDetail to the show-detail area inside the price popup.
	 */
	private View.OnClickListener detailPriceCloseListener = new DetailPriceCloseListener(this);
	View.OnClickListener urlClickListener = new UrlClickListener(this);

	/**
	 * Clears addLimitShown so the add-passenger text responds again after the nine-passenger limit
	 * dialog; it always returns false.
	 */
	static boolean refresh(FlightDetailActivity activity) {
		activity.addLimitShown = false;
		return false;
	}

	/**
	 * Finishes an order after validation and seat reservation: builds the tracking code, saves
	 * contact data, copies invoice data into the shared delivery object, passes the trips to
	 * submitOrderAction, then submits or shows a security step first.
	 */
	static void submitOrder(FlightDetailActivity activity) {
		// The tracking code is a chain of underscore-separated flags, built in this order:
		// delivery checkbox state ("off_" when unchecked), email present, promotion on the trips,
		// departure class type, bean promotion, child passenger present, adult passenger present.
		String deliveryPart = (activity.deliveryCheck.isChecked() ? "" : "off_") + "";
		String emailPart;
		// An email flag of "1_" means the contact email is non-empty at submission time; "0_"
		// means it is empty or null.
		if (TextUtils.isEmpty(activity.email)) {
			emailPart = "0_";
		} else {
			emailPart = "1_";
		}
		String trackCode;
		// One-way: the promotion flag is "1_" when the departure has a positive rfId or a
		// non-empty promotionId, otherwise "0_".
		if (FlightDetailData.isOneWay()) {
			String base = deliveryPart + "" + emailPart;
			if (activity.departTrip.rfId <= 0L && TextUtils.isEmpty(activity.departTrip.promotionId)) {
				trackCode = base + "0_";
			} else {
				trackCode = base + "1_";
			}
		} else {
			String base = deliveryPart + "" + emailPart;
			// Round trip: "0_" only when neither leg has a positive rfId or a promotion id; any
			// one of these four signals gives "1_".
			if (activity.departTrip.rfId <= 0L && TextUtils.isEmpty(activity.departTrip.promotionId)
					&& activity.returnTrip.rfId <= 0L && TextUtils.isEmpty(activity.returnTrip.promotionId)) {
				trackCode = base + "0_";
			} else {
				trackCode = base + "1_";
			}
		}
		// Class segment: a special class adds "0_-100", a class with airCompanyFlag 1 adds "2_"
		// followed by the source-dependent checks below, any other class adds "1_-100"; nothing is
		// added when there is no departure class.
		FlightClassInfo classInfo = FlightDetailData.getDepartSelectedClass();
		if (classInfo != null) {
			if (FlightDetailData.isSpecialFlightClass(classInfo)) {
				trackCode = trackCode + "0_-100";
			} else if (1 == classInfo.airCompanyFlag) {
				trackCode = trackCode + "2_";
				if ("".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
				if ("".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
				if ("".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
				if ("".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
				if ("86385".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
				if ("".equals(classInfo.sourceId)) {
					trackCode = trackCode + "";
				}
			} else {
				trackCode = trackCode + "1_-100";
			}
		}
		String beanPart;
		// Worked tail: with beanPromotion true, a child passenger present and no adult passenger,
		// the last three appends give "_1", "_1" and "_0", so the code ends in "_1_1_0".
		if (activity.beanPromotion) {
			beanPart = trackCode + "_1";
		} else {
			beanPart = trackCode + "_0";
		}
		String childPart;
		if (FlightDetailData.hasChildPassenger(FlightDetailData.getPassengers())) {
			childPart = beanPart + "_1";
		} else {
			childPart = beanPart + "_0";
		}
		// The finished code goes to FlightDetailData.setTipText; the adult flag is the last part
		// added.
		FlightDetailData.setTipText(FlightDetailData.hasAdultPassenger(FlightDetailData.getPassengers())
				? childPart + "_1" : childPart + "_0");
		// Contact values are saved here so that the next onCreate can prefill the name, phone and
		// email fields.
		FormFieldWriter.putValue(activity, "name", AgeUtil.getTrimmedText(activity.nameEdit));
		FormFieldWriter.putValue(activity, "mobile", activity.mobile);
		FormFieldWriter.putValue(activity, "email", activity.email);
		FormFieldWriter.putValue(activity, "isMobileType", activity.isMobileType);
		FormFieldWriter.putValue(activity, "isEmailType", activity.isEmailType);
		FormFieldWriter.putValue(activity, "linkmanId", activity.linkmanId);
		// Invoice data is copied only when the delivery checkbox is checked. Personal invoices
		// take the title from "bill_type_title_p" and clear the taxpayer number; company invoices
		// take "bill_type_title_b" and "bill_type_number". onClick writes these preferences only
		// when the bill-type form was shown, so otherwise they hold whatever an earlier submission
		// stored.
		if (activity.deliveryCheck.isChecked()) {
			FlightDetailData.getExtraFee().invoiceTitleType = activity.personalBill ? "" : "";
			if (!activity.personalBill) {
				FlightDetailData.getExtraFee().flightAgency = activity.getStringFromPreference("bill_type_title_b");
				FlightDetailData.getExtraFee().taxpayerNumber = activity.getStringFromPreference("bill_type_number");
			} else {
				FlightDetailData.getExtraFee().flightAgency = activity.getStringFromPreference("bill_type_title_p");
				FlightDetailData.getExtraFee().taxpayerNumber = "";
			}
		} else {
			FlightDetailData.getExtraFee().invoiceTitleType = "";
			FlightDetailData.getExtraFee().flightAgency = "";
			FlightDetailData.getExtraFee().taxpayerNumber = "";
		}
		// The return trip is passed only on round trips; one-way orders never set it on the
		// action.
		activity.submitOrderAction.setDepartTrip(activity.departTrip);
		if (!FlightDetailData.isOneWay()) {
			activity.submitOrderAction.setReturnTrip(activity.returnTrip);
		}
		// The contact goes into the shared price info, which showConfirmPopup later reads for its
		// contact section.
		ContactInfo2 contact = new ContactInfo2();
		contact.name = AgeUtil.getTrimmedText(activity.nameEdit);
		contact.mobile = activity.mobile;
		contact.email = activity.email;
		contact.linkmanId = activity.linkmanId;
		FlightDetailData.setPriceInfo(contact);
		// When FlightDetailData reports a coupon applied and insurance not selected, a security
		// step comes first: with extra baggage selected the SMS-style security dialog opens with
		// its default text, otherwise managed dialog 2002 (the payment password dialog built in
		// onCreateDialog) is shown. In every other case the order is submitted at once.
		if (FlightDetailData.isCouponApplied() && !FlightDetailData.isInsuranceSelected()) {
			if (FlightDetailData.isExtraBaggageSelected()) {
				activity.showSecurityDialog(null);
			} else {
				// showDialog is the managed-dialog API, so onCreateDialog builds dialog 2002 only
				// on first use and the same instance is reused after that.
				activity.showDialog(2002);
			}
		} else {
			activity.submitOrderAction.submitOrder();
		}
	}

	/**
	 * Builds the phone-verification dialog used when seat occupation needs a check: a phone field,
	 * a code field and a get-code text. The watchers receive the fields they act on, and the right
	 * button's SubmitClickListener gets both fields so it can read phone and code when pressed.
	 */
	static void showVerifyCodeDialog(FlightDetailActivity activity) {
		JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_FakeOccupyPopup",
				activity.getClass().getSimpleName(), "", "AirTicket_FillOrder");
		activity.safetyDialog = new JDDialog(activity);
		activity.safetyDialog.setContentView(R.layout.jd_flight_satety_dialog);
		activity.safetyDialog.posButton = (Button) activity.safetyDialog.findViewById(R.id.jd_dialog_pos_button);
		activity.safetyDialog.useCancelClickEvent(activity.safetyDialog.posButton);
		activity.safetyDialog.negButton = (Button) activity.safetyDialog.findViewById(R.id.jd_dialog_neg_button);
		activity.safetyDialog.useCancelClickEvent(activity.safetyDialog.negButton);
		TextView getPwdText = (TextView) activity.safetyDialog.findViewById(R.id.get_pwd);
		EditText numberEdit = (EditText) activity.safetyDialog.findViewById(R.id.et_number);
		EditText verifyCodeEdit = (EditText) activity.safetyDialog.findViewById(R.id.et_verify_code);
		getPwdText.setOnClickListener(new CountdownClickListener(activity, numberEdit, getPwdText));
		numberEdit.addTextChangedListener(new PhoneInputWatcher(activity, getPwdText, numberEdit, verifyCodeEdit));
		verifyCodeEdit.addTextChangedListener(new ContactWatcher(activity, numberEdit));
		// The phone field is prefilled with the known mobile and the cursor is placed after the
		// last digit.
		if (!TextUtils.isEmpty(activity.mobile)) {
			numberEdit.setText(activity.mobile);
			numberEdit.setSelection(activity.mobile.length());
		}
		activity.safetyDialog.setOnLeftButtonClickListener(new DialogDismissClickListener(activity));
		activity.safetyDialog.setOnRightButtonClickListener(new SubmitClickListener(activity, numberEdit, verifyCodeEdit));
		activity.safetyDialog.show();
	}

	/**
	 * Blocks ordering with the occupy-failure tips. It cannot be closed by back or by an outside
	 * touch, so the left button, handled by DateSearchClickListener, is the only way out.
	 */
	static void showForbidOrderDialog(FlightDetailActivity activity) {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(activity, "",
				ErrorTipsHelper.getOccupySubmitOrderFailTips(), "");
		dialog.setOnLeftButtonClickListener(new DateSearchClickListener(activity));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Only sets seatOccupied and always returns true; it changes no fee data.
	 */
	static boolean clearDeliveryFee(FlightDetailActivity activity) {
		activity.seatOccupied = true;
		return true;
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view; the view must be attached,
	 * or its window token is null.
	 */
	static void hideSoftInput(FlightDetailActivity activity, View view) {
		((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Static entry point to highlightBillType so code outside the class can mark a bill-type
	 * button as chosen.
	 */
	static void selectBillType(FlightDetailActivity activity, TextView view) {
		activity.highlightBillType(view);
	}

	/**
	 * Sends the entered phone code for a seat occupation. The code and phone are stored in
	 * FlightDetailData.bookingToken and orderTag before the request, so they are set even if the
	 * request fails. A JSONException is only logged and the request still goes out with the keys
	 * added before it.
	 */
	static void checkVerifyCode(FlightDetailActivity activity, String phone, String verifyCode, String uuid,
			View sourceView, View targetView) {
		activity.beginLoading();
		FlightDetailData.bookingToken = verifyCode;
		FlightDetailData.orderTag = phone;
		JSONObject params = new JSONObject();
		try {
			params.put("occupyPhone", phone);
			params.put("occupyVerifyCode", verifyCode);
			params.put("occupyUuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request settings follow the same pattern as the other requests: fast JSON parser, travel
		// host, no user notification, a single attempt and 30-second read and connect timeouts.
		// The listener receives the two views it needs for the result.
		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("checkVerifyCode");
		settings.setJsonParams(params);
		settings.setNotifyUser(false);
		settings.setEffect(1);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setIncompatibleWithOkHttp(true);
		settings.setListener(new VerifyCodeListener(activity, sourceView, targetView));
		activity.getHttpGroupaAsynPool().add(settings);
	}

	/**
	 * Static access to the private delivery fee query, so the caller can pass new parameters.
	 */
	static void queryDeliveryFee(FlightDetailActivity activity, JSONObject params) {
		activity.queryDeliveryFee(params);
	}

	/**
	 * Shows the flight-change tips in a back dialog; SearchClickListener handles its button.
	 */
	static void showRequestError(FlightDetailActivity activity) {
		SearchClickListener listener = new SearchClickListener(activity);
		DialogHelper.showBackDialog(activity, ErrorTipsHelper.getFlightChange(), listener);
	}

	/**
	 * Sets the itinerary header from the selected booking rule's billType and marks the delivery
	 * data. With no rule it does nothing. "InvoiceOrItinerary", an empty bill type and
	 * "OnlyInvoice" set flightAgencyFlag; "Itinerary" only sets the header. In every case with a
	 * rule, dispatchContent gets the bill type, so "Itinerary" gives dispatchContent "Itinerary"
	 * and leaves the flag as it was.
	 */
	static void updateItineraryHead(FlightDetailActivity activity) {
		PassengerLimitRule rule = FlightDetailData.getSelectionHolder();
		DeliveryInfo info = FlightDetailData.getExtraFee();
		if (rule != null) {
			if (!"".equals(rule.billType) && !"OnlyInvoice".equals(rule.billType)) {
				if ("Itinerary".equals(rule.billType)) {
					activity.itineraryFeeHead.setText("");
				} else if ("InvoiceOrItinerary".equals(rule.billType)) {
					activity.itineraryFeeHead.setText("发票（行程单+差额发票）");
					if (info != null) {
						info.flightAgencyFlag = true;
					}
				}
			} else {
				activity.itineraryFeeHead.setText("");
				if (info != null) {
					info.flightAgencyFlag = true;
				}
			}
			if (FlightDetailData.getExtraFee() != null) {
				FlightDetailData.getExtraFee().dispatchContent = rule.billType;
			}
		}
	}

	/**
	 * Returns the itinerary fee label and refreshes the page around it. With withFee the label is
	 * the delivery-fee string formatted with DeliveryInfo.getCounter(); without it the label is
	 * the empty default. Both branches reset deliveryType and needInvoice the same way. The three
	 * refresh calls run even when there is no delivery data: delivery row visibility first, then
	 * the total price, then the bill-type form.
	 */
	static String getItineraryFeeLabel(FlightDetailActivity activity, boolean withFee) {
		String feeText = "";
		if (FlightDetailData.getExtraFee() != null) {
			if (withFee) {
				feeText = activity.getString(R.string.jdtravel_delivery_fee, DeliveryInfo.getCounter());
				FlightDetailData.getExtraFee().deliveryType = "";
				FlightDetailData.getExtraFee().needInvoice = "";
			} else {
				feeText = "";
				FlightDetailData.getExtraFee().deliveryType = "";
				FlightDetailData.getExtraFee().needInvoice = "";
			}
		}
		activity.updateDeliveryVisibility();
		activity.refreshTotalPrice();
		activity.updateItineraryVisibility();
		return feeText;
	}

	static void unselectBillType(FlightDetailActivity activity, TextView view) {
		activity.resetBillType(view);
	}

	/**
	 * Static access to the private HTML message dialog.
	 */
	static void showMessageDialog(FlightDetailActivity activity, String title, String message) {
		activity.showMessageDialog(title, message);
	}

	/**
	 * Counterpart of beginLoading, called with an activity reference; it lowers loadingCount and
	 * posts the new state.
	 */
	static void endLoading(FlightDetailActivity activity) {
		activity.loadingCount--;
		activity.postLoadingState();
	}

	/**
	 * Enables or greys out the insurance-invoice row depending on whether any insurance product is
	 * selected; the scan stops at the first selected item. With none selected the delivery data
	 * gets invoiceFlag false and insurInvoice "0", the texts turn grey, and the checkbox is hidden
	 * and unchecked. With one selected, invoiceFlag becomes true and the checkbox is shown but
	 * keeps its checked state. The code reads getExtraFee() without a null check, so delivery data
	 * must exist.
	 */
	static void calculateInsurancePrice(FlightDetailActivity activity) {
		ArrayList<InsuranceItem> products = FlightDetailData.getProductList();
		boolean hasSelected = false;
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				InsuranceItem item = products.get(i);
				if (item != null && item.selected) {
					hasSelected = true;
					break;
				}
			}
		}
		if (!hasSelected) {
			FlightDetailData.getExtraFee().invoiceFlag = false;
			FlightDetailData.getExtraFee().insurInvoice = "0";
			int grayColor = activity.getResources().getColor(com.weltetia.common.R.color.c_A0A0A0);
			activity.insuranceInvoicesText.setTextColor(grayColor);
			activity.insuranceInvoicesHead.setTextColor(grayColor);
			activity.insuranceInvoicesTip.setTextColor(grayColor);
			activity.insuranceInvoiceCheck.setVisibility(View.INVISIBLE);
			activity.insuranceInvoiceCheck.setChecked(false);
		} else {
			FlightDetailData.getExtraFee().invoiceFlag = true;
			int tipColor = activity.getResources().getColor(com.weltetia.common.R.color.c_666666);
			activity.insuranceInvoicesText.setTextColor(activity.getResources().getColor(R.color.text_normal_black_color));
			activity.insuranceInvoicesHead.setTextColor(activity.getResources().getColor(R.color.text_normal_black_color));
			activity.insuranceInvoicesTip.setTextColor(tipColor);
			activity.insuranceInvoiceCheck.setVisibility(View.VISIBLE);
		}
		activity.insuranceInvoicesView.setEnabled(hasSelected);
	}

	/**
	 * Sends the payment password to checkPayPwdAndErrorTime. The password is stored on the shared
	 * pay result before the request is queued, so PayPasswordVerifyListener finds it there when
	 * the response arrives.
	 */
	static void verifyPassword(FlightDetailActivity activity, String payPassword) {
		activity.beginLoading();
		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("checkPayPwdAndErrorTime");
		settings.putJsonParam("", payPassword);
		settings.setNotifyUser(false);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setIncompatibleWithOkHttp(true);
		FlightDetailData.getPayResult().paymentPassword = payPassword;
		settings.setListener(new PayPasswordVerifyListener(activity));
		activity.getHttpGroupaAsynPool().add(settings);
	}

	/**
	 * Sets up the order page. After a process restore it sends the user back to the flight list;
	 * otherwise it resets shared order state, binds every view and listener, restores saved
	 * contact and invoice input, and queues the initial requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is pushed onto ActivityStack here and removed in onDestroy; onResume relies
		// on that stack when it unwinds to the list screen.
		ActivityStack.getInstance().push(this);

		setContentView(R.layout.flight_fly_detail_activity);
		// The base page-view report is turned off and the page view is sent by hand with this
		// page's id.
		setUseBasePV(false);
		JDMtaUtils.sendPagePv(this, this, "0", "AirTicket_FillOrder", "");

		// With saved state the form is not rebuilt: the flight list is restarted with clear-top
		// and the stored search values, and this activity finishes. Because finish is called
		// inside onCreate, Android skips onStart and onResume and goes straight to onDestroy, so
		// the view fields that stay null here are not used in onResume.
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, FlightListActivity.class);
			intent.putExtra("com.360buy:clearTopFlag", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("FLIGHT_GO", true);
			intent.putExtra("", FlightDetailData.getReturnInfoKey());
			intent.putExtra("arrCity", FlightDetailData.getDepartTag());
			intent.putExtra("", FlightDetailData.getDepartFlightType());
			intent.putExtra("single", FlightDetailData.isOneWay()?"true":"false");
			startActivity(intent);
			finish();
		} else {
			// Each fresh visit starts with the price flag cleared, no coupon applied and an empty
			// shared passenger list.
			FlightDetailData.setPriceDirty(false);
			FlightDetailData.setCouponApplied(false);
			FlightDetailData.getPassengers().clear();
			departTrip = FlightDetailData.getDepartDetail();
			if (!FlightDetailData.isOneWay()) {
				returnTrip = FlightDetailData.getReturnDetail();
			}

			// The insurance-selected flag is set from the departure vendor code; it is only set
			// when departTrip exists.
			if (departTrip != null){
				if("".equals(departTrip.venderCode)){
					FlightDetailData.setInsuranceSelected(true);
				}else{
					FlightDetailData.setInsuranceSelected(false);
				}
			}

			// The selected booking rule is cleared here. updateFlightUi skips its rule-based rows
			// while it is null, but the submit checks in onClick read its fields directly, so a
			// rule must be set before the user can submit.
			FlightDetailData.setSelectionHolder(null);
			// title bar
			titleFromText = (TextView) findViewById(R.id.title_from);
			titleToText = (TextView) findViewById(R.id.title_to);
			backArrow = (ImageView) findViewById(R.id.back_arrow_icon);
			backArrow.setOnClickListener(this);
			titleArrowIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_title_arrow);

			boarderNumText = (TextView) findViewById(R.id.boarder_num);
			boardNumInfo = (LinearLayout) findViewById(R.id.board_num_info);
			transparentView = findViewById(R.id.transparent_view);
			// Setting a click listener makes the overlay clickable, so touches on it are consumed
			// instead of reaching the views below.
			transparentView.setOnClickListener(new NoOpClickListener(this));
			childDetailLayout = (RelativeLayout) findViewById(R.id.cdt_detail_layout);
			headerTipLayout = (LinearLayout) findViewById(R.id.header_tip_layout);
			headerTipSplitLine = findViewById(R.id.header_tip_layout_splite_line);
			headerTipText = (TextView) findViewById(R.id.header_tip_tv);
			depDateText = (TextView) findViewById(R.id.detail_depDate);
			ticketInfoView = findViewById(R.id.ticket_information);
			ticketInfoView.setOnClickListener(this);
			ruleIcon = findViewById(R.id.detail_rule_icon);
			ruleIcon.setOnClickListener(this);
			ruleText = (TextView) findViewById(R.id.detail_rule);
			ruleText.setOnClickListener(this);

			cabinNumLimitText = (TextView) findViewById(R.id.cabin_num_limit);
			boardInfoView = findViewById(R.id.board_info);
			// address
			addressLayout = findViewById(R.id.jdtravel_addr_layout);
			districtNameText = (TextView) findViewById(R.id.jdtravel_district_name);
			districtAddrText = (TextView) findViewById(R.id.jdtravel_district_addr);
			districtZipText = (TextView) findViewById(R.id.jdtravel_district_zip);
			districtTelText = (TextView) findViewById(R.id.jdtravel_district_tel);
			districtTitleText = (TextView) findViewById(R.id.jdtravel_district_title);
			nameEdit = (JDFlightClearEditText) findViewById(R.id.detail_check_name);
			phoneEdit = (JDFlightClearEditText) findViewById(R.id.detail_phonenumber_et);
			emailEdit = (JDFlightClearEditText) findViewById(R.id.detail_email_et);
			phoneEdit.setHint("用于接收航班短信");
			emailEdit.setHint("用于接收航班信息（非必填）");
			emailEdit.setOnTouchListener(new ClearFieldTouchListener(this));
			phoneEdit.setOnTouchListener(new ClearSecondaryFieldTouchListener(this));
			nameEdit.addTextChangedListener(new NameLengthWatcher(this));
			phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
			companyLogo = (SimpleDraweeView) findViewById(R.id.flight_company_logo);
			airwaysText = (TextView) findViewById(R.id.detail_airwaysCn);
			flightNoText = (TextView) findViewById(R.id.detail_flightNo);
			planeStyleText = (TextView) findViewById(R.id.detail_planeStyle);
			depTimeText = (TextView) findViewById(R.id.detail_deptime);
			arrTimeText = (TextView) findViewById(R.id.detail_arrtime);
			spendTimeText = (TextView) findViewById(R.id.spend_time);
			priceText = (TextView) findViewById(R.id.detail_price);
			taxText = (TextView) findViewById(R.id.detail_tax);
			childTaxText = (TextView) findViewById(R.id.cdt_detail_tax);
			depAirdromeText = (TextView) findViewById(R.id.detail_depAirdrome);
			arrAirdromeText = (TextView) findViewById(R.id.detail_arrAirdrome);
			airCompanyText = (TextView) findViewById(R.id.detail_aircompany);
			couponLayout = (RelativeLayout) findViewById(R.id.jdtravel_coupon_layout);
			contactsList = (LinearLayout) findViewById(R.id.contacts_list);
			contactsListView = (NoScrollListView) findViewById(R.id.contacts_listview);
			addPersonText = (TextView) findViewById(R.id.detail_add_person);
			deliveryLayout = (RelativeLayout) findViewById(R.id.jdtravel_delivery);
			deliveryCheck = (CheckBox) findViewById(R.id.jdtravel_check_cb);
			deliveryTipLayout = (LinearLayout) findViewById(R.id.jdtravel_deivery_layout_tip);
			// The delivery tip row is shown from the start, whatever the delivery checkbox state.
			deliveryTipLayout.setVisibility(View.VISIBLE);
			deliveryTipText = (TextView) findViewById(R.id.jdtravel_deivery_tx_tip);
			deliveryCheckText = (TextView) findViewById(R.id.jdtravel_check_tv);
			deliveryDetailLayout = findViewById(R.id.jdtravel_delivery_layout);
			// Checking or unchecking delivery goes through ReimburseCheckListener; submitOrder
			// reads the same checkbox when it builds the tracking code and invoice data.
			deliveryCheck.setOnCheckedChangeListener(new ReimburseCheckListener(this));
			submitOrderLayout = (LinearLayout) findViewById(R.id.submit_order);
			contactIcon = (ImageView) findViewById(R.id.jdtravel_contact_icon);
			stopPlaceText = (TextView) findViewById(R.id.stop_place);
			stopLoadingIcon = (ImageView) findViewById(R.id.stop_loading);
			stopLayout = findViewById(R.id.stop);
			noStopIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_tickets_no_stop);
			returnDetailView = findViewById(R.id.rl_flight_detail_return);
			returnDetailView.setVisibility(View.GONE);
			singleDetailView = findViewById(R.id.ll_flight_detail_single);
			goMessageText = (TextView) findViewById(R.id.tv_flight_go_message);
			returnMessageText = (TextView) findViewById(R.id.tv_flight_return_message);
			classGoIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_class_go);
			classNoText = (TextView) findViewById(R.id.classNoCn);
			childPriceText = (TextView) findViewById(R.id.cdt_detail_price);
			TextView countAllPriceText = (TextView) findViewById(R.id.count_all_price);
			// The total price TextView is wrapped in a binder with this activity as its listener;
			// refreshTotalPrice and refreshAfterChange write the total through it, and text
			// changes are reported back through onTextChanged.
			totalPriceBinder = new TextFieldBinder(countAllPriceText, this);
			boarderSizeText = (TextView) findViewById(R.id.count_board_size);
			couponLayout.setOnClickListener(this);
			addPersonText.setOnClickListener(this);
			contactsList.setOnClickListener(this);
			deliveryLayout.setOnClickListener(this);
			contactIcon.setOnClickListener(this);
			submitOrderLayout.setOnClickListener(this);
			returnTopLayout = (LinearLayout) findViewById(R.id.flight_fly_detail_top2);
			topSplitLine = (LinearLayout) findViewById(R.id.flight_detail_top_splite_line);
			topSplitLine.setVisibility(View.GONE);
			detailTypeIcon = (ImageView) findViewById(R.id.detail_type);
			detailTypeIcon2 = (ImageView) findViewById(R.id.detail_type2);
			// One-way bookings hide the second header and the trip type icons; round trips show
			// the return header and look up all return-leg views and their click targets.
			if (FlightDetailData.isOneWay()) {
				returnTopLayout.setVisibility(View.GONE);
				detailTypeIcon.setVisibility(View.GONE);
				detailTypeIcon2.setVisibility(View.GONE);
			} else {
				childDetailLayout2 = (RelativeLayout) findViewById(R.id.cdt_detail_layout2);
				returnTopLayout.setVisibility(View.VISIBLE);
				detailTypeIcon.setVisibility(View.GONE);
				detailTypeIcon2.setVisibility(View.VISIBLE);
				depDateText2 = (TextView) findViewById(R.id.detail_depDate2);
				arrDateText2 = (TextView) findViewById(R.id.detail_arrDate2);
				airwaysText2 = (TextView) findViewById(R.id.detail_airwaysCn2);
				companyLogo2 = (SimpleDraweeView) findViewById(R.id.flight_company_logo2);
				flightNoText2 = (TextView) findViewById(R.id.detail_flightNo2);
				planeStyleText2 = (TextView) findViewById(R.id.detail_planeStyle2);
				depTimeText2 = (TextView) findViewById(R.id.detail_deptime2);
				arrTimeText2 = (TextView) findViewById(R.id.detail_arrtime2);
				spendTimeText2 = (TextView) findViewById(R.id.spend_time2);
				stopPlaceText2 = (TextView) findViewById(R.id.stop_place2);
				stopLoadingIcon2 = (ImageView) findViewById(R.id.stop_loading2);
				stopLayout2 = findViewById(R.id.stop2);
				noStopIcon2 = (SimpleDraweeView) findViewById(R.id.iv_flight_tickets_no_stop2);
				depAirdromeText2 = (TextView) findViewById(R.id.detail_depAirdrome2);
				arrAirdromeText2 = (TextView) findViewById(R.id.detail_arrAirdrome2);
				classNoText2 = (TextView) findViewById(R.id.classNoCn2);
				priceText2 = (TextView) findViewById(R.id.detail_price2);
				taxText2 = (TextView) findViewById(R.id.detail_tax2);
				childTaxText2 = (TextView) findViewById(R.id.cdt_detail_tax2);
				airCompanyText2 = (TextView) findViewById(R.id.detail_aircompany2);
				childPriceText2 = (TextView) findViewById(R.id.cdt_detail_price2);
				ticketInfoView2 = findViewById(R.id.ticket_information2);
				ticketInfoView2.setOnClickListener(this);
				ruleIcon2 = findViewById(R.id.detail_rule_icon2);
				ruleIcon2.setOnClickListener(this);
				ruleText2 = (TextView) findViewById(R.id.detail_rule2);
				ruleText2.setOnClickListener(this);
			}
			// Contact values are restored from FormFieldWriter. isMobileType and isEmailType keep
			// their "true" defaults unless a non-empty value was stored.
			String savedName = FormFieldWriter.getValue(this, "name");
			mobile = FormFieldWriter.getValue(this, "mobile");
			email = FormFieldWriter.getValue(this, "email");
			linkmanId = FormFieldWriter.getValue(this, "linkmanId");
			if (!TextUtils.isEmpty(FormFieldWriter.getValue(this, "isMobileType")))
				isMobileType = FormFieldWriter.getValue(this, "isMobileType");
			if (!TextUtils.isEmpty(FormFieldWriter.getValue(this, "isEmailType")))
				isEmailType = FormFieldWriter.getValue(this, "isEmailType");

			if (!TextUtils.isEmpty(savedName)) {
				nameEdit.setText(savedName);
			}
			if (!TextUtils.isEmpty(mobile)) {
				phoneEdit.setText(mobile);
			}
			// An email that came from a linkman (isEmailType not "true") is shown masked, while
			// the real value stays in the email field.
			if (!TextUtils.isEmpty(email)) {
				if ("true".equals(isEmailType)) {
					emailEdit.setText(email);
				} else {
					emailEdit.setText(SecurityUtils.maskEmail(email));
				}
			}
			// itinerary info
			itineraryAirCompanyLayout = (LinearLayout) findViewById(R.id.jdtravel_itinerary_aircompany_layout);
			itineraryFeeLayout = (RelativeLayout) findViewById(R.id.jdtravel_itinerary_fee_layout);
			itineraryFeeHead = (TextView) findViewById(R.id.jdtravel_itinerary_fee_head);
			itineraryFeeText = (TextView) findViewById(R.id.jdtravel_itinerary_fee_tv);
			itineraryFeeCheckBox = (CheckBox) findViewById(R.id.jdtravel_itinerary_fee_check_cb);
			itineraryFeeTip = (TextView) findViewById(R.id.jdtravel_itinerary_fee_tip);
			itineraryFeeTip.setText(ErrorTipsHelper.getAgentDeliveryTips());
			itineraryFeeRemark = (TextView) findViewById(R.id.jdtravel_itinerary_fee_remark);
			// A departure with transferCount 1 replaces the agent delivery tips with the airline
			// delivery-fee tips and sets the extra remark.
			if (departTrip.transferCount == 1) {
				itineraryFeeTip.setText(ErrorTipsHelper.getAirCompanyDeliveryFeeTips());
				itineraryFeeRemark.setText(ErrorTipsHelper.getAirCompanyDeliveryFeeTipsRemark());
			}

			// The itinerary type dialog is built from the array resource. updateDeliveryVisibility
			// reads its selected id, so that method needs this dialog to exist.
			if (getResources() != null && getResources().getStringArray(R.array.itinerary_type_array) != null) {
				itineraryTypes = getResources().getStringArray(R.array.itinerary_type_array);
				itineraryTypesShort = getResources().getStringArray(R.array.itinerary_type_array_short);
				ItineraryItemClickListener itineraryItemListener = new ItineraryItemClickListener(this);
				itineraryDialog = new IdSelectDialog(this, itineraryItemListener, itineraryTypes);
				itineraryDialog.setOnCancelListener(new ItineraryCancelListener(this));
			}
			// receipt info
			insuranceInvoicesView = findViewById(R.id.jdtravel_insurance_invoices);
			insuranceInvoiceCheck = (CheckBox) findViewById(R.id.jdtravel_insurance_check_cb);
			insuranceInvoiceCheck.setOnCheckedChangeListener(new ReceiptCheckedListener(this));
			insuranceInvoicesText = (TextView) findViewById(R.id.jdtravel_insurance_invoices_tv);
			insuranceInvoicesHead = (TextView) findViewById(R.id.jdtravel_insurance_invoices_head);
			insuranceInvoicesTip = (TextView) findViewById(R.id.jdtravel_insurance_invoices_tip);
			insuranceInvoicesTip.setText(ErrorTipsHelper.getInsuranceInvoiceTips());
			seatNumText = (TextView) findViewById(R.id.sub_seatnum);

			showDetailPriceLayout = (LinearLayout) findViewById(R.id.show_detail_price);
			bottomBarImage = (SimpleDraweeView) findViewById(R.id.bottom_bar_img);
			showDetailPriceLayout.setOnClickListener(this);

			huiSplitLine = findViewById(R.id.jdtravel_hui_splite);
			huiLayout = (RelativeLayout) findViewById(R.id.jdtravel_hui_layout);
			huiValueText = (TextView) findViewById(R.id.jdtravel_hui_val);
			airChinaSplitLine = findViewById(R.id.jdtravel_airchina_splite);
			airChinaLayout = (RelativeLayout) findViewById(R.id.jdtravel_airchina_layout);
			airChinaValueText = (TextView) findViewById(R.id.jdtravel_airchina_val);

			itineraryShowText = (TextView) findViewById(R.id.jdtravel_itinerary_show_tv);
			itineraryShowText.setText(ErrorTipsHelper.getPromotionBeansTips());

			beanPromotionLayout = (RelativeLayout) findViewById(R.id.jdtravel_ll_bean_promotion);
			beanPromotionValue = (TextView) findViewById(R.id.jdtravel_bean_promotion_value);
			beanPromotion = false;
			// Worked case: a departure class with hasActivity true, activityUserType "3" and
			// promotionBeans 200 sets the flag; on round trips a matching return class is enough
			// by itself.
			if (FlightDetailData.getDepartSelectedClass().hasActivity
					&& "3".equals(FlightDetailData.getDepartSelectedClass().activityUserType)
					&& FlightDetailData.getDepartSelectedClass().promotionBeans > 0L) {
				beanPromotion = true;
			}
			if (!FlightDetailData.isOneWay() && FlightDetailData.getReturnSelectedClass().hasActivity
					&& "3".equals(FlightDetailData.getReturnSelectedClass().activityUserType)
					&& FlightDetailData.getReturnSelectedClass().promotionBeans > 0L) {
				beanPromotion = true;
			}
			// The bean row starts with a placeholder in grey; updateBeanPromotion later replaces
			// it with the computed count once passengers exist.
			if (beanPromotion) {
				beanPromotionLayout.setVisibility(View.VISIBLE);
				beanPromotionValue.setText("添加乘机人后显示实际返豆数量");
				beanPromotionValue.setTextColor(getResources().getColor(R.color.flight_text_normal_gray_color));
			} else {
				beanPromotionLayout.setVisibility(View.GONE);
			}

			billTypeLayout = (LinearLayout) findViewById(R.id.jdtravel_ll_bill_type);
			personalBillTypeText = (TextView) findViewById(R.id.jdtravel_bill_type_p);
			companyBillTypeText = (TextView) findViewById(R.id.jdtravel_bill_type_b);
			billTitleEdit = (JDFlightClearEditText) findViewById(R.id.edt_bill_type_title);
			billNumberEdit = (JDFlightClearEditText) findViewById(R.id.edt_bill_type_number);
			personalBillTypeText.setOnClickListener(billTypeClickListener);
			companyBillTypeText.setOnClickListener(billTypeClickListener);

			// Restores the last bill type: the chosen tab is highlighted, the other reset, and the
			// hint and number field match the type. A company title is prefilled only when both
			// the title and the taxpayer number were stored.
			personalBill = getBooleanFromPreference("bill_type", true);
			String tmp = getStringFromPreference("bill_type_title_p");
			String tmp2 = getStringFromPreference("bill_type_title_b");
			String tmp3 = getStringFromPreference("bill_type_number");
			if (!TextUtils.isEmpty(tmp)) {
				personalBillTitle = tmp;
			}
			if (!TextUtils.isEmpty(tmp2)) {
				companyBillTitle = tmp2;
			}
			if (!TextUtils.isEmpty(tmp3)) {
				companyTaxNumber = tmp3;
			}
			if (personalBill) {
				highlightBillType(personalBillTypeText);
				resetBillType(companyBillTypeText);
				billTitleEdit.setHint("请填写个人发票抬头");
				if (!TextUtils.isEmpty(tmp)) {
					billTitleEdit.setText(tmp);
				}
				billNumberEdit.setVisibility(View.GONE);
			} else {
				highlightBillType(companyBillTypeText);
				resetBillType(personalBillTypeText);
				billTitleEdit.setHint("请填写公司发票抬头");
				billNumberEdit.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(tmp2) && !TextUtils.isEmpty(tmp3)) {
					billTitleEdit.setText(tmp2);
					billNumberEdit.setText(tmp3);
				}
			}
			noticeText = (TextView) findViewById(R.id.tv_notice);
			noticeText.setText("为保证顺利出行，请您仔细阅读 ");
			// The notice gets a clickable link span. Flag 0x11 is
			// Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and LinkMovementMethod is needed for taps on the
			// span to reach its listener.
			SpannableString noticeSpan = new SpannableString("");
			LinkSpan span = new LinkSpan("");
			span.setClickListener(new TravelNoticeToastListener(this));
			noticeSpan.setSpan(span, 0, "".length(), 0x11);
			noticeText.append(noticeSpan);
			noticeText.setMovementMethod(LinkMovementMethod.getInstance());
			securityLayout = (LinearLayout) findViewById(R.id.jdtravel_security_layout);
			securityText = (TextView) findViewById(R.id.jdtravel_security_tv);
			// The privacy row is shown only when the privacy tips text is non-empty.
			if (TextUtils.isEmpty(ErrorTipsHelper.getPrivacyPolicyTips())) {
				securityLayout.setVisibility(View.GONE);
			} else {
				securityLayout.setVisibility(View.VISIBLE);
				securityText.setText(ErrorTipsHelper.getPrivacyPolicyTips());
			}
			airDeclarationLayout = (LinearLayout) findViewById(R.id.jdtravel_air_declaration);
			airDeclarationText = (TextView) findViewById(R.id.jdtravel_air_declaration_tv);
			// A transparent highlight color keeps pressed links in the declaration text from
			// showing a background.
			airDeclarationText.setHighlightColor(getResources().getColor(android.R.color.transparent));

			// actual carrier of shared flights
			actualFlightLayout = (LinearLayout) findViewById(R.id.detail_airline_actual_flightno);
			actualCarrierLogo = (SimpleDraweeView) findViewById(R.id.flight_actual_carrier_company_logo);
			actualAirwaysText = (TextView) findViewById(R.id.detail_actual_airwaysCn);

			actualFlightLayout2 = (LinearLayout) findViewById(R.id.detail_airline_actual_flightno2);
			actualCarrierLogo2 = (SimpleDraweeView) findViewById(R.id.flight_actual_carrier_company_logo2);
			actualAirwaysText2 = (TextView) findViewById(R.id.detail_actual_airwaysCn2);
			// infant price
			infantDetailLayout = (RelativeLayout) findViewById(R.id.inf_detail_layout);
			infantPriceText = (TextView) findViewById(R.id.inf_detail_price);
			infantTicketInfoView = findViewById(R.id.inf_ticket_information);
			infantTicketInfoView.setOnClickListener(this);
			infantTaxText = (TextView) findViewById(R.id.inf_detail_tax);

			// return trip
			if (!FlightDetailData.isOneWay()) {
				infantDetailLayout2 = (RelativeLayout) findViewById(R.id.inf_detail_layout2);
				infantPriceText2 = (TextView) findViewById(R.id.inf_detail_price2);
				infantTicketInfoView2 = findViewById(R.id.inf_ticket_information2);
				infantTicketInfoView2.setOnClickListener(this);
				infantTaxText2 = (TextView) findViewById(R.id.inf_detail_tax2);
			}

			// Initial child and infant rows depend on the fare counts. The infant check runs after
			// the child check, so a positive infant value hides the ticket-info link that the
			// child branch may have shown: with a departure service count of 0 and a departure tax
			// value of 50, the child row is hidden and the link shown, then the infant row is
			// shown and the link hidden. updateFlightUi later overrides these rows from the
			// booking rule.
			if (FlightDetailData.getDepartServiceCount() > 0) {
				childDetailLayout.setVisibility(View.VISIBLE);
			} else {
				childDetailLayout.setVisibility(View.GONE);
				ticketInfoView.setVisibility(View.VISIBLE);
			}
			if (!FlightDetailData.isOneWay()) {
				if (FlightDetailData.getReturnServiceCount() > 0) {
					childDetailLayout2.setVisibility(View.VISIBLE);
				} else {
					childDetailLayout2.setVisibility(View.GONE);
				}
			}
			if (FlightDetailData.getDepartTaxLong() > 0L) {
				infantDetailLayout.setVisibility(View.VISIBLE);
				ticketInfoView.setVisibility(View.GONE);
			} else {
				infantDetailLayout.setVisibility(View.GONE);
			}
			if (!FlightDetailData.isOneWay()) {
				if (FlightDetailData.getReturnTaxLong() > 0L) {
					infantDetailLayout2.setVisibility(View.VISIBLE);
					ticketInfoView2.setVisibility(View.GONE);
				} else {
					infantDetailLayout2.setVisibility(View.GONE);
				}
			}

			// The adapter is built over the same shared passenger list, with this activity as its
			// BoarderListListener, so removals from a row come back through onBoarderSelected.
			List<Passenger> boarders = FlightDetailData.getPassengers();
			isCapitalFlight();
			passengerAdapter = new BoarderListAdapter(this, boarders, true, this);
			passengerAdapter.disableDateFormat();

			contactsListView.setAdapter(passengerAdapter);
			// The initial queries go out first. The coupon list is requested only when
			// FlightDetailData.hasExtraFees() is false; all coupon collections are cleared before
			// the request, and page 1 with a page size of 10000 lets a single page hold up to that
			// many coupons.
			requestAllData();
			if (!FlightDetailData.hasExtraFees()) {
				FlightDetailData.getCoupons().clear();
				FlightDetailData.getOriginalCoupons().clear();
				FlightDetailData.clearCoupons();
				FlightDetailData.clearAppliedCoupons();
				beginLoading();
				HttpSetting hs = new HttpSetting();
				hs.setUseFastJsonParser(true);
				hs.setHost(Configuration.getJDTravelHost());
				hs.setFunctionId("getFlightCouponList");
				hs.setNotifyUser(false);
				hs.setIncompatibleWithOkHttp(true);
				hs.putJsonParam("page", "1");
				hs.putJsonParam("pageSize", "10000");
				hs.setAttempts(1);
				hs.setReadTimeout(30000);
				hs.setConnectTimeout(30000);
				hs.setListener(new CouponListListener(this));
				getHttpGroupaAsynPool().add(hs);
			}
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
	}

	/**
	 * When the passenger check has finished, both passenger flags are cleared and ActivityStack
	 * unwinds back to the list activity (the one-way flag picks which one) instead of redrawing.
	 * Otherwise the page is redrawn and the adapter reloads the shared passenger list, picking up
	 * changes made on screens started from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (FlightDetailData.isPassengerCheckDone()) {
			FlightDetailData.setPassengerChanged(false);
			FlightDetailData.setPassengerCheckDone(false);

			ActivityStack.getInstance().finishUntilListActivity(FlightDetailData.isOneWay());
		} else {
			updateFlightUi();
			passengerAdapter.refreshBoarders(FlightDetailData.getPassengers());
		}
	}

	/**
	 * Queues the page's data requests: insurance, flight price, delivery fee, booking rules,
	 * airline company info and air declaration. The last four need departTrip; beginLoading runs
	 * before each one, and the counter is published once more at the end. onActivityResult calls
	 * it again for request code 200.
	 */
	private void requestAllData() {
		JSONObject jsonParam2 = null;
		JSONObjectProxy param = new JSONObjectProxy();
		try {
			param.put("type", "1");
		} catch (JSONException e) {
		}
		// The insurance request is counted before it is queued, so the counter goes up before any
		// response can bring it down.
		beginLoading();

		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("getInsurance");
		settings.setJsonParams(param);
		settings.setNotifyUser(false);
		settings.setEffect(1);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setIncompatibleWithOkHttp(true);
		settings.setListener(new InsuranceQueryListener(FlightDetailActivity.this));
		getHttpGroupaAsynPool().add(settings);

		// Price query: one JSON object per leg. queryModule is "1" for a one-way departure, "2"
		// for a round-trip departure and "3" for the return leg.
		try {
			JSONObject jsonParam;
			if(departTrip!=null){
				jsonParam = new JSONObject();
				jsonParam.put("", departTrip.depCityName);
				jsonParam.put("arrCity", departTrip.arrCityName);
				jsonParam.put("depAirportCode", departTrip.depCityCode);
				jsonParam.put("arrAirportCode", departTrip.arrCityCode);
				jsonParam.put("", departTrip.depDate);
				jsonParam.put("arrDate", departTrip.arrDate);
				jsonParam.put("flightNumber", departTrip.flightNo);
				jsonParam.put("classNo", departTrip.seatClassCode);
				jsonParam.put("price", departTrip.price);
				jsonParam.put("uniqueKey", departTrip.carrierCode);
				jsonParam.put("sourceId", departTrip.venderCode);
				jsonParam.put("policyId", departTrip.policyId);
				jsonParam.put("sourceId", departTrip.venderCode);
				jsonParam.put("productCode", departTrip.productCode);
				jsonParam.put("fareItemId",departTrip.fareItemId);
				jsonParam.put("spliceUniquekey", departTrip.airlineInfo);
				if (FlightDetailData.isOneWay()) {
					jsonParam.put("lineType","");
					jsonParam.put("queryModule", "1");
				} else {
					jsonParam.put("lineType", "");
					jsonParam.put("queryModule", "2");
				}
			} else {
				jsonParam = null;
			}

			if (!FlightDetailData.isOneWay() && returnTrip != null) {
				jsonParam2 = new JSONObject();
				jsonParam2.put("", returnTrip.depCityName);
				jsonParam2.put("arrCity", returnTrip.arrCityName);
				jsonParam2.put("depAirportCode", returnTrip.depCityCode);
				jsonParam2.put("arrAirportCode", returnTrip.arrCityCode);
				jsonParam2.put("", returnTrip.depDate);
				jsonParam2.put("arrDate", returnTrip.arrDate);
				jsonParam2.put("flightNumber", returnTrip.flightNo);
				jsonParam2.put("classNo", returnTrip.seatClassCode);
				jsonParam2.put("price", returnTrip.price);
				jsonParam2.put("uniqueKey", returnTrip.carrierCode);
				jsonParam2.put("sourceId", returnTrip.venderCode);
				jsonParam2.put("policyId", returnTrip.policyId);
				jsonParam2.put("sourceId", returnTrip.venderCode);
				jsonParam2.put("productCode", returnTrip.productCode);
				jsonParam2.put("fareItemId", returnTrip.fareItemId);
				jsonParam2.put("lineType", "");
				jsonParam2.put("queryModule", "3");
				jsonParam2.put("spliceUniquekey", returnTrip.airlineInfo);
			}
			// On round trips, after both legs are built, each leg's arrDate is replaced by the
			// flight type value of the other leg.
			if (!FlightDetailData.isOneWay()) {
				if (returnTrip != null && jsonParam != null) {
					jsonParam.put("arrDate", FlightDetailData.getReturnFlightType());
				}
				if (departTrip != null && jsonParam2 != null) {
					jsonParam2.put("arrDate", FlightDetailData.getDepartFlightType());
				}
			}
			JSONArray jsonArray = new JSONArray();
			if (jsonParam != null) {
				jsonArray.put(jsonParam);
			}
			if (jsonParam2 != null) {
				jsonArray.put(jsonParam2);
			}
			// The body ends up as {"orderFlightList": {"OrderFlightParaNew": [departure,
			// return]}}, with the return object only on round trips.
			JSONObject orderFlightParam = new JSONObject();
			orderFlightParam.put("OrderFlightParaNew", jsonArray);
			JSONObject param2 = new JSONObject();
			param2.put("orderFlightList", orderFlightParam);
			beginLoading();
			HttpSetting settings2 = new HttpSetting();
			settings2.setUseFastJsonParser(true);
			settings2.setHost(Configuration.getJDTravelHost());
			settings2.setFunctionId("getFlightPriceInfoNew");
			settings2.setJsonParams(param2);
			settings2.setNotifyUser(false);
			settings2.setEffect(1);
			settings2.setAttempts(1);
			settings2.setReadTimeout(30000);
			settings2.setConnectTimeout(30000);
			settings2.setIncompatibleWithOkHttp(true);
			settings2.setListener(new FlightPriceListener(FlightDetailActivity.this));
			getHttpGroupaAsynPool().add(settings2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The delivery fee query uses source type "app" and the departure source id; the
		// parameters stay in deliveryParams.
		if(departTrip!=null){
			try {
				deliveryParams = new JSONObject();
				deliveryParams.put("sourceType", "app");
				deliveryParams.put("sourceId", departTrip.venderCode);
				queryDeliveryFee(deliveryParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Booking-rule query for the departure leg; numeric prices go in as strings, and
			// uniqueKey falls back to a fixed value when the carrier code is empty. A
			// JSONException is ignored and the request goes out with the keys added before it.
			JSONObjectProxy param3 = new JSONObjectProxy();
			try {
				param3.put("fareItemId", departTrip.fareItemId);
				param3.put("sourceId", departTrip.venderCode);
				param3.put("airways", departTrip.airways);
				param3.put("classNO", departTrip.seatCode);
				param3.put("", FlightDetailData.getDepartIsoDate());
				param3.put("", departTrip.depCityCode);
				param3.put("arrCity", departTrip.arrCityCode);
				param3.put("childClassNo", departTrip.childSeatCode);
				if (!TextUtils.isEmpty(departTrip.carrierCode)) {
					param3.put("uniqueKey", departTrip.carrierCode);
				} else {
					param3.put("uniqueKey", "");
				}
				param3.put("seatType", departTrip.seatType);
				param3.put("policyId", departTrip.policyId);
				param3.put("venderPrice", String.valueOf(departTrip.venderPrice));
				param3.put("originalPrice", String.valueOf(departTrip.originalPrice));
				param3.put("childSalePrice", String.valueOf(departTrip.childSalePrice));
				param3.put("infantVenderPrice", String.valueOf(departTrip.infantVenderPrice));
				param3.put("infantSeatCode", departTrip.infantSeatCode);
				param3.put("discountPrice", departTrip.discount);
			} catch (JSONException e) {
			}

			beginLoading();
			HttpSetting settings3 = new HttpSetting();
			settings3.setUseFastJsonParser(true);
			settings3.setHost(Configuration.getJDTravelHost());
			settings3.setFunctionId("queryProvisionInfo");
			settings3.setJsonParams(param3);
			settings3.setNotifyUser(false);
			settings3.setEffect(1);
			settings3.setAttempts(1);
			settings3.setReadTimeout(30000);
			settings3.setConnectTimeout(30000);
			settings3.setIncompatibleWithOkHttp(true);
			settings3.setListener(new RuleInfoListener(FlightDetailActivity.this));
			getHttpGroupaAsynPool().add(settings3);
			// Airline company query: vendor, departure airways and, on round trips only, the
			// return airways; RuleInfoListener handles the rules above and CompanyInfoListener
			// this one.
			JSONObjectProxy param4 = new JSONObjectProxy();
			try {
				param4.put("venderId", departTrip.venderCode);
				param4.put("airways", departTrip.airways);
				if (FlightDetailData.isOneWay()) {
					param4.put("backAirways", "");
				} else {
					param4.put("backAirways", returnTrip.airways);
				}
			} catch (JSONException e) {
			}

			beginLoading();
			HttpSetting settings4 = new HttpSetting();
			settings4.setUseFastJsonParser(true);
			settings4.setHost(Configuration.getJDTravelHost());
			settings4.setFunctionId("ouchInfoQuery");
			settings4.setJsonParams(param4);
			settings4.setNotifyUser(false);
			settings4.setEffect(1);
			settings4.setAttempts(1);
			settings4.setReadTimeout(30000);
			settings4.setConnectTimeout(30000);
			settings4.setIncompatibleWithOkHttp(true);
			settings4.setListener(new CompanyInfoListener(FlightDetailActivity.this));
			getHttpGroupaAsynPool().add(settings4);
		}

		// Declaration query keyed by airline codes. Worked example: departure airways "CA" with
		// carrier flight "MU5101" and flight number "CA1234" gives "CA,MU"; a return leg with
		// airways "MU" and a matching carrier number adds ",MU", giving "CA,MU,MU".
		JSONObjectProxy param5 = new JSONObjectProxy();
		try {
			param5.put("sourceId", departTrip.venderCode);
			StringBuilder airCodeStr=new StringBuilder();
			airCodeStr.append(departTrip.airways);
			if (!departTrip.carrierFlightNo.equalsIgnoreCase(departTrip.flightNo)) {
				airCodeStr.append(","+firstTwoChars(departTrip.carrierFlightNo));
			}
			if (!FlightDetailData.isOneWay()) {
				airCodeStr.append(","+returnTrip.airways);
				if (!returnTrip.carrierFlightNo.equalsIgnoreCase(returnTrip.flightNo)) {
					airCodeStr.append(","+firstTwoChars(returnTrip.carrierFlightNo));
				}
			}
			param5.put("airCodeStr", airCodeStr.toString());
		} catch (JSONException e) {
		}

		beginLoading();
		HttpSetting settings5 = new HttpSetting();
		settings5.setUseFastJsonParser(true);
		settings5.setHost(Configuration.getJDTravelHost());
		settings5.setFunctionId("getAirDeclaration");
		settings5.setJsonParams(param5);
		settings5.setNotifyUser(false);
		settings5.setEffect(1);
		settings5.setAttempts(1);
		settings5.setReadTimeout(30000);
		settings5.setConnectTimeout(30000);
		settings5.setIncompatibleWithOkHttp(true);
		settings5.setListener(new DeclarationsListener(FlightDetailActivity.this));
		getHttpGroupaAsynPool().add(settings5);

		// Publishes the final count after all requests are queued.
		postLoadingState();
	}

	/**
	 * Returns the two-letter airline code of a carrier flight number, or an empty string
	 * when the number is too short.
	 */
	private static String firstTwoChars(String carrierFlightNo) {
		// "MU5101" gives "MU"; a number of exactly two characters also gives an empty string,
		// because the test is length greater than 2.
		return carrierFlightNo.length()>2? carrierFlightNo.substring(0, 2):"";
	}

	/**
	 * Redraws the whole page from FlightDetailData: header, rule-based child and infant rows, each
	 * leg's flight details, stop info, passenger count, reduction and service fee rows, and
	 * shared-flight carrier lines. It finishes the activity when the flight or class data it needs
	 * is missing.
	 */
	@SuppressLint("StringFormatMatches")
	final void updateFlightUi() {
		titleFromText.setText(FlightDetailData.getReturnInfoKey());
		titleToText.setText(FlightDetailData.getDepartTag());
		if (FlightDetailData.isOneWay()) {
			titleArrowIcon.setImageResource(R.drawable.flight_title_arrow_go);
		} else {
			titleArrowIcon.setImageResource(R.drawable.flight_title_arrow_goback);
		}
		// show or hide the child and infant areas
		if (null != FlightDetailData.getSelectionHolder()) {
			if (FlightDetailData.getSelectionHolder().supportChildren) {
				Log.d("FlightDetailActivity", "supportChildrenFlag " + FlightDetailData.getSelectionHolder().supportChildren);
				Log.d("FlightDetailActivity", "show children area ");
				childDetailLayout.setVisibility(View.VISIBLE);
				ticketInfoView.setVisibility(View.VISIBLE);
				if (!FlightDetailData.isOneWay()) {
					childDetailLayout2.setVisibility(View.VISIBLE);
					ticketInfoView2.setVisibility(View.VISIBLE);
				}
			} else {
				Log.d("FlightDetailActivity", "supportChildrenFlag " + FlightDetailData.getSelectionHolder().supportChildren);
				Log.d("FlightDetailActivity", "hide children area ");
				childDetailLayout.setVisibility(View.GONE);
				if (!FlightDetailData.isOneWay()) {
					childDetailLayout2.setVisibility(View.GONE);
				}
			}
			if (FlightDetailData.getSelectionHolder().supportInfant) {
				Log.d("FlightDetailActivity", "supportInfantFlag " + FlightDetailData.getSelectionHolder().supportInfant);
				Log.d("FlightDetailActivity", "show infant area ");
				infantDetailLayout.setVisibility(View.VISIBLE);
				ticketInfoView.setVisibility(View.GONE);
				if (!FlightDetailData.isOneWay()) {
					infantDetailLayout2.setVisibility(View.VISIBLE);
					ticketInfoView2.setVisibility(View.GONE);
				}
			} else {
				Log.d("FlightDetailActivity", "supportChildrenFlag " + FlightDetailData.getSelectionHolder().supportChildren);
				Log.d("FlightDetailActivity", "hide children area ");
				infantDetailLayout.setVisibility(View.GONE);
				if (!FlightDetailData.isOneWay()) {
					infantDetailLayout2.setVisibility(View.GONE);
				}
			}
		}
		// The airline label is shown for a special class or one with airCompanyFlag 1 and hidden
		// otherwise; with no class the label is left as it was.
		FlightClassInfo tmpClass = FlightDetailData.getDepartSelectedClass();
		if (tmpClass != null) {
			if (FlightDetailData.isSpecialFlightClass(tmpClass)) {
				airCompanyText.setText("");
				airCompanyText.setVisibility(View.VISIBLE);
			} else {
				if (1 == tmpClass.airCompanyFlag) {
					airCompanyText.setText("");
					airCompanyText.setVisibility(View.VISIBLE);
				} else {
					airCompanyText.setVisibility(View.GONE);
				}
			}
		}
		FlightClassInfo tmpClass2 = null;
		if (!FlightDetailData.isOneWay()) {
			tmpClass2 = FlightDetailData.getReturnSelectedClass();
			if (tmpClass2 != null) {
				if (FlightDetailData.isSpecialFlightClass(tmpClass2)) {
					airCompanyText2.setText("");
					airCompanyText2.setVisibility(View.VISIBLE);
				} else {
					if (1 == tmpClass2.airCompanyFlag) {
						airCompanyText2.setText("");
						airCompanyText2.setVisibility(View.VISIBLE);
					} else {
						airCompanyText2.setVisibility(View.GONE);
					}
				}
			}
		}

		// Guard: without a departure flight or class, or on round trips without a return flight or
		// class, the activity finishes before any flight text is set. The label code above already
		// checks the classes for null itself.
		if (FlightDetailData.getDepartFlight() == null || tmpClass == null) {
			finish();
			Log.e("FlightDetailActivity", "updateUI error! mFlightInfo is null,finish!");
			return;
		} else {
			if (!FlightDetailData.isOneWay() && (FlightDetailData.getReturnFlight() == null || tmpClass2 == null)) {
				finish();
				Log.e("FlightDetailActivity", "updateUI error! mFlightInfo2 is null,finish!");
				return;
			}
		}
		airwaysText.setText(FlightDetailData.getDepartArrivalDay());
		if (companyLogo != null) {
			FlightDetailData.getDepartFlightNumberFull();
			String company_go_logo_url = AirlineLogoCache.getLogoUrl(FlightDetailData.getDepartArrivalName());
			companyLogo.setVisibility(View.VISIBLE);
			JDImageUtils.displayImage(company_go_logo_url, companyLogo);
		}
		flightNoText.setText(FlightDetailData.getDepartArrivalName());
		// Plane style is the full flight number followed by the flight number when the full number
		// is non-empty, otherwise just the flight number.
		String mmodel_go = FlightDetailData.getDepartFlightNumber();
		String cmodel_go = FlightDetailData.getDepartFlightNumberFull();
		if (cmodel_go != null && cmodel_go.length() > 0) {
			mmodel_go = cmodel_go + mmodel_go;
		}
		planeStyleText.setText(mmodel_go);
		depTimeText.setText(FlightDetailData.getDepartOrigin());
		arrTimeText.setText(FlightDetailData.getDepartDestination());
		depAirdromeText.setText(FlightDetailData.getDepartRoute());
		arrAirdromeText.setText(FlightDetailData.getDepartTimeSpan());
		priceText.setText(getString(R.string.jdtravel_flight_detail_price, FlightDetailData.getDepartSeatTotal()));
		StringBuilder _taxAmount = new StringBuilder();
		_taxAmount.append("").append(FlightDetailData.getDepartAdultPrice()).append("").append(FlightDetailData.getDepartChildPrice());
		taxText.setText(_taxAmount);
		StringBuilder _oldAmount = new StringBuilder();
		_oldAmount.append("").append(FlightDetailData.getDepartFee());
		childTaxText.setText(_oldAmount);
		StringBuilder _oldAmount2 = new StringBuilder();
		_oldAmount2.append("").append(FlightDetailData.getDepartFeeLong());
		infantTaxText.setText(_oldAmount2);
		Log.d("FlightDetailActivity", "tmpClass = " + tmpClass + "" + classNoText);
		classNoText.setText(tmpClass.shortClassNoCn);
		// A null passenger list counts as zero passengers.
		int boarderCount = FlightDetailData.getPassengers() == null ? 0 : FlightDetailData.getPassengers().size();
		boarderSizeText.setText(getString(R.string.jdtravel_flight_boarder_num, boarderCount));
		childPriceText.setText(getString(R.string.jdtravel_flight_detail_price, FlightDetailData.getDepartServiceCount()));
		spendTimeText.setText(FlightDetailData.calcDepartDuration());
		// For a flight with a stop, the cached stop text is shown if present. Otherwise the
		// loading animation starts and queryStopInfo asks the server; its listener gets the icon
		// and text view to update when the answer arrives.
		if (FlightDetailData.getDepartFlight() != null && FlightDetailData.getDepartFlight().isStop) {
			stopLayout.setVisibility(View.VISIBLE);
			noStopIcon.setVisibility(View.GONE);
			String result = FlightDetailData.getTradeNo();
			if (TextUtils.isEmpty(result)) {
				stopPlaceText.setText("");
				stopLoadingIcon.setVisibility(View.VISIBLE);
				if (stopLoadingIcon.getDrawable() instanceof AnimationDrawable) {
					AnimationDrawable obj = (AnimationDrawable) stopLoadingIcon.getDrawable();
					obj.start();
				}
				queryStopInfo(FlightDetailData.getDepartFlight(), true, stopLoadingIcon, stopPlaceText);
			} else {
				stopPlaceText.setText(result);
				hideAnimatedIcon(stopLoadingIcon);
			}
		} else {
			stopLayout.setVisibility(View.GONE);
			noStopIcon.setVisibility(View.VISIBLE);
		}
		depDateText.setText(DateUtils.formatChineseDate(FlightDetailData.getDepartFlightType()));
		// One-way shows the date icon. Round trips switch to the go icon and build a "date  origin
		// route" summary for each leg.
		if (FlightDetailData.isOneWay()) {
			classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_tickets_date_icon));
		} else {
			// The return data is checked again before any return view is filled.
			if (FlightDetailData.getReturnFlight() == null || tmpClass2 == null) {
				finish();
				Log.e("FlightDetailActivity", "updateUI error! mFlightInfo is null,finish!");
				return;
			}
			classGoIcon.setImageDrawable(getResources().getDrawable(R.drawable.int_flight_noti_icon_go));
			StringBuilder sb = new StringBuilder();
			sb.append(DateUtils.formatChineseDate(FlightDetailData.getDepartFlightType())).append("  ")
					.append(FlightDetailData.getDepartOrigin()).append("  ").append(FlightDetailData.getDepartRoute());
			goMessageText.setText(sb);
			StringBuilder sb2 = new StringBuilder();
			sb2.append(DateUtils.formatChineseDate(FlightDetailData.getReturnFlightType())).append("  ")
					.append(FlightDetailData.getReturnOrigin()).append("  ").append(FlightDetailData.getReturnRoute());
			returnMessageText.setText(sb2);

			depDateText2.setText(DateUtils.formatChineseDate(FlightDetailData.getReturnFlightType()));
			arrDateText2.setText(DateUtils.formatChineseDate(FlightDetailData.getReturnFareCode()));
			if (companyLogo2 != null) {
				FlightDetailData.getReturnFlightNumberFull();
				String company_back_logo_url = AirlineLogoCache.getLogoUrl(FlightDetailData.getReturnArrivalName());
				// A missing return logo URL hides the return logo; the departure logo above is
				// always made visible.
				if (company_back_logo_url == null) {
					companyLogo2.setVisibility(View.GONE);
				} else {
					companyLogo2.setVisibility(View.VISIBLE);
					JDImageUtils.displayImage(company_back_logo_url, companyLogo2);
				}
			}
			airwaysText2.setText(FlightDetailData.getReturnArrivalDay());
			flightNoText2.setText(FlightDetailData.getReturnArrivalName());
			String mmodel_back = FlightDetailData.getReturnFlightNumber();
			String cmodel_back = FlightDetailData.getReturnFlightNumberFull();
			if (cmodel_back != null && cmodel_back.length() > 0) {
				mmodel_back = cmodel_back + mmodel_back;
			}
			planeStyleText2.setText(mmodel_back);
			depTimeText2.setText(FlightDetailData.getReturnOrigin());
			arrTimeText2.setText(FlightDetailData.getReturnDestination());
			depAirdromeText2.setText(FlightDetailData.getReturnRoute());
			arrAirdromeText2.setText(FlightDetailData.getReturnTimeSpan());
			priceText2.setText(getString(R.string.jdtravel_flight_detail_price, FlightDetailData.getReturnSeatTotal()));
			StringBuilder _taxAmount2 = new StringBuilder();
			_taxAmount2.append("").append(FlightDetailData.getReturnAdultPrice()).append("").append(FlightDetailData.getReturnChildPrice());
			taxText2.setText(_taxAmount2);
			StringBuilder _oldAmount3 = new StringBuilder();
			_oldAmount3.append("").append(FlightDetailData.getReturnFee());
			childTaxText2.setText(_oldAmount3);
			StringBuilder _oldAmount4 = new StringBuilder();
			_oldAmount4.append("").append(FlightDetailData.getReturnFeeLong());
			infantTaxText2.setText(_oldAmount4);
			classNoText2.setText(tmpClass2.classNameCn);
			childPriceText2.setText(getString(R.string.jdtravel_flight_detail_price, FlightDetailData.getReturnServiceCount()));
			spendTimeText2.setText(FlightDetailData.calcReturnDuration());
			if (FlightDetailData.getReturnFlight().isStop) {
				String result = FlightDetailData.getTradeReference();
				noStopIcon2.setVisibility(View.GONE);
				stopLayout2.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(result)) {
					stopPlaceText2.setText("");
					stopLoadingIcon2.setVisibility(View.VISIBLE);
					if (stopLoadingIcon2.getDrawable() instanceof AnimationDrawable) {
						AnimationDrawable obj = (AnimationDrawable) stopLoadingIcon2.getDrawable();
						obj.start();
					}
					queryStopInfo(FlightDetailData.getReturnFlight(), false, stopLoadingIcon2, stopPlaceText2);
				} else {
					stopPlaceText2.setText(result);
					hideAnimatedIcon(stopLoadingIcon2);
				}
			} else {
				noStopIcon2.setVisibility(View.VISIBLE);
				stopLayout2.setVisibility(View.GONE);
			}
		}
		// The passenger badge and list are shown only when at least one passenger exists.
		if (FlightDetailData.getPassengerCount() > 0) {
			boardNumInfo.setVisibility(View.VISIBLE);
			boarderNumText.setText(String.valueOf(FlightDetailData.getPassengerCount()));
			contactsList.setVisibility(View.VISIBLE);
		} else {
			boardNumInfo.setVisibility(View.GONE);
			contactsList.setVisibility(View.GONE);
		}
		// The reduction row needs isInsurancePayable; the departure class is used when its
		// reducePrice is non-zero, else the return class. Example: departure 0 and return 30 shows
		// the return class's values; both 0 hide the row.
		if (FlightDetailData.isInsurancePayable()) {
			FlightClassInfo info_go = FlightDetailData.getDepartSelectedClass();
			FlightClassInfo info_back = FlightDetailData.getReturnSelectedClass();
			if (info_go.reducePrice != 0L) {
				showHuiPrice(info_go);
			} else if (info_back.reducePrice != 0L) {
				showHuiPrice(info_back);
			} else {
				hideHuiSection();
			}
		} else {
			hideHuiSection();
		}

		// The service fee row appears only when FlightDetailData.hasServiceFee() is true; its
		// value comes from calcServiceFeeTotal.
		if (FlightDetailData.hasServiceFee()) {
			airChinaSplitLine.setVisibility(View.VISIBLE);
			airChinaLayout.setVisibility(View.VISIBLE);
			airChinaValueText.setText("" + String.valueOf(FlightDetailData.calcServiceFeeTotal()) + "");
		} else {
			airChinaSplitLine.setVisibility(View.GONE);
			airChinaLayout.setVisibility(View.GONE);
		}
		// For a shared flight the operating-airline texts get the shared-flight color and the
		// actual carrier line appears, with name and carrier flight number; its logo is looked up
		// by the carrier flight number.
		FlightInfo departFlight = FlightDetailData.getDepartFlight();
		if(departFlight!=null&&departFlight.ifSharedFlight){
			airwaysText.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			flightNoText.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			planeStyleText.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			((TextView) findViewById(R.id.detail_vertical_bar)).setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			actualFlightLayout.setVisibility(View.VISIBLE);
			actualAirwaysText.setText(departFlight.carrierAirwaysCn + departFlight.carrierFlightNo);
			if(actualCarrierLogo!=null){
				String fullFlightNumber = departFlight.carrierAirwaysCn;
				JDImageUtils.displayImage(AirlineLogoCache.getLogoUrl(departFlight.carrierFlightNo), actualCarrierLogo);
			}
		}
		FlightInfo returnFlight = FlightDetailData.getReturnFlight();
		// The same shared-flight handling runs for the return leg only on round trips; both legs
		// recolor the same vertical bar view.
		if(!FlightDetailData.isOneWay()&&returnFlight!=null&&returnFlight.ifSharedFlight){
			airwaysText2.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			flightNoText2.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			planeStyleText2.setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			((TextView) findViewById(R.id.detail_vertical_bar)).setTextColor(getResources().getColor(R.color.flight_share_actual_flight_detail_text_color));
			actualFlightLayout2.setVisibility(View.VISIBLE);
			actualAirwaysText2.setText(returnFlight.carrierAirwaysCn + returnFlight.carrierFlightNo);
			if(actualCarrierLogo2!=null){
				String fullFlightNumber = returnFlight.carrierAirwaysCn;
				JDImageUtils.displayImage(AirlineLogoCache.getLogoUrl(returnFlight.carrierFlightNo), actualCarrierLogo2);
			}
		}
		// infant fares
		infantPriceText.setText(getString(R.string.jdtravel_flight_detail_price,
				String.valueOf(FlightDetailData.getDepartTaxLong())));
		// The return infant fare is filled only on round trips, because infantPriceText2 exists
		// only then.
		if (!FlightDetailData.isOneWay()) {
			infantPriceText2.setText(getString(R.string.jdtravel_flight_detail_price,
					String.valueOf(FlightDetailData.getReturnTaxLong())));
		}
	}

	/**
	 * Hides the reduction row together with its divider.
	 */
	private void hideHuiSection() {
		huiSplitLine.setVisibility(View.GONE);
		huiLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the reduction row. In both branches the numeric text is replaced at once by a tips
	 * template whose token is swapped for the text built from calcBaggageFee. activityUserType "1"
	 * selects the promotion-beans template, any other value the reduce-price template.
	 */
	private void showHuiPrice(FlightClassInfo classInfo) {
		huiSplitLine.setVisibility(View.VISIBLE);
		huiLayout.setVisibility(View.VISIBLE);
		if ("1".equals(classInfo.activityUserType)) {
			huiValueText.setText("" + String.valueOf(FlightDetailData.calcBaggageFee()) + "");
			String tmpStr = ErrorTipsHelper.getOptimalPromotionBeansTips();
			String reducePrice = "" + String.valueOf(FlightDetailData.calcBaggageFee());
			String result = tmpStr.replace("[jipiao_replace_reducePrice]", reducePrice);
			huiValueText.setText(result);
		} else {
			huiValueText.setText("" + String.valueOf(FlightDetailData.calcBaggageFee()) + "");
			String tmpStr = ErrorTipsHelper.getOptimalReducePriceTips();
			String reducePrice = "" + String.valueOf(FlightDetailData.calcBaggageFee());
			String result = tmpStr.replace("[jipiao_replace_reducePrice]", reducePrice);
			huiValueText.setText(result);
		}
	}

	/**
	 * Whether a selected class (either trip) comes from source 86385.
	 */
	private static boolean isCapitalFlight() {
		FlightClassInfo depClsInfo = FlightDetailData.getDepartSelectedClass();
		boolean isCapital = depClsInfo != null ? "86385".equals(depClsInfo.sourceId) : false;
		// On round trips the return class is ORed in, so a match on either leg gives true; a null
		// class counts as no match.
		if (!FlightDetailData.isOneWay()) {
			FlightClassInfo returnClsInfo = FlightDetailData.getReturnSelectedClass();
			isCapital |= returnClsInfo != null ? "86385".equals(returnClsInfo.sourceId) : false;
		}
		return isCapital;
	}

	/**
	 * Call before queuing each request; the matching decrement is the static endLoading.
	 */
	final void beginLoading() {
		loadingCount++;
		postLoadingState();
	}

	/**
	 * The state task is posted, not run inline, so it runs on the UI queue after the current work,
	 * whichever thread called.
	 */
	final void postLoadingState() {
		synchronized (loadingLock) {
			post(new BadgeVisibilityTask(this));
		}
	}

	/**
	 * Writes the net payable total, formatted by resultDecimalFormat into the price string,
	 * through the binder so that onTextChanged is notified.
	 */
	final void refreshTotalPrice() {
		totalPriceBinder.updateText(getString(R.string.jdtravel_flight_detail_price,
				CalculationUtil.resultDecimalFormat(FlightDetailData.calcNetPayable())));
	}

	/**
	 * Chosen bill type: red border and red text; resetBillType restores the black style.
	 */
	private void highlightBillType(TextView tv) {
		tv.setBackgroundResource(R.drawable.bill_type_border_red);
		tv.setTextColor(getResources().getColor(com.weltetia.common.R.color.pd_red));
	}

	private void resetBillType(TextView tv) {
		tv.setBackgroundResource(R.drawable.bill_type_border_black);
		tv.setTextColor(getResources().getColor(com.weltetia.common.R.color.black));
	}

	/**
	 * The address row is shown when the itinerary dialog's selected id equals one of the two fixed
	 * option labels, when the insurance-invoice box is checked, or when the itinerary fee row is
	 * visible and its box checked; otherwise it is hidden. itineraryDialog must already exist.
	 */
	final void updateDeliveryVisibility() {
		if ("免费邮寄（7-14个工作日）".equals(itineraryDialog.getSelectedId())
				|| "快递到付（2-3个工作日）".equals(itineraryDialog.getSelectedId())
				|| insuranceInvoiceCheck.isChecked()
				|| (itineraryFeeLayout.getVisibility() == View.VISIBLE && itineraryFeeCheckBox.isChecked())) {
			deliveryLayout.setVisibility(View.VISIBLE);
		} else {
			deliveryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Whether a delivery address has been picked (name and address are filled from the address page).
	 */
	private static boolean isAddressComplete() {
		DeliveryInfo info = FlightDetailData.getExtraFee();
		// TextUtils.isEmpty treats null as empty, so a null or empty name or address both give
		// false; the delivery data itself must be non-null.
		return !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.address);
	}

	/**
	 * Removes the activity from ActivityStack, resets the shared delivery data with initExtraFee
	 * so the next order page starts without it, and stops both stop-loading animations.
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
		FlightDetailData.initExtraFee();
		hideAnimatedIcon(stopLoadingIcon);
		hideAnimatedIcon(stopLoadingIcon2);
	}

	/**
	 * Hides an icon and stops its frame animation. A null icon is ignored, which covers the
	 * return-leg icon on one-way bookings and the restore path in onCreate.
	 */
	static void hideAnimatedIcon(ImageView img) {
		if (img != null) {
			img.setVisibility(View.GONE);
			if (img.getDrawable() instanceof AnimationDrawable) {
				AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
				drawable.stop();
			}
		}
	}

	/**
	 * Dispatches clicks by view id, for the page and for views in the price popup.
	 */
	@Override
	public void onClick(View view) {
		final int viewId = view.getId();
		// Leaving asks for confirmation first, the same as the back key in onKeyDown.
		if (viewId == R.id.back_arrow_icon) {
			showConfirmDialog("您的订单还没提交，确定离开?");
		} else if (viewId == R.id.show_detail_price) {
			showPriceDetail(true);
		} else if (viewId == R.id.jdtravel_coupon_layout) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Coupons", this.getClass().getSimpleName(),
					"AirTicket_FillOrder");
			Intent couponIntent = new Intent(this, FlightUseCouponListActivity.class);
			startActivityForResult(couponIntent, 104);
		} else if (viewId == R.id.detail_rule
				|| viewId == R.id.detail_rule_icon) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_MealProvision",this.getClass().getSimpleName(),"AirTicket_FillOrder");
			if (departTrip != null) {
				StringBuilder tips = new StringBuilder();
				tips.append("<b><font color='#232326'>航班舱位：</font></b><br>");
				tips.append(FlightDetailData.getDepartArrivalName() + "(" + departTrip.seatClassCode + "");
				tips.append("");
				if (!TextUtils.isEmpty(departTrip.cabinName)) {
					tips.append("");
					tips.append(departTrip.cabinName);
					tips.append(" ");
					// The sub-class code is appended unless it is "0" or "1".
					if (!"0".equals(departTrip.subClassCode) && !"1".equals(departTrip.subClassCode)) {
						tips.append(departTrip.subClassCode);
					}
					tips.append("");
				}

				String luggageAllow = departTrip.luggageAllow;
				String ticketTurn = departTrip.ticketTurn;
				String ticketChange = departTrip.ticketChange;
				String ticketBack = departTrip.ticketBack;
				// shared flights show no luggage information
				if(FlightDetailData.getDepartFlight() != null && !FlightDetailData.getDepartFlight().ifSharedFlight&&!TextUtils.isEmpty(luggageAllow)){
					tips.append("<b><font color='#232326'>行李限额：</font></b><br>");
					tips.append(luggageAllow);
					tips.append("");
				}
				if (!TextUtils.isEmpty(ticketTurn)) {
					tips.append("<b><font color='#232326'>签转规定：</font></b><br>");
					tips.append(ticketTurn);
					tips.append("");
				}
				if (!TextUtils.isEmpty(ticketChange)) {
					tips.append("<b><font color='#232326'>改期规定：</font></b><br>");
					tips.append(ticketChange);
					tips.append("");
				}
				// The refund heading is written only when an endorsement or change rule came
				// before it; otherwise only the refund text follows.
				if (!TextUtils.isEmpty(ticketBack)) {
					if (TextUtils.isEmpty(ticketTurn)
							&& TextUtils.isEmpty(ticketChange)) {
						if (!TextUtils.isEmpty(luggageAllow)) {
							tips.append("");
						}
					} else {
						tips.append("<b><font color='#232326'>退票规定：</font></b><br>");
					}
					tips.append(ticketBack);
					tips.append("");
				}
				// This closing line is always added, so the message is never empty and
				// showMessageDialog does not throw for it.
				tips.append("<b><font color='#232326'>退改签规则以航空公司最新公布为准</font></b>");

				showMessageDialog("", tips.toString());
			}
		} else if (viewId ==R.id.detail_rule2
				|| viewId ==R.id.detail_rule_icon2) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_MealProvision",this.getClass().getSimpleName(),"AirTicket_FillOrder");
			if(returnTrip != null){
				JSONObjectProxy param3 = new JSONObjectProxy();
				try {
					param3.put("fareItemId", returnTrip.fareItemId);
					param3.put("sourceId", returnTrip.venderCode);
					param3.put("airways", returnTrip.airways);
					param3.put("classNO", returnTrip.seatCode);
					param3.put("", FlightDetailData.getReturnIsoDate());
					param3.put("", returnTrip.depCityCode);
					param3.put("arrCity", returnTrip.arrCityCode);
					param3.put("childClassNo", returnTrip.childSeatCode);
					if (!TextUtils.isEmpty(returnTrip.carrierCode)) {
						param3.put("uniqueKey", returnTrip.carrierCode);
					} else {
						param3.put("uniqueKey", "");
					}
					param3.put("seatType", returnTrip.seatType);
					param3.put("policyId", returnTrip.policyId);
					param3.put("venderPrice", String.valueOf(returnTrip.venderPrice));
					param3.put("originalPrice", String.valueOf(returnTrip.originalPrice));
					param3.put("childSalePrice", String.valueOf(returnTrip.childSalePrice));
					param3.put("infantVenderPrice", String.valueOf(returnTrip.infantVenderPrice));
					param3.put("infantSeatCode", returnTrip.infantSeatCode);
					param3.put("discountPrice", returnTrip.discount);
				} catch (JSONException e) {
				}
				beginLoading();
				HttpSetting settings3 = new HttpSetting();
				settings3.setUseFastJsonParser(true);
				settings3.setHost(Configuration.getJDTravelHost());
				settings3.setFunctionId("queryProvisionInfo");
				settings3.setJsonParams(param3);
				settings3.setNotifyUser(false);
				settings3.setEffect(1);
				settings3.setAttempts(1);
				settings3.setReadTimeout(30000);
				settings3.setConnectTimeout(30000);
				settings3.setIncompatibleWithOkHttp(true);
				settings3
						.setListener(new RuleInfoListener2(
								FlightDetailActivity.this));
				getHttpGroupaAsynPool().add(settings3);
			}
		}
		else if (viewId == R.id.ticket_information
				|| viewId == R.id.ticket_information2
				|| viewId == R.id.inf_ticket_information
				|| viewId == R.id.inf_ticket_information2) {
			// All four child and infant info links show the same notice dialog.
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Kids", this.getClass().getSimpleName(), "AirTicket_FillOrder");
			showDialogWithTitle(getResources().getString(R.string.jdtravel_detail_popu_chd_title),
					ErrorTipsHelper.getInfantChildNotice());
		} else if (viewId == R.id.detail_add_person) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_PeoplePlus", this.getClass().getSimpleName(), "AirTicket_FillOrder");

			// While the limit dialog flag is set the click does nothing, so repeated taps do not
			// stack dialogs.
			if (addLimitShown) {
				return;
			}
			// open the passenger list
			if (passengerAdapter.getCount() < 9) {
				if (!LoginUserBase.hasLogin()) {
					return;
				}
				Intent intent = new Intent(this, BoarderListActivity.class);
				intent.putExtra("maxseat", maxSeat);
				intent.putExtra("isCapitalStore", isCapitalFlight());
				startActivityForResult(intent, 201);
			} else {
				// At 9 passengers a dialog appears, the flag is set, and RefreshRunnable is posted
				// 1000 ms later.
				DialogHelper.showKnownDialog(this, "最多只能添加9个乘机人");
				addLimitShown = true;
				post(new RefreshRunnable(this),
						1000);
			}
		} else if (viewId == R.id.jdtravel_delivery) {
			// The address list opens by deep link with request code 1000. onActivityResult handles
			// 1000 outside the RESULT_OK switch, so address results are read whatever the result
			// code.
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Address", this.getClass().getSimpleName(), "AirTicket_FillOrder");
			Intent intent = new Intent();
			if (userAddress != null) {
				intent.putExtra("UserAddress", userAddress);
			}
			if (userInfo != null) {
				intent.putExtra(UserInfo.class.getSimpleName(), userInfo);
			}
			DeepLinkCommonHelper.startActivityForResult(this, "editorderaddresslist", intent.getExtras(), 1000);
		} else if (viewId == R.id.submit_order) {
			// Submit closes the price popup first, because the popup's own submit area also sends
			// its clicks here.
			showPriceDetail(false);
			// Submission is ignored while a coupon is pending or the passenger check has finished.
			if (!FlightDetailData.isCouponPending() && !FlightDetailData.isPassengerCheckDone()) {
				// The button is disabled and EnableButtonRunnable is posted for 1000 ms later; the
				// failure branches below also re-enable it at once.
				submitOrderLayout.setEnabled(false);
				post(new EnableButtonRunnable(this), 1000);
				if (FlightDetailData.isInsuranceSelected()) {
					JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Confirm", this.getClass().getSimpleName(),
							"AirTicket_FillOrder");
				}
				// Typed contact values are taken from the fields; picked ones stay as stored.
				if ("true".equals(isMobileType)) {
					mobile = AgeUtil.getTrimmedText(phoneEdit);
				}
				if ("true".equals(isEmailType)) {
					email = AgeUtil.getTrimmedText(emailEdit);
				}
				if (FlightDetailData.getPassengers().isEmpty()) {
					DialogHelper.showKnownDialog(this, "请添加乘机人");
					submitOrderLayout.setEnabled(true);
				} else if (((FlightDetailData.isOneWay()
						&& FlightDetailData.getDepartServiceCount() == 0)
						|| (!FlightDetailData.isOneWay() && (FlightDetailData
								.getDepartServiceCount() == 0 || FlightDetailData
								.getReturnServiceCount() == 0)))
						&& FlightDetailData.hasChildPassenger(FlightDetailData.getPassengers())) {
					DialogHelper.showKnownDialog(this, "");
					submitOrderLayout.setEnabled(true);
				} else if (((FlightDetailData.isOneWay() && FlightDetailData.getDepartTaxLong() == 0L)
						|| (!FlightDetailData.isOneWay() && (FlightDetailData
								.getDepartTaxLong() == 0L || FlightDetailData
								.getReturnTaxLong() == 0L)))
						&& FlightDetailData.hasAdultPassenger(FlightDetailData.getPassengers())) {
					DialogHelper.showKnownDialog(this, "");
					submitOrderLayout.setEnabled(true);
				}
				// passengers with the same name
				else if (FlightDetailData.hasDuplicateName(FlightDetailData.getPassengers())) {
					ToastUtils.showToast(ErrorTipsHelper.getPsgNameLimit());
					submitOrderLayout.setEnabled(true);
				} else {
					// Per-passenger rules from the selected booking rule, checked in order; the
					// first failure shows a toast, re-enables the button and stops. The rule
					// object is read without a null check. The two count checks at the end depend
					// only on list size, so they give the same answer on every pass.
					Iterator<Passenger> itBoarders = FlightDetailData.getPassengers().iterator();
					while (itBoarders.hasNext()) {
						Passenger p = itBoarders.next();
						if (AgeUtil.isUnderFourteenDays(p.birthday)) {
							ToastUtils.showToast("未满14天的婴儿暂不支持购买机票");
							submitOrderLayout.setEnabled(true);
							return;
						}
						if (!p.isChildAllowed(FlightDetailData.getSelectionHolder().supportChildren ? "1" : "0")) {
							ToastUtils.showToast(ErrorTipsHelper.getNotSupportChildrenTips());
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!p.isInfantAllowed(FlightDetailData.getSelectionHolder().supportInfant ? "1" : "0")) {
							ToastUtils.showToast(ErrorTipsHelper.getNotSupportInfantTips());
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!p.isAgeInRange(FlightDetailData.getSelectionHolder().issueTicketAge)) {
							ToastUtils.showToast(ErrorTipsHelper.getIssueTicketAgeTips().replace(
									"[jipiao_replace_issueTicketAge]", FlightDetailData.getSelectionHolder().issueTicketAge));
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!p.checkValidityBefore(FlightDetailData.getSelectionHolder().goBackChildren)) {
							ToastUtils.showToast(ErrorTipsHelper.getGoBackChildrenFlagTips());
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!p.checkValidityAfter(FlightDetailData.getSelectionHolder().goBackInfant)) {
							ToastUtils.showToast(ErrorTipsHelper.getGoBackInfantFlagTips());
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!p.containsTypeCode(FlightDetailData.getSelectionHolder().psgCertificateType)) {
							ToastUtils.showToast(ErrorTipsHelper.getPsgCertificateTypeTips().replace(
									"[jipiao_replace_psgCertificateType]",
									FlightConstants.mapValues(FlightDetailData.getSelectionHolder().psgCertificateType)));
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!Passenger.isUnderMaxCount(FlightDetailData.getSelectionHolder().passengerMaxNum,
								FlightDetailData.getPassengers().size())) {
							ToastUtils.showToast(ErrorTipsHelper.getPassengerMaxNumLimitTips().replace(
									"[jipiao_replace_passengerMaxNumLimit]",
									String.valueOf(FlightDetailData.getSelectionHolder().passengerMaxNum)));
							submitOrderLayout.setEnabled(true);
							return;
						} else if (!Passenger.isWithinLimit(FlightDetailData.getSelectionHolder().seatCount,
								FlightDetailData.getPassengers().size())) {
							ToastUtils
									.showToast(ErrorTipsHelper.getSeatCountTips().replace("[jipiao_replace_seatCount]",
											String.valueOf(FlightDetailData.getSelectionHolder().seatCount)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}

					// validate passenger count
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.checkAdultCountRule(FlightDetailData.getSelectionHolder().issueChildAlone,
								FlightDetailData.getPassengers())) {
							ToastUtils.showToast(ErrorTipsHelper.getCanNotOnlyChildrenTips());
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.checkChildCountRule(FlightDetailData.getSelectionHolder().issueInfantAlone,
								FlightDetailData.getPassengers())) {
							ToastUtils.showToast(ErrorTipsHelper.getCanNotOnlyInfantTips());
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.countAdultsWithinLimit(FlightDetailData.getSelectionHolder().issueChildOrderMaxLimit,
								FlightDetailData.getPassengers())) {
							ToastUtils.showToast(ErrorTipsHelper
									.getTotalChildrendNumTips().replace("[jipiao_replace_ totalChildrendNum]",
											String.valueOf(FlightDetailData.getSelectionHolder().issueChildOrderMaxLimit)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.countChildrenWithinLimit(FlightDetailData.getSelectionHolder().issueInfantOrderMaxLimit,
								FlightDetailData.getPassengers())) {
							ToastUtils.showToast(ErrorTipsHelper.getIssueInfantOrderMaxLimitTips().replace(
									"[jipiao_replace_issueInfantOrderMaxLimit]",
									String.valueOf(FlightDetailData.getSelectionHolder().issueInfantOrderMaxLimit)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					// number of children carried
					int carrayChildCount = 0;
					// number of infants carried
					int carrayInfantCount = 0;
					// number of adults
					int adultCount = 0;
					// Counts for the ratio checks; each passenger is tested against all three
					// validity methods.
					for (int i = 0; i < FlightDetailData.getPassengers().size(); i++) {
						Passenger p2 = FlightDetailData.getPassengers().get(i);
						if (p2.isValidityOnToday()) {
							adultCount++;
						}
						if (p2.isValidityBeforeToday()) {
							carrayChildCount++;
						}
						if (p2.isValidityAfterToday()) {
							carrayInfantCount++;
						}
					}
					// adult / child ratio
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.isWithinRatio(FlightDetailData.getSelectionHolder().childCarryNum,
								carrayChildCount, adultCount)) {
							ToastUtils.showToast(ErrorTipsHelper.getCarrayChildrendNumTips().replace(
									"[jipiao_replace_carrayChildrendNum]",
									String.valueOf(FlightDetailData.getSelectionHolder().childCarryNum)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					// adult / infant ratio
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.isWithinRatioBound(FlightDetailData.getSelectionHolder().infantCarryNum,
								carrayInfantCount, adultCount)) {
							ToastUtils.showToast(ErrorTipsHelper.getCarrayInfantdNumTips().replace(
									"[jipiao_replace_carrayInfantdNum]",
									String.valueOf(FlightDetailData.getSelectionHolder().infantCarryNum)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					// adult / (infant + child) ratio
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						if (!Passenger.isWithinCombinedRatio(FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit,
								carrayInfantCount, carrayChildCount, adultCount)) {
							ToastUtils.showToast(ErrorTipsHelper.getChiildAndInfantCarryTotalLimitTips().replace(
									"[jipiao_replace_childAndInfantCarryTotalLimit]",
									String.valueOf(FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					// minimum passenger count
					if (FlightDetailData.getPassengers().size() > 0
							&& FlightDetailData.getPassengers().get(0) != null) {
						// Minimum passenger count from the booking rule.
						if (!Passenger.isAtLeast(FlightDetailData.getSelectionHolder().passengerMinNum,
								FlightDetailData.getPassengers().size())) {
							ToastUtils.showToast(ErrorTipsHelper.getPassengerMinNumLimitTips().replace(
									"[jipiao_replace_passengerMinNumLimit]",
									String.valueOf(FlightDetailData.getSelectionHolder().passengerMinNum)));
							submitOrderLayout.setEnabled(true);
							return;
						}
					}
					// Contact name is required; it must also pass the pattern check and have at
					// least 2 characters, or the name-length dialog appears.
					if (AgeUtil.isInputEmpty(nameEdit)) {
						showEditErrorDialog(nameEdit, "");
						submitOrderLayout.setEnabled(true);
						return;
					}
					String p = nameEdit.getText().toString();
					if (Pattern.matches("", p)&&p.length()>=2) {
						// Mobile must be present and valid; the error dialog is tied to the phone
						// field.
						if (TextUtils.isEmpty(mobile)) {
							showEditErrorDialog(phoneEdit, "");
							submitOrderLayout.setEnabled(true);
						} else if (!AgeUtil.isValidMobile(mobile)) {
							showEditErrorDialog(phoneEdit, getString(R.string.jdtravel_order_phone_invalid));
							submitOrderLayout.setEnabled(true);
						} else {
							// email is optional, validated only when filled in
							if (!TextUtils.isEmpty(email)) {
								if (!AgeUtil.isValidEmail(email)) {
									showEditErrorDialog(emailEdit, getString(R.string.jdtravel_order_email_invalid));
									submitOrderLayout.setEnabled(true);
									return;
								}
							}
							// With delivery, and with a non-empty bill type and the bill-type form
							// visible, an invoice title is required and company invoices also need
							// a taxpayer number that matches the pattern. The entered values are
							// then saved to preferences, where submitOrder reads them.
							if (FlightDetailData.getExtraFee() != null && FlightDetailData.getExtraFee().hasDelivery) {
								if (FlightDetailData.getSelectionHolder() != null
										&& !TextUtils.isEmpty(FlightDetailData.getSelectionHolder().billType)
										&& billTypeLayout.getVisibility() == View.VISIBLE) {
									boolean result = !TextUtils.isEmpty(billTitleEdit
											.getText());
									if (!result) {
										billTitleEdit.clearFocus();
										showEditErrorDialog(
												billTitleEdit,
												"请填写发票抬头");
										submitOrderLayout.setEnabled(true);
										return;
									}
									// taxpayer number
									if (!Pattern.matches(
											"",
											billNumberEdit.getText())
											&& !personalBill) {
										billNumberEdit.clearFocus();
										showEditErrorDialog(
												billNumberEdit,
												"请填写正确的纳税人识别号，填写的内容仅限字母与数字，且长度为15-21个字符");
										submitOrderLayout.setEnabled(true);
										return;
									}
									// remember the entered invoice data
									if (personalBill) {
										putBooleanToPreference("bill_type",
												true);
										putStringToPreference(
												"bill_type_title_p", billTitleEdit
														.getText()
														.toString());
									} else {
										putBooleanToPreference("bill_type",
												false);
										putStringToPreference(
												"bill_type_title_b", billTitleEdit
														.getText()
														.toString());
										putStringToPreference(
												"bill_type_number", billNumberEdit
														.getText()
														.toString());
									}
								}
								// With delivery, a picked address is required.
								if (!isAddressComplete()) {
									DialogHelper
											.showKnownDialog(this,
													"");
									submitOrderLayout.setEnabled(true);
									return;
								}
							}
							// Every check has passed; the seat reservation request comes next, and
							// its listener continues the order.
							requestOccupySeat();
						}
					} else {
						DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_domestic_order_name_exceed_15_letters));
					}
				}
			}
		} else if (viewId == R.id.boarder_layout) {
			// Opens the passenger editor for the passenger stored in the view's tag.
			Intent intent = new Intent(this, FlightAddBoarderActivity.class);
			intent.putExtra("boarder", (Passenger) view.getTag());
			startActivity(intent);
		} else if (viewId == R.id.delete_btn) {
			Log.d("FlightDetailActivity", "delete icon");
			// The index is taken before the passenger is removed, so it still points at the
			// matching row; this relies on contactsList's children being in passenger order.
			RelativeLayout itemView = (RelativeLayout) view.getParent();
			Passenger p = (Passenger) itemView.getTag();
			int indexToDelete = FlightDetailData.indexOfPassenger(p);
			FlightDetailData.removePassenger(p);
			contactsList.removeViewAt(indexToDelete);
			updateFlightUi();
		}
		else if (viewId == R.id.jdtravel_contact_icon) {
			JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_LinkmanIcon",this.getClass().getSimpleName(), "AirTicket_FillOrder");
			// The linkman list returns with request code 105.
			Intent linkmanIntent = new Intent(this,LinkmanListActivity.class);
			startActivityForResult(linkmanIntent,105);
		}
	}

	/**
	 * Asks the server to reserve seats for the departure leg before ordering. The body holds the
	 * departure flight data, the passengers' names and certificate numbers for risk control, and
	 * the online amount from buildPayParams; OccupyQueryListener handles the answer. The booking
	 * rule must be set, because its seatCount is read directly.
	 */
	private void requestOccupySeat() {
		beginLoading();
		JSONObject jb=new JSONObject();
		JSONObject occu=new JSONObject();
		JSONArray ja=new JSONArray();
		try {
			occu.put("flightDate", departTrip.depDate);
			occu.put("takeOffTime", departTrip.depTime);
			occu.put("seatCode", departTrip.seatCode);
			occu.put("depCityCode", departTrip.depCityCode);
			occu.put("arrCityCode", departTrip.arrCityCode);
			int seatCount = FlightDetailData.getSelectionHolder().seatCount;
			// The remaining ticket count is capped at 9: a seat count of 12 sends 9, a count of 4
			// sends 4.
			occu.put("leftTicketNum", seatCount >= 9 ? 9 : seatCount);
			occu.put("",departTrip.airways );
			jb.put("flightInfoGoOccupy", occu);
			List<Passenger> pas = FlightDetailData.getPassengers();
			for(int i=0;i<pas.size();i++){
				JSONObject pass=new JSONObject();
				pass.put("name", pas.get(i).passengerName);
				pass.put("cardNo", pas.get(i).certNo);
				ja.put(pass);
			}
			jb.put("flightRiskControlPassengers", ja);
			jb.put("onlineMoney", FlightDetailData.buildPayParams(FlightDetailData.isCouponApplied()).onlineMoney);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("getBookOccupySeat");
		settings.setJsonParams(jb);
		settings.setNotifyUser(false);
		settings.setEffect(1);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setIncompatibleWithOkHttp(true);
		settings.setListener(new OccupyQueryListener(this));
		getHttpGroupaAsynPool().add(settings);
	}

	/**
	 * HTML message dialog built from a custom layout. An empty message throws
	 * IllegalArgumentException; an empty title hides the title view. The back key can close it but
	 * an outside touch cannot.
	 */
	private void showMessageDialog(String title, String message) {
		DialogHelper.getInstance();
        if(this == null)
            throw new IllegalArgumentException((new StringBuilder()).append("the param context can not be null in this dialog style").toString());
        if(TextUtils.isEmpty(message))
            throw new IllegalArgumentException((new StringBuilder()).append("the param message can not be empty in this dialog style").toString());
        JDDialog dialog = new JDDialog(this);
        dialog.setContentView(R.layout.jd_flight_dialog_style_1);
        dialog.titleView = (TextView)dialog.findViewById(R.id.jd_dialog_title);
        if(!TextUtils.isEmpty(title))
        {
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
        } else
        {
            dialog.titleView.setVisibility(View.GONE);
        }
        dialog.messageView = (TextView)dialog.findViewById(R.id.jd_dialog_message);
        dialog.messageView.setText(Html.fromHtml(message));
        dialog.posButton = (Button)dialog.findViewById(R.id.jd_dialog_pos_button);
        dialog.posButton.setText("");
        dialog.useCancelClickEvent(dialog.posButton);
        dialog.setOnLeftButtonClickListener(new DialogCancelClickListener(this,dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}

	/**
	 * Dialog with title and message from DialogHelper, closable by back but not by an outside
	 * touch.
	 */
	final void showDialogWithTitle(String title, String message) {
		DialogHelper.getInstance();
		JDDialog dialog = DialogHelper.createDialog(this, title, message, "");
		dialog.setOnLeftButtonClickListener(new DialogCloseClickListener(this,dialog));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Leave-confirmation dialog: the left button hides it and the right button runs
	 * ConfirmClickListener.
	 */
	private void showConfirmDialog(String title) {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, title, "", "");
		dialog.setOnLeftButtonClickListener(new DialogHideClickListener(this,dialog));
		dialog.setOnRightButtonClickListener(new ConfirmClickListener(this,dialog));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Error dialog for an input field. It cannot be cancelled, and its button listener receives
	 * the field it concerns.
	 */
	private void showEditErrorDialog(EditText edit, String title) {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, title, "");
		dialog.setOnLeftButtonClickListener(new DismissFocusClickListener(this,dialog, edit));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
		// Opens the passenger editor with the tapped passenger and its list position under
		// "editNum".
		Intent intent = new Intent(this, FlightAddBoarderActivity.class);
		intent.putExtra("boarder", (Passenger) passengerAdapter.getItem(position));
		intent.putExtra("editNum", position);
		startActivity(intent);
	}

	/**
	 * Sets every insurance product's quantity to the passenger count, doubled on round trips (3
	 * passengers round trip gives 6), and updates the count text in the matching row. Rows sit at
	 * child i + 1 of insuranceLayout, so its first child is not a product row. The loop stops at
	 * the first null product, and views are skipped when insuranceLayout is null.
	 */
	private void updateInsuranceCount() {
		// refresh insurance quantity when passengers change
		if (FlightDetailData.getProductList() != null) {
			int quantity = FlightDetailData.getPassengerCount();
			if (!FlightDetailData.isOneWay()) {
				quantity *= 2;
			}
			for (int i = 0; i < FlightDetailData.getProductList().size(); i++) {
				if (FlightDetailData.getProductList().get(i) != null) {
					FlightDetailData.getProductList().get(i).quantity = quantity;
					RelativeLayout relativeLayout;
					TextView numText;
					if (insuranceLayout != null) {
						relativeLayout = (RelativeLayout) insuranceLayout.getChildAt(i + 1);
						if (relativeLayout != null) {
							numText = (TextView) relativeLayout.findViewById(R.id.insurance_count);
							if (numText != null) {
								numText.setText(String.valueOf(quantity));
							}
						}
					}
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Handles results by request code. RESULT_OK results go through the switch; code 1000
	 * (address) and 201 (passengers) are also handled for other result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 104:
					// Coupons changed: the page data is reloaded only when
					// FlightDetailData.hasExtraFees() is false.
					if (!FlightDetailData.hasExtraFees()) {
						reloadPageData();
					}
					break;
				case 105:
					// A picked linkman replaces the name, email, mobile and linkman id. A picked
					// value sets its "type" flag to "false"; an empty one clears the field and
					// sets it to "true" so the next submit reads typed text.
					if (intent != null) {
						String name = intent.getStringExtra("name");
					    email =intent.getStringExtra("email");
					    mobile = intent.getStringExtra("mobile");
					    linkmanId = intent.getStringExtra("");
					    if(name!=null){
					    	Log.d("FlightDetailActivity", "name>>"+name);
					    	// Names of 30 or more characters are cut to the first 30: a
					    	// 35-character name keeps 30, and exactly 30 stays as it is.
					    	if(name.length()>=30){
					    		name = name.substring(0, 30);
						    	Log.d("FlightDetailActivity", "name>>>"+name);
					    	}
					    }
					    nameEdit.setText(name);
					    if (mobile != null) {
					    	Log.d("FlightDetailActivity", ".....mobile"+mobile);
					    	// Normalization example: "+86 1xx-xxxx-xxxx" loses dashes and spaces,
					    	// then the "+86" prefix, giving "1xxxxxxxxxx". The following "86" test
					    	// removes a leading "86" from whatever remains.
					    	mobile = mobile.replaceAll("-", "");
					    	mobile = mobile.replaceAll(" ", "");
					    	if(mobile.startsWith("+86")){
					    		mobile = mobile.substring(3);
					    	}
					    	if(mobile.startsWith("86")){
					    		mobile = mobile.substring(2);
					    	}
					    	Log.d("FlightDetailActivity", ".....mobile..."+mobile);
					    }
					    if (!TextUtils.isEmpty(mobile)) {
							phoneEdit.setText(mobile);
							isMobileType = "false";
						} else {
							phoneEdit.setText("");
							isMobileType = "true";
						}
						if (!TextUtils.isEmpty(email)) {
							// A picked email is shown masked, matching the isEmailType "false"
							// rule used in onCreate.
							emailEdit.setText(SecurityUtils.maskEmail(email));
							isEmailType = "false";
						} else {
							emailEdit.setText("");
							isEmailType = "true";
						}
						FlightDetailData.getPriceInfo().name = name;
						FlightDetailData.getPriceInfo().mobile = mobile;
						FlightDetailData.getPriceInfo().email = email;
						FlightDetailData.getPriceInfo().linkmanId = linkmanId;
					}
					break;
				case 200:
					// Request code 200 reloads all page data.
					requestAllData();
					break;
				case 201:
					if (intent != null) {
						// When the passenger list returns a reason, the matching tip is shown and
						// the method returns without refreshing; an unknown reason or
						// "child_restrict_capital_air" shows nothing. Without a reason the page
						// refreshes.
						String error = intent.getStringExtra("ret_reason");
						if (error != null) {
							if (error.equals("supportChildrenFlag")) {
								ToastUtils.showToast(ErrorTipsHelper.getNotSupportChildrenTips());
							} else if (error.equals("supportInfantFlag")) {
								ToastUtils.showToast(ErrorTipsHelper.getNotSupportInfantTips());
							} else if (error.equals("issueTicketAge")) {
								ToastUtils.showToast(ErrorTipsHelper
										.getIssueTicketAgeTips().replace("[jipiao_replace_issueTicketAge]",
												FlightDetailData.getSelectionHolder().issueTicketAge));
							} else if (error.equals("goBackChildrenFlag")) {
								ToastUtils.showToast(ErrorTipsHelper.getGoBackChildrenFlagTips());
							} else if (error.equals("goBackInfantFlag")) {
								ToastUtils.showToast(ErrorTipsHelper.getGoBackInfantFlagTips());
							} else if (error.equals("psgCertificateType")) {
								ToastUtils.showToast(ErrorTipsHelper
										.getPsgCertificateTypeTips().replace("[jipiao_replace_psgCertificateType]",
												FlightConstants.mapValues(FlightDetailData.getSelectionHolder().psgCertificateType)));
							} else if (error.equals("same_name")) {
								ToastUtils.showToast(ErrorTipsHelper.getPsgNameLimit());
							} else if (error.equals("passengerMaxNumLimit")) {
								ToastUtils
										.showToast(ErrorTipsHelper.getPassengerMaxNumLimitTips()
												.replace("[jipiao_replace_passengerMaxNumLimit]",
														String.valueOf(FlightDetailData.getSelectionHolder().passengerMaxNum)));
							} else if (!error.equals("child_restrict_capital_air") && error.equals("seatCount")) {
								ToastUtils.showToast(ErrorTipsHelper.getSeatCountTips().replace("[jipiao_replace_seatCount]",
										String.valueOf(FlightDetailData.getSelectionHolder().seatCount)));
							}
							return;
						}
					}
					refreshAfterChange();
					break;
				case 202:
					if (FlightDetailData.getExtraFee() != null) {
						FlightDetailData.getExtraFee().deliveryType.equals("");
					}
					break;
				default:
					if (intent != null) {
						// Phone contact pick: the contact text is read only when contact
						// permission is granted; otherwise UriPermissionCallback gets the URI.
						Uri contactUri = intent.getData();
						if (contactUri != null) {
							if (PermissionHelper.hasGrantedContacts(this,	PermissionHelper.generateBundle("airticket", "FlightDetailActivity", "onClick"),
									new UriPermissionCallback(this, contactUri))) {
								contactInfo = ContactPicker.getContactInfo(this, contactUri);
							}
							if (TextUtils.isEmpty(contactInfo)) {
								DialogHelper.showKnownDialog(this, "读取联系人失败");
								return;
							}
							contactInfo = contactInfo.replace(" ", "");
							if(contactInfo.length()<2){
								DialogHelper.showKnownDialog(this, "读取联系人失败");
							   return;
							}
							// validate mobile.
							if (contactInfo.indexOf("|") != 11
									|| contactInfo.replaceAll(" ", "").charAt(0) != '1') {
								DialogHelper.showKnownDialog(this, "此联系人手机号码不正确");
								return;
							} else {
								int mobileIndex = contactInfo.indexOf("|");
								String contactMobile = contactInfo.substring(0, mobileIndex);
								String contactName = contactInfo.substring(mobileIndex + 1, contactInfo.length());
								phoneEdit.setText(contactMobile);
								if (contactName.contains(contactMobile)) {
									// invalid name.
									contactName = "";
								}
								nameEdit.setText(contactName);
								mobile = contactMobile;
								isMobileType = "false";
								FlightDetailData.getPriceInfo().name = contactName;
								FlightDetailData.getPriceInfo().mobile = contactMobile;
							}
						}
						break;
					} else {
						return;
					}
			}
		} else if (requestCode == 1000) {
			if (intent != null) {
				try {
					// The address page returns a UserInfo parcel; a failed read is printed only in
					// debug logging and leaves userInfo as it was.
					userInfo = (UserInfo) intent.getParcelableExtra(UserInfo.class.getSimpleName());
				} catch (Exception e) {
					if (Log.D) {
						e.printStackTrace();
					}
				}
			}
			// The picked address is copied into the shared delivery data with a fixed postcode and
			// shown with the phone masked; without a delivery name the title row returns and the
			// address block is hidden.
			if (userInfo != null && userInfo.getUserAddress() != null) {
				UserAddress address = userInfo.getUserAddress();
				if(FlightDetailData.getExtraFee()!=null){
					FlightDetailData.getExtraFee().dispatchId = Long.toString(address.id);
					FlightDetailData.getExtraFee().name = address.getName();
					FlightDetailData.getExtraFee().mobile = address.getMobile();
					FlightDetailData.getExtraFee().province = address.getProvinceName();
					FlightDetailData.getExtraFee().city = address.getCityName();
					FlightDetailData.getExtraFee().district = address.getCountryName();
					FlightDetailData.getExtraFee().address = address.getTownName() + address.getAddressDetail();
					FlightDetailData.getExtraFee().postcode = "000000";
				}
				userAddress = address;
				addressLayout.setVisibility(View.VISIBLE);
				districtTitleText.setVisibility(View.GONE);
				DeliveryInfo d = FlightDetailData.getExtraFee();
				if (d != null && !"".equals(d.name)) {
					districtNameText.setText(d.name + "        "
							+ SecurityUtils.maskPhone(d.mobile));
					String addressString = d.province + d.city
							+ d.district + d.address;
					districtAddrText.setText(getString(R.string.jdtravel_district_string_addr, addressString));
					districtZipText.setText(getString(R.string.jdtravel_district_string_zip,
							d.postcode));
				} else {
					districtTitleText.setVisibility(View.VISIBLE);
					addressLayout.setVisibility(View.GONE);
				}
			}
		} else if (requestCode == 201) {
			// Passenger list closed without RESULT_OK still refreshes, since passengers may have
			// changed.
			refreshAfterChange();
		}
	}

	/**
	 * Refreshes everything that depends on the passenger list: insurance quantities, adapter rows,
	 * bean count, then the total through the binder.
	 */
	private void refreshAfterChange() {
		updateInsuranceCount();
		passengerAdapter.refreshBoarders(FlightDetailData.getPassengers());
		updateBeanPromotion();
		totalPriceBinder.updateText(getString(R.string.jdtravel_flight_detail_price,
				CalculationUtil.resultDecimalFormat(FlightDetailData.calcNetPayable())));
	}

	final void updateBeanPromotion() {
		long beanNum;
		try {
			// Any exception from the bean calculation counts as zero, which brings back the grey
			// placeholder.
			beanNum = FlightDetailData.calcTicketTotal();
		} catch (Exception e) {
			e.printStackTrace();
			beanNum = 0L;
		}
		if (beanNum > 0L) {
			beanPromotionValue.setTextColor(getResources().getColor(R.color.flight_text_normal_black_color));
			beanPromotionValue.setText(String.valueOf(beanNum) + "");
		} else {
			beanPromotionValue.setTextColor(getResources().getColor(R.color.flight_text_normal_gray_color));
			beanPromotionValue.setText("添加乘机人后显示实际返豆数量");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation and the key is consumed; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog("您的订单还没提交，确定离开?");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onBoarderSelected(Passenger p) {
		FlightDetailData.removePassenger(p);
		updateFlightUi();
		updateInsuranceCount();
		refreshTotalPrice();
		updateBeanPromotion();
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
	}

	final void reloadPageData() {
		// Coupon-related page data is refreshed by a posted CouponRefreshRunnable, so it runs
		// after the current event.
		post(new CouponRefreshRunnable(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 2002 is the payment password dialog that submitOrder shows; other ids fall back to
		// the default.
		if(id == 2002){
			dialog = new SecurityPaymentDialog(this, this, FlightDetailData.getInsuranceNote(),FlightDetailData.getContactNote(), payPasswordListener);
		}else{
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Queues the delivery fee query with the given parameters and counts it in loadingCount.
	 */
	private void queryDeliveryFee(JSONObject params) {
		beginLoading();
		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("deliveryFeeQuery");
		settings.setJsonParams(params);
		settings.setNotifyUser(false);
		settings.setEffect(1);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setIncompatibleWithOkHttp(true);
		settings.setListener(new DeliveryFeeListener(this));
		getHttpGroupaAsynPool().add(settings);
	}

	/**
	 * Disables the delivery checkbox and greys its label; each view is touched only if it exists.
	 */
	final void disableInvoice() {
		if (deliveryCheck != null) {
			deliveryCheck.setEnabled(false);
		}
		if (deliveryCheckText != null) {
			deliveryCheckText.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_A0A0A0));
		}
	}

	/**
	 * Shows the order summary popup before booking: both legs' flight data, a passenger grid, the
	 * masked contact, invoice choices and selected insurances. The background is dimmed, and a
	 * three-second countdown starts when the popup opens.
	 */
	public final void showConfirmPopup() {
		View popupView = getLayoutInflater().inflate(R.layout.flight_detail_confirm_popup_layout, null);
		PopupWindow window = new PopupWindow(popupView, -1, -2, true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		window.setAnimationStyle(R.style.flight_filter_anim_bottombar);
		window.getContentView().setFocusableInTouchMode(true);
		window.getContentView().setFocusable(true);
		window.getContentView().setOnKeyListener(new MenuKeyListener(this,window));
		window.setOnDismissListener(new PopupDismissListener(this));
		ImageButton cancelBtn = (ImageButton) popupView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new PopupCloseClickListener(this,window));

		bookButton = (Button) popupView.findViewById(R.id.book_btn);
		bookButton.setOnClickListener(new ConfirmClickListener2(this));
		TextView depDate = (TextView) popupView.findViewById(R.id.detail_depDate);
		SimpleDraweeView companyLogo = (SimpleDraweeView) popupView.findViewById(R.id.flight_company_logo);
		TextView airwaysCn = (TextView) popupView.findViewById(R.id.detail_airwaysCn);
		TextView flightNo = (TextView) popupView.findViewById(R.id.detail_flightNo);
		TextView planeStyle = (TextView) popupView.findViewById(R.id.detail_planeStyle);
		TextView detailDepTime = (TextView) popupView.findViewById(R.id.detail_deptime);
		TextView detailArrTime = (TextView) popupView.findViewById(R.id.detail_arrtime);
		TextView spendTime = (TextView) popupView.findViewById(R.id.spend_time);
		TextView detailDepAirdrome = (TextView) popupView.findViewById(R.id.detail_depAirdrome);
		TextView detailArrAirdrome = (TextView) popupView.findViewById(R.id.detail_arrAirdrome);
		TextView stopPlace = (TextView) popupView.findViewById(R.id.stop_place);
		ImageView stopLoading = (ImageView) popupView.findViewById(R.id.stop_loading);
		View stop = popupView.findViewById(R.id.stop);
		View stopTickets = popupView.findViewById(R.id.iv_flight_tickets_no_stop);

		depDate.setText(DateUtils.formatChineseDate(FlightDetailData.getDepartFlightType()));

		if (companyLogo != null) {
			FlightDetailData.getDepartFlightNumberFull();
			String tmpURL = AirlineLogoCache.getLogoUrl(FlightDetailData.getDepartArrivalName());
			companyLogo.setVisibility(View.VISIBLE);
			JDImageUtils.displayImage(tmpURL, companyLogo);
		}
		airwaysCn.setText(FlightDetailData.getDepartArrivalDay());
		flightNo.setText(FlightDetailData.getDepartArrivalName());
		String modelNo = FlightDetailData.getDepartFlightNumber();
		String bigNumberCn = FlightDetailData.getDepartFlightNumberFull();
		planeStyle.setText(bigNumberCn != null && bigNumberCn.length() > 0 ? bigNumberCn + modelNo : modelNo);
		detailDepTime.setText(FlightDetailData.getDepartOrigin());
		detailArrTime.setText(FlightDetailData.getDepartDestination());
		detailDepAirdrome.setText(FlightDetailData.getDepartRoute());
		detailArrAirdrome.setText(FlightDetailData.getDepartTimeSpan());
		spendTime.setText(FlightDetailData.calcDepartDuration());
		// Stop info works as in updateFlightUi, but the views are the popup's; the page's own
		// no-stop icon is also toggled here.
		if (FlightDetailData.getDepartFlight() != null && FlightDetailData.getDepartFlight().isStop) {
			stopTickets.setVisibility(View.GONE);
			stop.setVisibility(View.VISIBLE);
			noStopIcon.setVisibility(View.GONE);
			String result = FlightDetailData.getTradeNo();
			if (TextUtils.isEmpty(result)) {
				stopPlace.setText("");
				stopLoading.setVisibility(View.VISIBLE);
				if (stopLoading.getDrawable() instanceof AnimationDrawable) {
					AnimationDrawable obj = (AnimationDrawable) stopLoading.getDrawable();
					obj.start();
				}
				queryStopInfo(FlightDetailData.getDepartFlight(), true, stopLoading, stopPlace);
			} else {
				stopPlace.setText(result);
				hideAnimatedIcon(stopLoading);
			}
		} else {
			stopTickets.setVisibility(View.VISIBLE);
			stop.setVisibility(View.GONE);
			noStopIcon.setVisibility(View.VISIBLE);
		}
		// Price rule and rule sections are hidden in the popup for both legs.
		LinearLayout price_rule_go = ((LinearLayout) popupView
				.findViewById(R.id.price_rule_layout));
		price_rule_go.setVisibility(View.GONE);
		LinearLayout rule_go = ((LinearLayout) popupView
				.findViewById(R.id.ll_flight_rule));
		rule_go.setVisibility(View.GONE);
		// single or return
		LinearLayout flight_fly_detail_top2 = ((LinearLayout) popupView
				.findViewById(R.id.flight_fly_detail_top2));
		ImageView detail_type = ((ImageView) popupView
				.findViewById(R.id.detail_type));
		ImageView detail_type2 = ((ImageView) popupView
				.findViewById(R.id.detail_type2));
		ImageView iv_flight_class_go = ((ImageView) popupView.findViewById(R.id.iv_flight_class_go));
		if (FlightDetailData.isOneWay()) {
			flight_fly_detail_top2.setVisibility(View.GONE);
			detail_type.setVisibility(View.GONE);
			detail_type2.setVisibility(View.GONE);
		} else {
			flight_fly_detail_top2.setVisibility(View.VISIBLE);
			detail_type.setVisibility(View.GONE);
			detail_type2.setVisibility(View.VISIBLE);
			iv_flight_class_go.setImageResource(R.drawable.int_flight_noti_icon_go);
			TextView depDate2 = (TextView) popupView
					.findViewById(R.id.detail_depDate2);
			TextView arrDate2 = (TextView) popupView
					.findViewById(R.id.detail_arrDate2);
			TextView airwaysCn2 = (TextView) popupView
					.findViewById(R.id.detail_airwaysCn2);
			SimpleDraweeView companyLogo2 = (SimpleDraweeView) popupView
					.findViewById(R.id.flight_company_logo2);
			TextView flightNo2 = (TextView) popupView
					.findViewById(R.id.detail_flightNo2);
			TextView planeStyle2 = (TextView) popupView
					.findViewById(R.id.detail_planeStyle2);
			TextView detailDepTime2 = (TextView) popupView
					.findViewById(R.id.detail_deptime2);
			TextView detailArrTime2 = (TextView) popupView
					.findViewById(R.id.detail_arrtime2);
			TextView spendTime2 = (TextView) popupView
					.findViewById(R.id.spend_time2);
			TextView stopPlace2 = (TextView) popupView
					.findViewById(R.id.stop_place2);
			ImageView stopLoading2 = (ImageView) popupView
					.findViewById(R.id.stop_loading2);
			View stop2 = popupView.findViewById(R.id.stop2);
			View stopTickets2 = popupView
					.findViewById(R.id.iv_flight_tickets_no_stop2);
			TextView detailDepAirdrome2 = (TextView) popupView
					.findViewById(R.id.detail_depAirdrome2);
			TextView detailArrAirdrome2 = (TextView) popupView
					.findViewById(R.id.detail_arrAirdrome2);
			depDate2.setText(DateUtils.formatChineseDate(FlightDetailData.getReturnFlightType()));
			arrDate2.setText(DateUtils.formatChineseDate(FlightDetailData.getReturnFareCode()));
			if (companyLogo2 != null) {
				FlightDetailData.getReturnFlightNumberFull();
				String tmpURL2 = AirlineLogoCache.getLogoUrl(FlightDetailData
						.getReturnArrivalName());
				if (tmpURL2 == null) {
					companyLogo2.setVisibility(View.GONE);
				} else {
					companyLogo2.setVisibility(View.VISIBLE);
					JDImageUtils.displayImage(tmpURL2, companyLogo2);
				}
			}
			airwaysCn2.setText(FlightDetailData.getReturnArrivalDay());
			flightNo2.setText(FlightDetailData.getReturnArrivalName());
			String modelNo2 = FlightDetailData.getReturnFlightNumber();
			String bigNumberCn2 = FlightDetailData
					.getReturnFlightNumberFull();
			planeStyle2.setText(bigNumberCn2 != null && bigNumberCn2.length() > 0 ? bigNumberCn2 + modelNo2 : modelNo2);
			detailDepTime2.setText(FlightDetailData.getReturnOrigin());
			detailArrTime2.setText(FlightDetailData.getReturnDestination());
			detailDepAirdrome2.setText(FlightDetailData.getReturnRoute());
			detailArrAirdrome2.setText(FlightDetailData.getReturnTimeSpan());
			spendTime2.setText(FlightDetailData.calcReturnDuration());
			if (FlightDetailData.getReturnFlight().isStop) {
				String result = FlightDetailData.getTradeReference();
				stopTickets2.setVisibility(View.GONE);
				stop2.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(result)) {
					stopPlace2.setText("");
					stopLoading2.setVisibility(View.VISIBLE);
					if (stopLoading2.getDrawable() instanceof AnimationDrawable) {
						AnimationDrawable obj = (AnimationDrawable) stopLoading2.getDrawable();
						obj.start();
					}
					queryStopInfo(FlightDetailData.getReturnFlight(), false, stopLoading2, stopPlace2);
				} else {
					stopPlace2.setText(result);
					hideAnimatedIcon(stopLoading2);
				}
			} else {
				stopTickets2.setVisibility(View.VISIBLE);
				stop2.setVisibility(View.GONE);
			}
		}
		TextView totalPrice = (TextView) popupView
				.findViewById(R.id.total_price);
		totalPrice.setText(getString(R.string.jdtravel_flight_detail_price,
				CalculationUtil.resultDecimalFormat(FlightDetailData.calcNetPayable())));
		LinearLayout price_rule_come = ((LinearLayout) popupView
				.findViewById(R.id.price_rule_layout2));
		price_rule_come.setVisibility(View.GONE);
		LinearLayout rule_come = ((LinearLayout) popupView
				.findViewById(R.id.ll_flight_rule2));
		rule_come.setVisibility(View.GONE);
		// passenger grid
		GridView grid = ((GridView) popupView.findViewById(R.id.passenger_grid));
		// Grid items pair each non-null passenger's name with its type text.
		ArrayList<HashMap<String, Object>> passengerList = new ArrayList<HashMap<String, Object>>();
		List<Passenger> passengers = FlightDetailData.getPassengers();
		if(null != passengers){
			for(int i = 0; i < passengers.size();i++){
				Passenger passenger = passengers.get(i);
				if(null != passenger){
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("passenger_name", passenger.passengerName);
					item.put("passenger_type", passenger.getPassengerTypeText());
					passengerList.add(item);
				}
			}
		}
		grid.setAdapter(new SimpleAdapter(
				this,
				passengerList,
				R.layout.flight_detail_confirm_popup_passenger_grid_item,
				new String[]{"passenger_name", "passenger_type"},
				new int[]{R.id.passenger_name, R.id.passenger_type}
			)
		);
		// contact person
		TextView contactsName = (TextView) popupView
				.findViewById(R.id.linkman_name);
		TextView contactPhone = (TextView) popupView
				.findViewById(R.id.linkman_phone);
		TextView contactEmail = (TextView) popupView
				.findViewById(R.id.linkman_email);
		ContactInfo2 priceInfo = FlightDetailData.getPriceInfo();
		// Contact phone and email are masked; the email line is hidden when there is no email.
		if (priceInfo != null) {
			contactsName.setText(priceInfo.name);
			contactPhone.setText(SecurityUtils.maskPhone(priceInfo.mobile));
			if (!TextUtils.isEmpty(priceInfo.email)) {
				contactEmail.setText(SecurityUtils.maskEmail(priceInfo.email));
				contactEmail.setVisibility(View.VISIBLE);
			} else {
				contactEmail.setVisibility(View.GONE);
			}
		}

		TextView invoiceType = (TextView) popupView
				.findViewById(R.id.invoice_type);
		TextView insuranceInvoiceType = (TextView) popupView
				.findViewById(R.id.insurance_type);
		DeliveryInfo info = FlightDetailData.getExtraFee();
		// Invoice text comes from the itinerary header's current text; the insurance-invoice line
		// shows one of two fixed texts, depending on delivery and whether insurInvoice differs
		// from "0".
		if (info != null) {
			if (info.hasDelivery && !"0".equals(info.needInvoice)) {
				invoiceType.setText(""+ itineraryFeeHead.getText().toString());
			} else {
				invoiceType.setText(""+itineraryFeeHead.getText().toString());
			}
			if (info.hasDelivery && !"0".equals(info.insurInvoice)) {
				insuranceInvoiceType.setText("需要保险发票");
			} else {
				insuranceInvoiceType.setText("不需要保险发票");
			}
		}
		// selected insurances
		LinearLayout insurance = (LinearLayout) popupView
				.findViewById(R.id.insurance_layout);
		List<InsuranceItem> products = FlightDetailData.getProductList();
		if (products != null) {
			// One line for each selected insurance: name, price and quantity.
			for (int i = 0; i < products.size(); i++) {
				InsuranceItem insureItem = products.get(i);
				if (insureItem != null && insureItem.selected) {
					View itemView = LinearLayout.inflate(this, R.layout.flight_insurance_text_layout, null);
					((TextView) itemView.findViewById(R.id.insurance_text)).setText(insureItem.name + insureItem.price + ""
							+ insureItem.quantity + "");
					insurance.addView(itemView);
				}
			}
		}
		// Dims the background to half alpha, shows the popup at the bottom of the page root,
		// resets the countdown to 3 and posts countdownTask after 1 ms.
		WindowUtils.setBackgroundAlpha(this, 0.5f);
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.showAtLocation((View) findViewById(R.id.detail_current_view),
				Gravity.BOTTOM, 0, 0);
		countdownSeconds = 3;
		countdownHandler.postDelayed(countdownTask, 1L);
	}

	/**
	 * Asks for stop info of one leg; departFlag and the two views go to StopQueryListener so the
	 * answer lands in the right row. Unlike the other requests, the effect setting here is 0.
	 */
	private void queryStopInfo(FlightInfo mFlightInfo, boolean departFlag, ImageView stopLoading, TextView stopPlace) {
		beginLoading();
		HttpSetting settings = new HttpSetting();
		settings.setUseFastJsonParser(true);
		settings.setHost(Configuration.getJDTravelHost());
		settings.setFunctionId("stopQueryNew");
		settings.setJsonParams(new StopQueryParam(mFlightInfo.depDate, mFlightInfo.flightNo, mFlightInfo.sourceId).toJson());
		settings.setNotifyUser(false);
		settings.setAttempts(1);
		settings.setReadTimeout(30000);
		settings.setConnectTimeout(30000);
		settings.setEffect(0);
		settings.setIncompatibleWithOkHttp(true);
		settings.setListener(new StopQueryListener(this, departFlag, stopPlace, stopLoading));
		getHttpGroupaAsynPool().add(settings);
	}

	/**
	 * Called when the total text changes. When FlightDetailData.hasExtraFees() is false, an
	 * applied coupon is reported and reset, coupon data is reloaded and payableTotal recomputed.
	 */
	@Override
	public final void onTextChanged() {
		if (!FlightDetailData.hasExtraFees()) {
			if (FlightDetailData.isCouponApplied()) {
				DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_coupons_change));
				FlightDetailData.resetCouponSelection();
			}
			reloadPageData();
			payableTotal = FlightDetailData.calcPayableTotal();
		}
	}

	/**
	 * Resets the coupon choice, reloads coupon data and recomputes payableTotal, without the
	 * notice dialog used in onTextChanged.
	 */
	@Override
	public final void onPrimeCostCertify() {
		FlightDetailData.resetCouponSelection();
		reloadPageData();
		payableTotal = FlightDetailData.calcPayableTotal();
	}

	/**
	 * Opens the authentication page whose URL comes from the tips helper.
	 */
	@Override
	public final void onCertifyClick() {
		Bundle bundle = new Bundle();
		bundle.putString("url", ErrorTipsHelper.getToAuthPageUrl());
		DeepLinkCommonHelper.startWebActivity(this, bundle, true);
	}

	/**
	 * With flag true, builds a fresh price breakdown popup: one block per leg, insurance,
	 * delivery, coupon, reduction and service fee rows, and the footer total. With flag false,
	 * dismisses a showing popup and drops the reference.
	 */
	@SuppressLint("StringFormatMatches")
	private void showPriceDetail(boolean flag) {
		if (flag) {
			pricePopup = null;
			View popupView = getLayoutInflater().inflate(R.layout.flight_detail_price_popup_window_layout, null);
			pricePopup = new PopupWindow(popupView, -1, -2, true);
			pricePopup.setTouchable(true);
			pricePopup.setOutsideTouchable(true);
			pricePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			pricePopup.setAnimationStyle(R.style.flight_filter_anim_bottombar);
			pricePopup.getContentView().setFocusableInTouchMode(true);
			pricePopup.getContentView().setFocusable(true);
			pricePopup.getContentView().setOnKeyListener(new DetailPriceKeyListener(this));
			pricePopup.setOnDismissListener(new WindowDismissListener());
			LinearLayout tripLayout = ((LinearLayout) popupView.findViewById(R.id.trip_layout));
			LinearLayout insurancePriceLayout = ((LinearLayout) popupView.findViewById(R.id.insurance_layout));
			LinearLayout itineraryLayout = ((LinearLayout) popupView.findViewById(R.id.itinerary_layout));

			LinearLayout couponPriceLayout = ((LinearLayout) popupView.findViewById(R.id.coupon_layout));
			LinearLayout hui_layout = ((LinearLayout) popupView.findViewById(R.id.hui_layout));
			LinearLayout pc_hui_layout = ((LinearLayout) popupView.findViewById(R.id.pc_hui_layout));
			TextView tripType = null;
			// A departure block lists the base fare and the build fee plus oil tax with counts
			// from the FlightDetailData count helpers; the second and third row pairs appear only
			// when their counts are above zero.
			if (departTrip != null) {// departure trip
				View tripInfoView = getLayoutInflater().inflate(R.layout.flight_detail_price_trip_layout, null);
				tripType = (TextView) tripInfoView.findViewById(R.id.trip_type);
				TextView gotripAdultPriceText = (TextView) tripInfoView.findViewById(R.id.adt_price_text);
				TextView gotripAdultNumText = (TextView) tripInfoView.findViewById(R.id.adt_num_text);
				TextView gotripAdutTaxPriceText = (TextView) tripInfoView.findViewById(R.id.adt_tax_price_text);
				TextView gotripAdutTaxNumText = (TextView) tripInfoView.findViewById(R.id.adt_tax_num_text);
				gotripAdultPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.price));
				gotripAdultNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countInfantPassengers()));
				gotripAdutTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.buildFee) + "+"
						+ getString(R.string.jdtravel_flight_detail_price, departTrip.oilTax));
				gotripAdutTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countInfantPassengers()));

				RelativeLayout gotripChildPriceLayout = (RelativeLayout) tripInfoView.findViewById(R.id.chd_price_layout);
				RelativeLayout gotripChildTaxLayout = (RelativeLayout) tripInfoView.findViewById(R.id.chd_tax_layout);
				if (FlightDetailData.countAdultPassengers() > 0) {
					gotripChildPriceLayout.setVisibility(View.VISIBLE);
					gotripChildTaxLayout.setVisibility(View.VISIBLE);
					TextView gotripChildPriceText = (TextView) tripInfoView.findViewById(R.id.chd_price_text);
					TextView gotripChildNumText = (TextView) tripInfoView.findViewById(R.id.chd_num_text);
					TextView gotripChildTaxPriceText = (TextView) tripInfoView.findViewById(R.id.chd_tax_price_text);
					TextView gotripChildTaxNumText = (TextView) tripInfoView.findViewById(R.id.chd_tax_num_text);
					gotripChildPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.childSalePrice));
					gotripChildNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countAdultPassengers()));
					gotripChildTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.childOilTax));
					gotripChildTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countAdultPassengers()));
				} else {
					gotripChildPriceLayout.setVisibility(View.GONE);
					gotripChildTaxLayout.setVisibility(View.GONE);
				}
				RelativeLayout gotripInfantPriceLayout = (RelativeLayout) tripInfoView.findViewById(R.id.inf_price_layout);
				RelativeLayout gotripInfantTaxLayout = (RelativeLayout) tripInfoView.findViewById(R.id.inf_tax_layout);
				if (FlightDetailData.countChildPassengers() > 0) {
					gotripInfantPriceLayout.setVisibility(View.VISIBLE);
					gotripInfantTaxLayout.setVisibility(View.VISIBLE);
					TextView gotripInfantPriceText = (TextView) tripInfoView.findViewById(R.id.inf_price_text);
					TextView gotripInfantNumText = (TextView) tripInfoView.findViewById(R.id.inf_num_text);
					TextView gotripInfantTaxPriceText = (TextView) tripInfoView.findViewById(R.id.inf_tax_price_text);
					TextView gotripInfantTaxNumText = (TextView) tripInfoView.findViewById(R.id.inf_tax_num_text);
					gotripInfantPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.infantSalePrice));
					gotripInfantNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countChildPassengers()));
					gotripInfantTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, departTrip.iOilTax));
					gotripInfantTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countChildPassengers()));
				} else {
					gotripInfantPriceLayout.setVisibility(View.GONE);
					gotripInfantTaxLayout.setVisibility(View.GONE);
				}

				tripLayout.addView(tripInfoView);
			}
			// The return block is built the same way on round trips; one-way bookings hide the
			// trip type label instead.
			if (!FlightDetailData.isOneWay()) {
				if (returnTrip != null) {// return trip
					View backtripInfoView = getLayoutInflater().inflate(R.layout.flight_detail_price_trip_layout, null);
					TextView backtripType = (TextView) backtripInfoView.findViewById(R.id.trip_type);
					backtripType.setText("");
					TextView gotripAdultPriceText = (TextView) backtripInfoView.findViewById(R.id.adt_price_text);
					TextView gotripAdultNumText = (TextView) backtripInfoView.findViewById(R.id.adt_num_text);
					TextView gotripAdutTaxPriceText = (TextView) backtripInfoView.findViewById(R.id.adt_tax_price_text);
					TextView gotripAdutTaxNumText = (TextView) backtripInfoView.findViewById(R.id.adt_tax_num_text);
					gotripAdultPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.price));
					gotripAdultNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countInfantPassengers()));
					gotripAdutTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.buildFee) + "+"
							+ getString(R.string.jdtravel_flight_detail_price, returnTrip.oilTax));
					gotripAdutTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countInfantPassengers()));
					RelativeLayout gotripChildPriceLayout = (RelativeLayout) backtripInfoView.findViewById(R.id.chd_price_layout);
					RelativeLayout gotripChildTaxLayout = (RelativeLayout) backtripInfoView.findViewById(R.id.chd_tax_layout);
					if (FlightDetailData.countAdultPassengers() > 0) {
						gotripChildPriceLayout.setVisibility(View.VISIBLE);
						gotripChildTaxLayout.setVisibility(View.VISIBLE);
						TextView gotripChildPriceText = (TextView) backtripInfoView.findViewById(R.id.chd_price_text);
						TextView gotripChildNumText = (TextView) backtripInfoView.findViewById(R.id.chd_num_text);
						TextView gotripChildTaxPriceText = (TextView) backtripInfoView.findViewById(R.id.chd_tax_price_text);
						TextView gotripChildTaxNumText = (TextView) backtripInfoView.findViewById(R.id.chd_tax_num_text);
						gotripChildPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.childSalePrice));
						gotripChildNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countAdultPassengers()));
						gotripChildTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.childOilTax));
						gotripChildTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countAdultPassengers()));
					} else {
						gotripChildPriceLayout.setVisibility(View.GONE);
						gotripChildTaxLayout.setVisibility(View.GONE);
					}

					RelativeLayout gotripInfantPriceLayout = (RelativeLayout) backtripInfoView.findViewById(R.id.inf_price_layout);
					RelativeLayout gotripInfantTaxLayout = (RelativeLayout) backtripInfoView.findViewById(R.id.inf_tax_layout);
					if (FlightDetailData.countChildPassengers() > 0) {
						gotripInfantPriceLayout.setVisibility(View.VISIBLE);
						gotripInfantTaxLayout.setVisibility(View.VISIBLE);
						TextView gotripInfantPriceText = (TextView) backtripInfoView.findViewById(R.id.inf_price_text);
						TextView gotripInfantNumText = (TextView) backtripInfoView.findViewById(R.id.inf_num_text);
						TextView gotripInfantTaxPriceText = (TextView) backtripInfoView.findViewById(R.id.inf_tax_price_text);
						TextView gotripInfantTaxNumText = (TextView) backtripInfoView.findViewById(R.id.inf_tax_num_text);
						gotripInfantPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.infantSalePrice));
						gotripInfantNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countChildPassengers()));
						gotripInfantTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, returnTrip.iOilTax));
						gotripInfantTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailData.countChildPassengers()));
					} else {
						gotripInfantPriceLayout.setVisibility(View.GONE);
						gotripInfantTaxLayout.setVisibility(View.GONE);
					}
					tripLayout.addView(backtripInfoView);
				}
			} else {
				if (tripType != null) {
					tripType.setVisibility(View.GONE);
				}
			}

			ArrayList<InsuranceItem> products = FlightDetailData.getProductList();
			if (products == null) {
				insurancePriceLayout.setVisibility(View.GONE);
			} else {
				int selectedCount = 0;
				// Insurance count is the passenger count, doubled on round trips; with no selected
				// product the section is hidden.
				for (int in = 0; in < products.size(); in++) {
					InsuranceItem insuranceItem = products.get(in);
					if (insuranceItem != null && insuranceItem.selected) {
						selectedCount++;
						View itemView = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
						TextView name = (TextView) itemView.findViewById(R.id.name_text);
						TextView price = (TextView) itemView.findViewById(R.id.price_text);
						TextView nums = (TextView) itemView.findViewById(R.id.num_text);
						name.setText(insuranceItem.name);
						price.setText(getString(R.string.jdtravel_flight_detail_price, insuranceItem.price));
						nums.setText(getString(R.string.jdtravel_flight_num,
								FlightDetailData.isOneWay() ? FlightDetailData.getPassengerCount() : (FlightDetailData.getPassengerCount() * 2)));
						nums.setVisibility(View.VISIBLE);
						insurancePriceLayout.addView(itemView);
					}
				}
				if (selectedCount == 0) {
					insurancePriceLayout.setVisibility(View.GONE);
				} else {
					insurancePriceLayout.setVisibility(View.VISIBLE);
				}
			}

			// Delivery rows: the itinerary row when needInvoice is not "0", the insurance-invoice
			// row at price 0 when insurInvoice is not "0"; without delivery the section is hidden.
			if (FlightDetailData.getExtraFee() != null && FlightDetailData.getExtraFee().hasDelivery) {
				View itemView2 = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
				if (!FlightDetailData.getExtraFee().needInvoice.equals("0")) {
					TextView name2 = (TextView) itemView2.findViewById(R.id.name_text);
					TextView price2 = (TextView) itemView2.findViewById(R.id.price_text);
					name2.setText("");
					if (FlightDetailData.getExtraFee() != null) {
						price2.setText(getString(R.string.jdtravel_flight_detail_price, (""
								.equals(FlightDetailData.getExtraFee().deliveryType) ? DeliveryInfo.getCounter()
								: 0)));
					}
					itineraryLayout.addView(itemView2);
					itineraryLayout.setVisibility(View.VISIBLE);
				}
				if (!FlightDetailData.getExtraFee().insurInvoice.equals("0")) {
					View itemView3 = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
					TextView name3 = (TextView) itemView3.findViewById(R.id.name_text);
					TextView price3 = (TextView) itemView3.findViewById(R.id.price_text);
					name3.setText("邮寄保险发票");
					price3.setText(getString(R.string.jdtravel_flight_detail_price, 0));
					itineraryLayout.addView(itemView3);
					itineraryLayout.setVisibility(View.VISIBLE);
				}
			} else {
				itineraryLayout.setVisibility(View.GONE);
			}
			// Coupon discount row, shown only while a coupon is applied.
			if (FlightDetailData.isCouponApplied()) {
				View couponView = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
				TextView name = (TextView) couponView.findViewById(R.id.name_text);
				TextView price = (TextView) couponView.findViewById(R.id.price_text);
				name.setText("");

				price.setText(getString(R.string.jdtravel_flight_detail_coupon_price, FlightDetailData.getTotalDiscount()));
				couponPriceLayout.addView(couponView);
				couponPriceLayout.setVisibility(View.VISIBLE);
			} else {
				couponPriceLayout.setVisibility(View.GONE);
			}

			// Reduction row from calcBaggageFee when isInsurancePayable, and service fee row from
			// calcServiceFeeTotal when hasServiceFee.
			if (FlightDetailData.isInsurancePayable()) {
				View hui_view = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
				TextView name = (TextView) hui_view.findViewById(R.id.name_text);
				TextView price = (TextView) hui_view.findViewById(R.id.price_text);
				name.setText("");

				price.setText(getString(R.string.jdtravel_flight_detail_coupon_price, FlightDetailData.calcBaggageFee()));
				hui_layout.addView(hui_view);
				hui_layout.setVisibility(View.VISIBLE);
			} else {
				hui_layout.setVisibility(View.GONE);
			}

			if (FlightDetailData.hasServiceFee()) {
				View pc_hui_view = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
				TextView name = (TextView) pc_hui_view.findViewById(R.id.name_text);
				TextView price = (TextView) pc_hui_view.findViewById(R.id.price_text);
				name.setText("");

				price.setText(getString(R.string.jdtravel_flight_detail_coupon_price, FlightDetailData.calcServiceFeeTotal()));
				pc_hui_layout.addView(pc_hui_view);
				pc_hui_layout.setVisibility(View.VISIBLE);
			} else {
				pc_hui_layout.setVisibility(View.GONE);
			}

			TextView countAllPrice = (TextView) popupView.findViewById(R.id.count_all_price);
			TextView countBoardSize = (TextView) popupView.findViewById(R.id.count_board_size);
			TextView leftSeatSize = (TextView) popupView.findViewById(R.id.sub_seatnum);
			LinearLayout submitLayout = (LinearLayout) popupView.findViewById(R.id.submit_order);
			LinearLayout showDetail = (LinearLayout) popupView.findViewById(R.id.show_detail_price);

			countAllPrice.setText(getString(R.string.jdtravel_flight_detail_price,
					CalculationUtil.resultDecimalFormat(FlightDetailData.calcNetPayable())));
			countBoardSize.setText(getString(R.string.jdtravel_flight_boarder_num, FlightDetailData.getPassengerCount()));
			// The left-seat text appears only when maxSeat was lowered below 9.
			if (maxSeat < 9) {
				leftSeatSize.setVisibility(View.VISIBLE);
				leftSeatSize.setText(getString(R.string.jdtravel_flight_left_num, maxSeat));
			} else {
				leftSeatSize.setVisibility(View.GONE);
			}

			// The popup's submit area uses this activity's onClick, whose submit branch first
			// closes this popup.
			submitLayout.setOnClickListener(this);
			showDetail.setOnClickListener(detailPriceCloseListener);

			// Dims the background and shows the popup at the bottom; WindowDismissListener
			// restores full alpha on dismiss.
			WindowUtils.setBackgroundAlpha(this, 0.5f);
			pricePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pricePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			pricePopup.showAtLocation((View) findViewById(R.id.detail_current_view), Gravity.BOTTOM, 0, 0);

		} else {
			if (pricePopup != null) {
				pricePopup.dismiss();
				pricePopup = null;
			}
		}
	}

	/**
	 * Security check dialog for orders with extra baggage. An empty message falls back to the
	 * default check text; text other than the fixed prompt is shown in red. The keyboard is opened
	 * 500 ms after showing and closed again on dismiss.
	 */
	final void showSecurityDialog(String defaultSmsContent) {
		String string;
		if (TextUtils.isEmpty(defaultSmsContent)) {
			string = ErrorTipsHelper.getVirtualAssestsCheck();
		} else {
			string = defaultSmsContent;
		}
		securityDialog = JDDialogFactory.getInstance().createJdDialogWithStyle11(this, "", string, "", new PasswordFinishListener(this));
		if(!"您使用了虚拟资产，请进行安全验证".equals(string)){
			securityDialog.messageView.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_FF0000));
		}
		securityDialog.tipLayout.setOnClickListener(new ToCityClickListener(this));
		securityDialog.setOnDismissListener(new KeyboardDismissListener(this));
		securityDialog.show();
		post(new ShowKeyboardRunnable(this), 500);
	}

	final void updateItineraryVisibility() {
		// The bill-type form follows the itinerary fee checkbox only for "OnlyInvoice" and
		// "InvoiceOrItinerary"; any other non-empty bill type leaves it unchanged, and no rule or
		// an empty bill type hides it.
		if (FlightDetailData.getSelectionHolder() != null
				&& !TextUtils.isEmpty(FlightDetailData.getSelectionHolder().billType)) {
			if ("OnlyInvoice".equals(FlightDetailData.getSelectionHolder().billType)
					|| "InvoiceOrItinerary".equals(FlightDetailData.getSelectionHolder().billType)) {
				billTypeLayout.setVisibility(itineraryFeeCheckBox.isChecked() ? View.VISIBLE : View.GONE);
			}
		} else {
			billTypeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a voice code for an occupation phone after checking the number; an invalid number
	 * only shows a toast and sends nothing.
	 */
	static void sendVerifyCode(FlightDetailActivity activity, String phone) {
		if (!AgeUtil.isValidMobile(phone)) {
			ToastUtils.showToast("请输入正确的11位大陆号码");
		} else {
			activity.beginLoading();
			JSONObject params = new JSONObject();
			try {
				params.put("occupyPhone", phone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpSetting settings = new HttpSetting();
			settings.setUseFastJsonParser(true);
			settings.setHost(Configuration.getJDTravelHost());
			settings.setFunctionId("sendAudioVerifyCode");
			settings.setJsonParams(params);
			settings.setNotifyUser(false);
			settings.setEffect(1);
			settings.setAttempts(1);
			settings.setReadTimeout(30000);
			settings.setConnectTimeout(30000);
			settings.setIncompatibleWithOkHttp(true);
			settings.setListener(new SendCodeListener(activity));
			activity.getHttpGroupaAsynPool().add(settings);
		}
	}

	/**
	 * Applies the remaining seat count of the booking rule. A count from 1 to 8 becomes maxSeat
	 * and fills the cabin limit tips and left-seat text; 0 or 9 and above hides them but leaves
	 * maxSeat as it was. Example: 3 seats sets maxSeat to 3 and both placeholders to "3".
	 */
	static void updateSeatLimit(FlightDetailActivity activity) {
		if (FlightDetailData.getSelectionHolder() != null) {
			int seatCount = FlightDetailData.getSelectionHolder().seatCount;
			if (seatCount > 0 && seatCount < 9) {
				activity.maxSeat = seatCount;
				String tips = ErrorTipsHelper.getCabinNumLimit()
						.replace("[jipiao_replace_remainAirTickets]", String.valueOf(activity.maxSeat))
						.replace("[jipiao_replace_remainPsgNum]", String.valueOf(activity.maxSeat));
				activity.cabinNumLimitText.setText(tips);
				activity.boardInfoView.setVisibility(View.VISIBLE);
				activity.seatNumText.setVisibility(View.VISIBLE);
				activity.seatNumText.setText(activity.getString(R.string.jdtravel_flight_left_num,
						String.valueOf(seatCount)));
			} else {
				activity.boardInfoView.setVisibility(View.GONE);
				activity.seatNumText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restores full window alpha when the price popup closes, undoing the 0.5 dim set when it
	 * opened.
	 */
	final class WindowDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public final void onDismiss() {
			WindowUtils.setBackgroundAlpha(FlightDetailActivity.this, 1f);
		}
	}
}
