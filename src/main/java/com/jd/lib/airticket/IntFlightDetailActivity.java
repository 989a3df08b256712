/*
 * Drives the international flight order form: it shows the chosen itinerary and fare, collects
 * passengers, contact details, invoice and delivery options, and validates them before a price
 * check or order submit. Most shared state lives in the static FlightDetailStore, which this
 * activity, its separate listener classes and the child screens all read and write; the activity
 * itself keeps view references, contact-field flags and a few counters. onCreate resets store
 * state, binds views through initViews and sends cabin-check, rule, insurance, coupon and
 * programme requests, and the first onResume then draws the flight details. Child screens report
 * back through onActivityResult by request code. A submit tap runs an ordered validation chain
 * that ends in a pay-password dialog, a direct order submit or a progress-showing cabin check, and
 * many static helpers take the activity as an argument so the listener classes can reach its
 * fields.
 */
package com.jd.lib.airticket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.order.SubmitOrderAction;
import com.jd.lib.airticket.filter.PassengerListAdapter;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.CheckPriceInfo;
import com.jd.lib.airticket.bean.ContactInfo;
import com.jd.lib.airticket.bean.ContactInfo2;
import com.jd.lib.airticket.bean.DeliveryInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.FlightErrorTipsBean;
import com.jd.lib.airticket.bean.InsuranceItem;
import com.jd.lib.airticket.bean.KeyValueItem;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.FlightDetailPopup;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.ui.JDFlightClearEditText;
import com.jd.lib.airticket.ui.LinkSpan;
import com.jd.lib.airticket.ui.NoScrollListView;
import com.jd.lib.airticket.ui.SecurityPaymentDialog;
import com.jd.lib.airticket.ui.StopInfoBinder;
import com.jd.lib.airticket.util.ActivityStack;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.AirTicketNavigator;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightConstants;
import com.jd.lib.airticket.util.FlightTextUtils;
import com.jd.lib.airticket.util.FormFieldWriter;
import com.jd.lib.airticket.util.SecurityUtils;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CalculationUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-filling screen for international flights. It is the click listener for every bound view,
 * receives passenger-list changes from PassengerListAdapter and total-price text changes from
 * TextFieldBinder, and gets onConfirm and onCancel from SubmitOrderAction for seat shortages.
 */
public class IntFlightDetailActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, SubmitOrderAction.OnSeatShortageListener, PassengerListAdapter.PassengerChangeListener, TextFieldBinder.OnTextChangeListener {

    /**
     * Seats-left label in the bottom bar; refreshFlightInfo hides it when the fare's seat count is
     * 9 or more, or not positive.
     */
    TextView subSeatNum;
    TextView itineraryFeeValue;
    CheckBox itineraryFeeCheck;

    /**
     * Options for itineraryPicker, loaded from a resource array in initViews.
     * refreshDeliveryVisibility compares the picker's selected id against two option texts
     * literally, so those entries must keep the same wording.
     */
    String[] intItineraryTypes;
    String[] itineraryTypesShort;

    private RelativeLayout electronicCertificateLayout;

    private CheckBox electronicCertificateCheck;

    /**
     * Options for insurancePicker, loaded in initViews from insurance_type_array.
     */
    String[] insuranceTypes;

    View insuranceInvoices;
    TextView insuranceInvoicesValue;
    TextView insuranceInvoicesHead;
    TextView insuranceInvoicesTip;
    CheckBox insuranceCheck;
    View deliveryButton;

    private View addressLayout;

    private TextView districtName;

    private TextView districtAddr;
    private TextView districtZip;
    private TextView districtTel;
    private TextView districtTitle;
    RelativeLayout couponLayout;
    /**
     * Wraps the bottom-bar total price view; when updatePriceText changes the text, the binder
     * calls onTextChanged, which drops any selected coupon.
     */
    TextFieldBinder priceCounter;
    private TextView boardSizeText;
    private SimpleDraweeView companyLogo;



    private TextView goMessage;
    private TextView returnMessage;

    private TextView classNoText;

    private View ticketInformation;


    /**
     * Progress dialog that dismissRefreshDialog closes; the field is assigned outside the code
     * shown here.
     */
    Dialog loadingDialog;
    JDDialog payPasswordDialog;

    private TextView itineraryShowText;

    View transparentView;

    List<KeyValueItem> declarationList;
    private List<View> flightItemViews;

    private TextView noticeText;

    private LinearLayout securityLayout;
    private TextView securityText;

    LinearLayout deliveryTipLayout;
    private TextView deliveryTipText;


    /**
     * Password callback handed to the SecurityPaymentDialog that onCreateDialog builds for id
     * 2002.
     */
    private final SecurityPaymentDialog.PasswordSubmitListener passwordDialogListener = new SelectionItemCallback(this);


    /**
     * Attached to the price strip inside the price popup, so a second tap on that strip goes to
     * this listener and not to the onClick branch that builds a new popup.
     */
    private View.OnClickListener showDetailPriceListener = new CloseDetailPriceClickListener(this);


    SecurityPaymentDialog.ResultCallback selectionListener;


    LinearLayout submitOrderLayout;
    private LinearLayout contactsList;

    InputMethodManager inputMethodManager;
    LinearLayout insuranceList;

    private RelativeLayout cdtDetailLayout;
    private TextView cdtPrice;
    private TextView cdtTax;

    private View moreButton;

    private LinearLayout singleLayout;


    /**
     * Price breakdown popup; onClick builds a new one on every tap of the price strip, and
     * DismissListener restores the window alpha when it closes.
     */
    PopupWindow priceWindow;
    private LinearLayout showDetailPrice;


    private SimpleDraweeView bottomBarImage;

    /**
     * Set for 1000 ms after the nine-passenger warning so repeated taps on the add button do not
     * stack warning dialogs; AddPersonUnlockRunnable and unblockAddPerson clear it.
     */
    boolean addPersonBlocked = false;
    private ImageView backArrow;
    private TextView titleFrom;
    private TextView titleTo;
    private SimpleDraweeView titleArrow;

    private View goDetailLayout;
    private View returnDetailLayout;
    private SimpleDraweeView goIcon;
    private SimpleDraweeView returnIcon;
    private SimpleDraweeView companyLogo2;
    private LinearLayout airlineFlightNoLayout;


    private LinearLayout airlineFlightNoLayout2;
    /**
     * Passenger cap. It starts at 9 and refreshFlightInfo lowers it to the fare's seat count when
     * that count is between 1 and 8. It is sent to the passenger picker as "maxseat", and the
     * price popup shows it as seats left while it is below 9.
     */
    int maxPassengers = 9;

    private TextView priceText;

    private TextView taxText;
    private View helpInfoRule;
    View boardInfo;
    TextView cabinNumLimit;



    private View addPersonButton;
    private PassengerListAdapter passengerAdapter;
    private NoScrollListView contactsListView;
    private TextView boarderNumText;
    private LinearLayout boardNumInfo;
    private ImageButton contactIcon;


    JDFlightClearEditText phoneEdit;

    JDFlightClearEditText nameEdit;

    JDFlightClearEditText emailEdit;

    private CheckBox deliveryCheck;
    View deliveryLayout;


    IdSelectDialog itineraryPicker;
    IdSelectDialog insurancePicker;
    private RelativeLayout itineraryFeeLayout;
    private TextView itineraryFeeHead;


    /**
     * Address last chosen on the address screen; it is sent back as an extra the next time that
     * screen opens, so the current choice can be preselected.
     */
    private UserAddress selectedAddress = null;

    /**
     * User info returned by the address screen. It keeps its old value when a later result carries
     * no data.
     */
    private UserInfo selectedUserInfo = null;

    /**
     * Whole-currency total price recorded when the coupon state was last settled. The
     * passenger-picker result compares the new total against it to decide whether a selected
     * coupon must be dropped.
     */
    int lastCouponAmount = 0;

    final SubmitOrderAction orderPresenter = new SubmitOrderAction(this);

    /**
     * "true" means emailEdit holds a plain value typed by the user, which is read back on submit.
     * "false" means the field shows a masked value and contactEmail holds the real address. The
     * flag is saved through FormFieldWriter as "isEmailType".
     */
    String emailTypeFlag = "true";

    /**
     * Same contract as emailTypeFlag for phoneEdit and contactMobile, saved as "isMobileType".
     */
    String mobileTypeFlag = "true";

    /**
     * Real contact mobile number. It may differ from the phone field's text when that text is
     * masked, so submit and onConfirm use this value whenever mobileTypeFlag is not "true".
     */
    String contactMobile = "";

    /**
     * Real contact email, kept apart from the possibly masked text of emailEdit.
     */
    String contactEmail = "";

    /**
     * Supplier name that showRulesDialog adds to the rules text when non-empty; no code shown here
     * assigns it.
     */
    String supplierNameValue = "";


    /**
     * Number of counted requests in flight. incrementRequestCount raises it before each counted
     * request and decrementRequestCount lowers it, and each change posts BadgeVisibilityRunnable.
     */
    int pendingRequestCount = 0;
    /**
     * Monitor held by postRequestCheck while it posts the visibility check.
     */
    private final Object requestLock = new Object();

    /**
     * Despite its name, this holds the latest segment arrival date found by updateLayoverInfo. It
     * is filled only while still empty, and is passed to the passenger picker as "last_dep_date".
     */
    private String lastDepartureDate = "";

    /**
     * Once set by markNeedsOrderRefresh, a valid submit goes straight to
     * orderPresenter.submitOrder instead of running another cabin check.
     */
    boolean needsOrderRefresh = false;


    /**
     * Static setter for listener classes; it always returns true, so a caller can set the flag and
     * report the event as handled in one statement.
     */
    static boolean markNeedsOrderRefresh(IntFlightDetailActivity activity) {
        activity.needsOrderRefresh = true;
        return true;
    }

    /**
     * Writes the rechecked adult and child fares and taxes into the store, then calls initViews so
     * the header and child price rows are redrawn from the new values. It finishes with
     * updatePriceText so the bottom-bar total reflects them; the total text change in turn
     * triggers onTextChanged.
     */
    static void applyCheckedPrices(IntFlightDetailActivity activity, CheckPriceInfo result) {
        FlightDetailStore.setAdultPrice((double) result.adtTicketPriceAmount);
        FlightDetailStore.setChildPrice(result.chdTicketPriceAmount);
        FlightDetailStore.setAdultTax(result.adtTaxAmount);
        FlightDetailStore.setChildTax(result.chdTaxAmount);
        activity.initViews();
        activity.updatePriceText();
    }

    /**
     * Shows the price-change message with a choose-again button on the left (LeaveClickListener)
     * and a continue button on the right (ConfirmPriceClickListener, which gets the new price
     * result). The dialog cannot be cancelled by the back key or an outside tap, so the user has
     * to pick one of the two.
     */
    static void showPriceChangedDialog(IntFlightDetailActivity activity, String message, CheckPriceInfo result) {
        JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(activity, message, "重新选择", "继续预订");
        dialog.setOnLeftButtonClickListener(new LeaveClickListener(activity, dialog));
        dialog.setOnRightButtonClickListener(new ConfirmPriceClickListener(activity, result, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Static bridge so listener classes can open the shared notice dialog.
     */
    static void showNotice(IntFlightDetailActivity activity, String title, String message) {
        activity.showNoticeDialog(title, message);
    }

    // Copies the checked prices into the fare's price infos; false if the adult price or tax changed.
    static boolean updatePriceInfos(CheckPriceInfo result) {
        // unchanged is never reassigned, so the result depends only on changed. Only ADT entries
        // are compared before their values are overwritten; CHD entries are overwritten without
        // affecting the result. Example: an adult fare moving from 1000/200 to 1000/250 sets
        // changed to 1 and returns false. A null price list returns true.
        boolean unchanged = true;
        List<AirTicketProduct.PriceInfo> priceInfos = FlightDetailStore.getSelectedFare().airPriceInfos;
        int changed;
        if (priceInfos != null) {
            changed = 0;
            for (int i = 0; i < priceInfos.size(); i++) {
                AirTicketProduct.PriceInfo priceInfo = priceInfos.get(i);
                if (priceInfo != null) {
                    if ("ADT".equals(priceInfo.passengerType)) {
                        if (priceInfo.platformPrice != result.adtTicketPriceAmount || priceInfo.taxAmount != result.adtTaxAmount) {
                            changed = 1;
                        }
                        // The copy runs whether or not the values differed, so after this call the
                        // selected fare always holds the checked values that later requests read.
                        priceInfo.platformPrice = result.adtTicketPriceAmount;
                        priceInfo.ticketPriceAmount = result.adtTicketPriceAmount;
                        priceInfo.taxAmount = result.adtTaxAmount;
                        priceInfo.supplierPrice = result.adtSupplierPrice;
                        priceInfo.ticketRuleRQ = result.adtTicketRuleRQ;
                        priceInfo.policyInfo = result.adtPolicyInfo;
                        priceInfo.isJdPolicy = result.isJdPolicy;
                        priceInfo.invoiceDelivery = result.invoiceDelivery;
                    }
                    if ("CHD".equals(priceInfo.passengerType)) {
                        priceInfo.platformPrice = result.chdTicketPriceAmount;
                        priceInfo.ticketPriceAmount = result.chdTicketPriceAmount;
                        priceInfo.taxAmount = result.chdTaxAmount;
                        priceInfo.supplierPrice = result.chdSupplierPrice;
                        priceInfo.ticketRuleRQ = result.chdTicketRuleRQ;
                        priceInfo.policyInfo = result.chdPolicyInfo;
                        priceInfo.isJdPolicy = result.isJdPolicy;
                        priceInfo.invoiceDelivery = result.invoiceDelivery;
                    }
                }
            }
        } else {
            changed = 0;
        }
        return changed != 0 ? false : unchanged;
    }

    /**
     * Returns the adult fare plus tax as whole units, or an empty string when no ADT entry exists.
     * If several ADT entries exist, the last one wins.
     */
    static String getAdultTotalPrice() {
        String total = "";
        List<AirTicketProduct.PriceInfo> priceInfos = FlightDetailStore.getSelectedFare().airPriceInfos;
        if (priceInfos != null) {
            for (int i = 0; i < priceInfos.size(); i++) {
                AirTicketProduct.PriceInfo priceInfo = priceInfos.get(i);
                if (priceInfo != null && "ADT".equals(priceInfo.passengerType)) {
                    // Fare and tax are truncated separately before adding: a fare of 1234.9 and a
                    // tax of 300.6 give 1234 + 300 = "1534".
                    int price = (int) priceInfo.ticketPriceAmount;
                    total = String.valueOf((int) priceInfo.taxAmount + price);
                }
            }
        }
        return total;
    }

    /**
     * Sends the pay password for verification as a counted request; PayPasswordCheckListener
     * handles the answer. The request makes a single attempt with 30 s timeouts and does not
     * notify the user through the network layer.
     */
    static void checkPayPassword(IntFlightDetailActivity activity, String password) {
        activity.incrementRequestCount();
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId("checkPayPwdAndErrorTime");
        setting.putJsonParam("pwd", password);
        setting.setNotifyUser(false);
        setting.setAttempts(1);
        setting.setReadTimeout(30000);
        setting.setConnectTimeout(30000);
        setting.setIncompatibleWithOkHttp(true);
        // The password is stored in the pay params before the request is queued, so the later
        // order submit can read it from the store once the check passes.
        FlightDetailStore.getPayParams().paymentPassword = password;
        setting.setIncompatibleWithOkHttp(true);
        setting.setListener(new PayPasswordCheckListener(activity));
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Clears the add-passenger block; it always returns false.
     */
    static boolean unblockAddPerson(IntFlightDetailActivity activity) {
        activity.addPersonBlocked = false;
        return false;
    }

    /**
     * Counterpart of incrementRequestCount: it lowers the in-flight count and posts the same
     * visibility check.
     */
    static void decrementRequestCount(IntFlightDetailActivity activity) {
        activity.pendingRequestCount--;
        activity.postRequestCheck();
    }

    // Enables the insurance invoice row only while some insurance is selected.
    static void refreshInsuranceInvoiceState(IntFlightDetailActivity activity) {
        // A null or empty insurance list leaves the row enabled. Otherwise the loop stops at the
        // first selected item; reaching i == size means none is selected. Example: three items,
        // none selected, gives i == 3, so the row is disabled.
        ArrayList<InsuranceItem> items = FlightDetailStore.getExtraItems();
        boolean enabled;
        if (items != null && items.size() > 0) {
            int size = items.size();
            int i;
            for (i = 0; i < size; i++) {
                InsuranceItem item = items.get(i);
                if (item != null && item.selected) {
                    break;
                }
            }
            if (i == size) {
                enabled = false;
            } else {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        if (!enabled) {
            // Disabling resets the store's insurance-invoice choice to "0" and unchecks the box,
            // so no invoice request stays attached to an order without insurance.
            FlightDetailStore.getPriceFilter().insurInvoice = "0";
            int color = activity.getResources().getColor(com.weltetia.common.R.color.c_A0A0A0);
            activity.insuranceInvoicesValue.setTextColor(color);
            activity.insuranceInvoicesHead.setTextColor(color);
            activity.insuranceInvoicesTip.setTextColor(color);
            activity.insuranceCheck.setVisibility(View.INVISIBLE);
            activity.insuranceCheck.setChecked(false);
        } else {
            int color = activity.getResources().getColor(com.weltetia.common.R.color.c_666666);
            activity.insuranceInvoicesValue.setTextColor(activity.getResources().getColor(R.color.text_normal_black_color));
            activity.insuranceInvoicesHead.setTextColor(activity.getResources().getColor(R.color.text_normal_black_color));
            activity.insuranceInvoicesTip.setTextColor(color);
            activity.insuranceCheck.setVisibility(View.VISIBLE);
        }
        // Enabling the row only switches the colours and checkbox visibility; the checkbox is not
        // re-checked, so the user has to choose again.
        activity.insuranceInvoices.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on the activity stack lets onResume later call finishUntilListActivity to
        // close this screen together with the others above the flight list.
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.flight_fly_detail_activity_int);
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(this, this, "1", "AirTicket_FillOrder", "");

        // A restored instance only reopens the flight list from the search values saved in the
        // store and returns. Views are never bound and passengerAdapter stays null, so onResume
        // skips its refresh branch.
        if (savedInstanceState != null) {
            AirTicketNavigator.openIntFlightList(this, FlightDetailStore.getDepCity(),
                    FlightDetailStore.getArrCity(), FlightDetailStore.getDepCityCode(),
                    FlightDetailStore.getArrCityCode(), FlightDetailStore.getDepartCalendar(),
                    FlightDetailStore.getReturnCalendar(), FlightDetailStore.getOneWay(),
                    FlightDetailStore.getPassengerCount(), FlightDetailStore.getChildCount(),
                    FlightDetailStore.cabinClass);
            return;
        }

        // Tax display, coupon choice and the shared passenger list are reset, so values from an
        // earlier order do not carry into this form.
        FlightDetailStore.setShowTax(false);
        FlightDetailStore.setCouponSelected(false);
        FlightDetailStore.getPassengers().clear();

        // initViews must run before the adapter is created, because it looks up contactsListView.
        initViews();


        // The adapter works on the store's own passenger list and receives maxPassengers as it is
        // at this point, before refreshFlightInfo can lower it.
        passengerAdapter = new PassengerListAdapter(this, FlightDetailStore.getPassengers(), true, this, maxPassengers);
        contactsListView.setAdapter(passengerAdapter);

        AirTicketProduct.CabinInfo cabinInfo = FlightDetailStore.getSelectedFare();
        if (cabinInfo != null) {
            // Silent cabin check with no progress effect. It is not counted in
            // pendingRequestCount.
            checkCabin(buildTicketRuleJson(), false);
            try {
                // The refund and change rule request is sent only when the first price entry
                // carries a ticketRuleRQ; InsuranceInfoResponseListener handles its answer.
                if (cabinInfo.airPriceInfos != null && !cabinInfo.airPriceInfos.isEmpty() && cabinInfo.airPriceInfos.get(0) != null
                        && cabinInfo.airPriceInfos.get(0).ticketRuleRQ != null) {
                    JSONObjectProxy param = new JSONObjectProxy();
                    param.put("ticketRuleRQ", cabinInfo.airPriceInfos.get(0).ticketRuleRQ);
                    param.put("sourceId", cabinInfo.sourceId);

                    // Each counted request raises the in-flight count just before it is queued.
                    incrementRequestCount();
                    HttpSetting setting = new HttpSetting();
                    setting.setUseFastJsonParser(true);
                    setting.setHost(Configuration.getJDTravelHost());
                    setting.setFunctionId("getIntTgqRule");
                    setting.setJsonParams(param);
                    setting.setNotifyUser(true);
                    setting.setEffect(1);
                    setting.setAttempts(1);
                    setting.setReadTimeout(40000);
                    setting.setConnectTimeout(40000);
                    setting.setIncompatibleWithOkHttp(true);
                    setting.setListener(new InsuranceInfoResponseListener(this));

                    getHttpGroupaAsynPool().add(setting);
                }

                JSONObjectProxy param = new JSONObjectProxy();
                try {
                    param.put("venderId", cabinInfo.sourceId);
                } catch (JSONException e) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The insurance list request sends type "0" and is counted;
            // InsuranceListResponseListener handles the answer.
            JSONObjectProxy insuranceReq = new JSONObjectProxy();
            try {
                insuranceReq.put("type", "0");
            } catch (JSONException e) {
            }
            incrementRequestCount();

            HttpSetting insuranceSetting = new HttpSetting();
            insuranceSetting.setUseFastJsonParser(true);
            insuranceSetting.setHost(Configuration.getJDTravelHost());
            insuranceSetting.setFunctionId("getInsurance");
            insuranceSetting.setJsonParams(insuranceReq);
            insuranceSetting.setNotifyUser(false);
            insuranceSetting.setEffect(1);
            insuranceSetting.setAttempts(1);
            insuranceSetting.setReadTimeout(30000);
            insuranceSetting.setConnectTimeout(30000);
            insuranceSetting.setIncompatibleWithOkHttp(true);
            insuranceSetting.setListener(new InsuranceListResponseListener(this));

            getHttpGroupaAsynPool().add(insuranceSetting);

        }

        // All coupon lists in the store are emptied before the coupon request, so its listener
        // fills fresh lists.
        FlightDetailStore.getCouponList().clear();
        FlightDetailStore.getCouponCloneList().clear();
        FlightDetailStore.clearUsableCoupons();
        FlightDetailStore.clearSelectableCoupons();

        incrementRequestCount();

        HttpSetting couponSetting = new HttpSetting();
        couponSetting.setUseFastJsonParser(true);
        couponSetting.setHost(Configuration.getJDTravelHost());
        couponSetting.setFunctionId("getIntFlightCouponList");
        couponSetting.setNotifyUser(false);
        couponSetting.setAttempts(1);
        couponSetting.setReadTimeout(40000);
        couponSetting.setConnectTimeout(40000);
        couponSetting.setIncompatibleWithOkHttp(true);
        // A single page with a page size of 10000 asks for every coupon in one response.
        couponSetting.putJsonParam("page", "1");
        couponSetting.putJsonParam("pageSize", "10000");
        couponSetting.setListener(new CouponListResponseListener(this));

        getHttpGroupaAsynPool().add(couponSetting);
        incrementRequestCount();
        HttpSetting programmeSetting = new HttpSetting();
        programmeSetting.setUseFastJsonParser(true);
        programmeSetting.setHost(Configuration.getJDTravelHost());
        programmeSetting.setFunctionId("getIntProgramme");
        JSONObject programmeParams = new JSONObject();
        JSONArray programmeIds = new JSONArray();
        try {
            // The programme request asks for the single id "1001" inside a JSON array under
            // "programeId", spelled as the server key expects.
            programmeIds.put("1001");
            programmeParams.put("programeId", programmeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        programmeSetting.setJsonParams(programmeParams);
        programmeSetting.setNotifyUser(false);
        programmeSetting.setEffect(1);
        programmeSetting.setAttempts(1);
        programmeSetting.setReadTimeout(40000);
        programmeSetting.setConnectTimeout(40000);
        programmeSetting.setIncompatibleWithOkHttp(true);
        programmeSetting.setListener(new ProgrammeListListener(this));

        getHttpGroupaAsynPool().add(programmeSetting);
        // Kept for the keyboard-showing runnables and dialog dismiss listeners that open and close
        // the soft keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }






    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The check runs on focus because the view has a real width only after layout. Notice text
        // wider than the view is left-aligned so its wrapped lines read normally; text that fits
        // on one line is centred.
        if (hasFocus && noticeText != null) {
            try {
                TextPaint paint = noticeText.getPaint();
                paint.setTextSize(noticeText.getTextSize());
                String text = noticeText.getText().toString();

                int textlength = (int) paint.measureText(text);
                if (textlength > noticeText.getWidth()) {
                    noticeText.setGravity(Gravity.LEFT);
                } else {
                    noticeText.setGravity(Gravity.CENTER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loaded flag signals that an order went through. It is consumed here, the data-ready
        // flag is cleared, and all screens down to the flight list are closed. Otherwise this also
        // performs the first drawing of the flight info after onCreate, since onCreate never calls
        // refreshFlightInfo.
        if (FlightDetailStore.getLoaded()) {
            FlightDetailStore.setLoaded(false);
            FlightDetailStore.setDataReady(false);
            ActivityStack.getInstance().finishUntilListActivity(true);
        } else if (passengerAdapter != null) {
            refreshFlightInfo();
            passengerAdapter.updatePassengers(FlightDetailStore.getPassengers());
        }
    }

    /**
     * Binds every view and listener and fills the contact fields from saved values. It runs from
     * onCreate and again from applyCheckedPrices, so calling it a second time rebuilds the pickers
     * and the price binder and reloads the saved name, mobile and email into the fields.
     */
    final void initViews() {
        this.ticketInformation = findViewById(R.id.ticket_information);
        this.ticketInformation.setVisibility(View.GONE);
        this.goDetailLayout = findViewById(R.id.ll_go_detail);
        this.returnDetailLayout = findViewById(R.id.ll_return_detail);
        this.goIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_detail_icon_go);
        this.returnIcon = (SimpleDraweeView) findViewById(R.id.iv_flight_detail_icon_return);
        this.goMessage = (TextView) findViewById(R.id.tv_flight_go_message);
        this.returnMessage = (TextView) findViewById(R.id.tv_flight_return_message);
        this.titleFrom = (TextView) findViewById(R.id.title_from);
        this.titleTo = (TextView) findViewById(R.id.title_to);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow_icon);
        this.backArrow.setOnClickListener(this);
        this.titleArrow = (SimpleDraweeView) findViewById(R.id.iv_flight_title_arrow);
        this.cdtDetailLayout = (RelativeLayout) findViewById(R.id.cdt_detail_layout);
        this.cdtPrice = (TextView) findViewById(R.id.cdt_detail_price);
        this.cdtTax = (TextView) findViewById(R.id.cdt_detail_tax);

        // The child count is stored as a string; only the exact value "0" hides the child price
        // row. Child fare and tax are shown truncated, so 456.8 shows as ¥456.
        if ("0".equals(FlightDetailStore.getChildCount())) {
            this.cdtDetailLayout.setVisibility(View.GONE);
        } else {
            this.cdtDetailLayout.setVisibility(View.VISIBLE);
            this.cdtPrice.setText("¥" + ((int) FlightDetailStore.getChildPrice()));
            this.cdtTax.setText("¥" + ((int) FlightDetailStore.getChildTax()));
        }

        this.airlineFlightNoLayout = (LinearLayout) findViewById(R.id.detail_airline_flightno);
        this.airlineFlightNoLayout2 = (LinearLayout) findViewById(R.id.detail_airline_flightno2);
        this.companyLogo = (SimpleDraweeView) findViewById(R.id.flight_company_logo);
        this.companyLogo2 = (SimpleDraweeView) findViewById(R.id.flight_company_logo2);
        this.transparentView = findViewById(R.id.transparent_view);
        this.transparentView.setOnClickListener(new EmptyClickListener2(this));
        this.moreButton = findViewById(R.id.rl_flight_int_detail_more);
        this.singleLayout = (LinearLayout) findViewById(R.id.ll_flight_int_detail_single);
        this.moreButton.setOnClickListener(this);

        submitOrderLayout = (LinearLayout) findViewById(R.id.submit_order);
        submitOrderLayout.setOnClickListener(this);

        priceText = (TextView) findViewById(R.id.detail_price);
        taxText = (TextView) findViewById(R.id.detail_tax);


        // Header fare and tax come from the first price entry only, and are left unchanged when
        // there is no selected fare or it has no price entries.
        if (FlightDetailStore.getSelectedFare() != null
                && FlightDetailStore.getSelectedFare().airPriceInfos != null
                && !FlightDetailStore.getSelectedFare().airPriceInfos.isEmpty()
                && FlightDetailStore.getSelectedFare().airPriceInfos.get(0) != null) {
            priceText.setText("¥" + (int) FlightDetailStore.getSelectedFare().airPriceInfos.get(0).platformPrice);
            taxText.setText("¥" + (int) FlightDetailStore.getSelectedFare().airPriceInfos.get(0).taxAmount);
        }

        helpInfoRule = findViewById(R.id.help_info_rule);
        View discountInfo = findViewById(R.id.detail_quan_info);

        helpInfoRule.setOnClickListener(this);
        discountInfo.setOnClickListener(this);

        boardInfo = findViewById(R.id.board_info);
        cabinNumLimit = (TextView) findViewById(R.id.cabin_num_limit);
        boarderNumText = (TextView) findViewById(R.id.boarder_num);
        boardNumInfo = (LinearLayout) findViewById(R.id.board_num_info);
        addPersonButton = findViewById(R.id.detail_add_person);
        addPersonButton.setOnClickListener(this);
        contactsListView = (NoScrollListView) findViewById(R.id.contacts_listview);
        contactsList = (LinearLayout) findViewById(R.id.contacts_list);
        contactIcon = (ImageButton) findViewById(R.id.jdtravel_contact_icon);
        contactIcon.setOnClickListener(this);
        nameEdit = (JDFlightClearEditText) findViewById(R.id.detail_check_name);
        phoneEdit = (JDFlightClearEditText) findViewById(R.id.detail_phonenumber_et);
        phoneEdit.setHint("仅支持大陆手机号");
        emailEdit = (JDFlightClearEditText) findViewById(R.id.detail_email_et);
        emailEdit.setHint("用于接收航班信息（必填）");
        emailEdit.setOnTouchListener(new CouponInputTouchListener(this));
        phoneEdit.setOnTouchListener(new TouchClearListener(this));
        nameEdit.addTextChangedListener(new NameLengthWatcher2(this));
        phoneEdit.addTextChangedListener(new PhoneLengthWatcher2(this));

        // Contact values saved by an earlier submit or by onConfirm are restored here; the saved
        // type flags decide whether each value is shown in full or masked.
        String cachedName = FormFieldWriter.getValue(this, "name");

        contactMobile = FormFieldWriter.getValue(this, "mobile");
        contactEmail = FormFieldWriter.getValue(this, "email");

        if (!TextUtils.isEmpty(FormFieldWriter.getValue(this, "isMobileType"))) {
            mobileTypeFlag = FormFieldWriter.getValue(this, "isMobileType");
        }
        if (!TextUtils.isEmpty(FormFieldWriter.getValue(this, "isEmailType"))) {
            emailTypeFlag = FormFieldWriter.getValue(this, "isEmailType");
        }
        if (!TextUtils.isEmpty(cachedName)) {
            nameEdit.setText(cachedName);
        }
        // A saved mobile marked "false" came from the contact picker, so only its masked form is
        // displayed. contactMobile keeps the full number for submit.
        if (!TextUtils.isEmpty(contactMobile)) {
            if ("true".equals(mobileTypeFlag)) {
                phoneEdit.setText(contactMobile);
            } else {
                phoneEdit.setText(SecurityUtils.maskPhone(contactMobile));
            }
        }
        if (!TextUtils.isEmpty(contactEmail)) {
            if ("true".equals(emailTypeFlag)) {
                emailEdit.setText(contactEmail);
            } else {
                emailEdit.setText(SecurityUtils.maskEmail(contactEmail));
            }
        }
        deliveryCheck = (CheckBox) findViewById(R.id.jdtravel_check_cb);
        deliveryLayout = findViewById(R.id.jdtravel_delivery_layout);

        deliveryCheck.setOnCheckedChangeListener(new ReimburseCheckListener2(this));

        deliveryButton = findViewById(R.id.jdtravel_delivery);
        deliveryButton.setOnClickListener(this);

        addressLayout = findViewById(R.id.jdtravel_addr_layout);
        districtTitle = (TextView) findViewById(R.id.jdtravel_district_title);
        districtName = (TextView) findViewById(R.id.jdtravel_district_name);
        districtAddr = (TextView) findViewById(R.id.jdtravel_district_addr);
        districtZip = (TextView) findViewById(R.id.jdtravel_district_zip);
        districtTel = (TextView) findViewById(R.id.jdtravel_district_tel);
        couponLayout = (RelativeLayout) findViewById(R.id.jdtravel_coupon_layout);
        couponLayout.setOnClickListener(this);

        itineraryFeeLayout = (RelativeLayout) findViewById(R.id.jdtravel_itinerary_fee_layout);
        electronicCertificateLayout = (RelativeLayout) findViewById(R.id.jdtravel_electronic_certificate_layout);
        electronicCertificateCheck = (CheckBox) findViewById(R.id.jdtravel_electronic_certificate_check_cb);
        electronicCertificateCheck.setOnCheckedChangeListener(new InvoiceCheckListener(this));
        deliveryTipLayout = (LinearLayout) findViewById(R.id.jdtravel_deivery_layout_tip);
        deliveryTipText = (TextView) findViewById(R.id.jdtravel_deivery_tx_tip);
        // An adult fare with invoice delivery 1 shows the itinerary fee row, and also the
        // not-open-credential tip when one is configured. Delivery 2 or 3 shows the electronic
        // certificate row instead. Any other value hides both rows and shows the tip when
        // configured.
        if (hasPrimaryTypeAdult()) {
            if (!TextUtils.isEmpty(ErrorTipsHelper.getIntNotOpenCredentialTips())) {
                deliveryTipLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(ErrorTipsHelper.getIntNotOpenCredentialTips());
            }
            itineraryFeeLayout.setVisibility(View.VISIBLE);
            electronicCertificateLayout.setVisibility(View.GONE);
        } else if (hasSecondaryTypeAdult()) {
            electronicCertificateLayout.setVisibility(View.VISIBLE);
            itineraryFeeLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(ErrorTipsHelper.getIntNotOpenCredentialTips())) {
                deliveryTipLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(ErrorTipsHelper.getIntNotOpenCredentialTips());
            }
            itineraryFeeLayout.setVisibility(View.GONE);
            electronicCertificateLayout.setVisibility(View.GONE);
        }

        itineraryFeeHead = (TextView) findViewById(R.id.jdtravel_itinerary_fee_head);
        itineraryFeeValue = (TextView) findViewById(R.id.jdtravel_itinerary_fee_tv);
        itineraryFeeValue.setVisibility(View.GONE);
        itineraryFeeCheck = (CheckBox) findViewById(R.id.jdtravel_itinerary_fee_check_cb);
        intItineraryTypes = getResources().getStringArray(R.array.int_itinerary_type_array);
        itineraryTypesShort = getResources().getStringArray(R.array.itinerary_type_array_short);

        // ItineraryOptionListener receives the selected itinerary option;
        // ServiceCheckClickListener handles taps on the fee checkbox.
        itineraryPicker = new IdSelectDialog(this,
                new ItineraryOptionListener(this), intItineraryTypes);
        itineraryFeeCheck.setOnClickListener(new ServiceCheckClickListener(this));

        insuranceInvoices = findViewById(R.id.jdtravel_insurance_invoices);

        insuranceInvoices.setOnClickListener(this);

        insuranceInvoicesValue = (TextView) findViewById(R.id.jdtravel_insurance_invoices_tv);
        insuranceInvoicesHead = (TextView) findViewById(R.id.jdtravel_insurance_invoices_head);
        insuranceInvoicesTip = (TextView) findViewById(R.id.jdtravel_insurance_invoices_tip);
        insuranceTypes = getResources().getStringArray(R.array.insurance_type_array);

        insurancePicker = new IdSelectDialog(this,
                new ReceiptOptionListener(this), insuranceTypes);
        insuranceCheck = (CheckBox) findViewById(R.id.jdtravel_insurance_check_cb);
        insuranceCheck.setOnCheckedChangeListener(new FreeMailCheckListener(this));
        // The binder watches count_all_price and calls onTextChanged on this activity whenever
        // updatePriceText writes a new total.
        priceCounter = new TextFieldBinder((TextView) findViewById(R.id.count_all_price), this);
        boardSizeText = (TextView) findViewById(R.id.count_board_size);
        subSeatNum = (TextView) findViewById(R.id.sub_seatnum);
        showDetailPrice = (LinearLayout) findViewById(R.id.show_detail_price);
        bottomBarImage = (SimpleDraweeView) findViewById(R.id.bottom_bar_img);
        showDetailPrice.setOnClickListener(this);
        classNoText = (TextView) findViewById(R.id.classNoCn);


        itineraryShowText = (TextView) findViewById(R.id.jdtravel_itinerary_show_tv);
        itineraryShowText.setText(ErrorTipsHelper.getCredentialsNotice());


        noticeText = (TextView) findViewById(R.id.tv_notice);
        // setText replaces the old content, so re-running initViews does not duplicate the
        // appended links below.
        noticeText.setText("为保证顺利出行，请您仔细阅读 ");

        final String linkText = "出行须知";
        SpannableString span = new SpannableString(linkText);
        // The fixed travel-notice link opens through TravelNoticeClickListener, and the configured
        // declaration links follow it.
        LinkSpan linkSpan = new LinkSpan("#f02323");
        linkSpan.setClickListener(new TravelNoticeClickListener(this));

        span.setSpan(linkSpan, 0, linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        noticeText.append(span);

        appendDeclarations(noticeText);

        // LinkMovementMethod is what passes taps to the LinkSpan click listeners; without it the
        // links would not respond.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());


        securityLayout = (LinearLayout) findViewById(R.id.jdtravel_security_layout_int);
        securityText = (TextView) findViewById(R.id.jdtravel_security_tv_int);
        // The privacy block is shown only when a privacy-policy tip is configured.
        if (TextUtils.isEmpty(ErrorTipsHelper.getPrivacyPolicyTips())) {
            securityLayout.setVisibility(View.GONE);
        } else {
            securityLayout.setVisibility(View.VISIBLE);
            securityText.setText(ErrorTipsHelper.getPrivacyPolicyTips());

        }
    }

    /**
     * Appends one red link per declaration, each prefixed with ", ", and skips entries with an
     * empty title or URL. A null list appends nothing. Each link opens its own URL through
     * OpenUrlAction.
     */
    private void appendDeclarations(TextView targetView) {
        List<FlightErrorTipsBean.IntAirDeclaration> declarations = ErrorTipsHelper.getIntAirDeclarations();
        if (declarations != null) {
            for (int i = 0; i < declarations.size(); i++) {

                FlightErrorTipsBean.IntAirDeclaration declaration = declarations.get(i);
                if (TextUtils.isEmpty(declaration.title) || TextUtils.isEmpty(declaration.url)) {
                    continue;
                }
                String spanText = ", " + declaration.title;
                String targetUrl = declaration.url;
                SpannableString spannedText = new SpannableString(spanText);
                LinkSpan customSpan = new LinkSpan("#f02323");
                customSpan.setClickListener(new OpenUrlAction(this, targetUrl));
                spannedText.setSpan(customSpan, 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                targetView.append(spannedText);
            }
        }
    }

    /**
     * True as soon as any adult price entry has invoice delivery 2 or 3. No selected fare gives
     * false.
     */
    static boolean hasSecondaryTypeAdult() {
        AirTicketProduct.CabinInfo cabinInfo = FlightDetailStore.getSelectedFare();
        if (cabinInfo != null) {
            for (AirTicketProduct.PriceInfo priceInfo : cabinInfo.airPriceInfos) {
                boolean isAdult = "ADT".equals(priceInfo.passengerType);
                boolean isSecondaryInvoice = priceInfo.invoiceDelivery == 2 || priceInfo.invoiceDelivery == 3;
                if (isAdult && isSecondaryInvoice) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True as soon as any adult price entry has invoice delivery 1; initViews checks this before
     * hasSecondaryTypeAdult, so delivery 1 takes precedence when both appear.
     */
    private static boolean hasPrimaryTypeAdult() {
        AirTicketProduct.CabinInfo cabinInfo = FlightDetailStore.getSelectedFare();
        if (cabinInfo != null) {
            for (AirTicketProduct.PriceInfo priceInfo : cabinInfo.airPriceInfos) {
                boolean isAdultType = "ADT".equals(priceInfo.passengerType);
                boolean primaryInvoice = priceInfo.invoiceDelivery == 1;
                if (isAdultType && primaryInvoice) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Redraws the header, flight summaries, passenger count, seat limit and tag labels from the
     * store. It stops early when the first journey has no first option, or when a round trip lacks
     * a usable second journey; in those cases the passenger, seat and label parts below are left
     * as they were.
     */
    private void refreshFlightInfo() {
        StringBuilder returnStopOverInfo = null;
        titleFrom.setText(FlightDetailStore.getDepCity());
        titleTo.setText(FlightDetailStore.getArrCity());

        // One-way trips show the expanded segment list with no "more" button; round trips show a
        // return summary and a "more" button that opens FlightDetailPopup.
        if (FlightDetailStore.getOneWay()) {
            titleArrow.setImageResource(R.drawable.flight_title_arrow_go);
            returnDetailLayout.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        } else {
            titleArrow.setImageResource(R.drawable.flight_title_arrow_goback);
            returnDetailLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }
        // The header count uses the store's passenger size, so it is current after additions and
        // removals.
        boardSizeText.setText(String.valueOf(FlightDetailStore.getPassengerSize()) + "人");
        AirTicketProduct flightDetail = FlightDetailStore.getFlightInfo();
        if (flightDetail == null || flightDetail.journeys == null || flightDetail.journeys.get(0) == null
                || flightDetail.journeys.get(0).getOptions() == null || flightDetail.journeys.get(0).getOptions().get(0) == null) {
            return;
        }
        AirTicketProduct.JourneyOption goData = flightDetail.journeys.get(0)
                .getOptions().get(0);
        // Summary line: short departure date, departure time and the "departure-arrival" airport
        // names of the first option.
        StringBuilder go = new StringBuilder().append(DateUtils.formatShortDate(FlightDetailStore.getDepartCalendar())).append(" ").append(goData.depTime).append(" ")
                .append(goData.depAirportName).append("-").append(goData.arrAirportName);
        this.goMessage.setText(go);

        if (goData.segments != null) {
            int lastIndex = goData.segments.size() - 1;
            if (goData.segments.get(0) != null) {
                goData.segments.get(lastIndex);
            }
        }
        // A multi-airline option takes its logo from the first segment's airline code and hides
        // the logo when there are no segments or no cached URL. A single-airline option looks the
        // logo up by airFlightNo and always shows the view.
        if (goData.multiAirlineFlag) {
            if (this.companyLogo != null) {
                List<AirTicketProduct.FlightSegment> goSegments = goData.segments;
                if (goSegments != null && goSegments.size() > 0) {
                    String logoUrl = AirlineLogoCache.getLogoUrl(goSegments.get(0).airLine);
                    if (logoUrl != null) {
                        this.companyLogo.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(logoUrl, this.companyLogo);
                    } else {
                        this.companyLogo.setVisibility(View.GONE);
                    }
                } else {
                    this.companyLogo.setVisibility(View.GONE);
                }
            }
        } else if (this.companyLogo != null) {
            String logoUrl = AirlineLogoCache.getLogoUrl(goData.airFlightNo);
            this.companyLogo.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(logoUrl, this.companyLogo);
        }

        List<AirTicketProduct.FlightSegment> goSegmentList = goData.segments;

        StringBuilder stopOverInfo = null;
        int i2 = 0;
        // The stop-over text starts with a two-character prefix, so a length of 3 or more means a
        // city is already present and a comma is needed. Example: stops A then B give prefix +
        // "A,B". Null or empty city names are skipped.
        while (goSegmentList != null && i2 < goSegmentList.size()) {
            AirTicketProduct.FlightSegment segment = goSegmentList.get(i2);
            if (segment != null && segment.stop > 0) {
                if (stopOverInfo == null) {
                    stopOverInfo = new StringBuilder("经停");
                }
                List<AirTicketProduct.StopOverInfo> stopOvers = segment.stopOvers;
                int i4 = 0;
                while (stopOvers != null && i4 < stopOvers.size()) {
                    AirTicketProduct.StopOverInfo info = stopOvers.get(i4);
                    String cityName = info != null ? info.cityName : "";
                    if (!TextUtils.isEmpty(cityName)) {
                        if (stopOverInfo.length() >= 3) {
                            stopOverInfo.append(',');
                        }
                        stopOverInfo.append(cityName);
                    }
                    i4++;
                }
            }
            i2++;
        }
        AirTicketProduct.JourneyOption fromData = null;
        // Round trip: with only one journey the return block becomes INVISIBLE, keeping its space,
        // and the method returns.
        if (!FlightDetailStore.getOneWay()) {
            if (flightDetail.journeys.size() > 1) {
                this.returnDetailLayout.setVisibility(View.VISIBLE);
                if (flightDetail.journeys.get(1) == null || flightDetail.journeys.get(1).getOptions() == null || flightDetail.journeys.get(1).getOptions().get(0) == null) {
                    return;
                }
                fromData = flightDetail.journeys.get(1).getOptions().get(0);
                // Return summary uses the return date from the store with the return option's time
                // and airports.
                StringBuilder back = new StringBuilder().append(DateUtils.formatShortDate(FlightDetailStore.getReturnCalendar())).append(" ").append(fromData.depTime).append(" ").append(fromData.depAirportName).append("-").append(fromData.arrAirportName);
                this.returnMessage.setText(back);
                if (fromData.segments != null) {
                    int lastIndex = fromData.segments.size() - 1;
                    if (fromData.segments.get(0) != null) {
                        fromData.segments.get(lastIndex);
                    }
                }

                if (fromData.multiAirlineFlag) {
                    if (this.companyLogo2 != null) {
                        List<AirTicketProduct.FlightSegment> returnSegments = fromData.segments;
                        if (returnSegments != null && returnSegments.size() > 0) {
                            String logoUrl = AirlineLogoCache.getLogoUrl(returnSegments.get(0).airLine);
                            if (logoUrl != null) {
                                this.companyLogo2.setVisibility(View.VISIBLE);
                                JDImageUtils.displayImage(logoUrl, this.companyLogo2);
                            } else {
                                this.companyLogo2.setVisibility(View.GONE);
                            }
                        } else {
                            this.companyLogo2.setVisibility(View.GONE);
                        }
                    }
                } else if (this.companyLogo2 != null) {
                    String logoUrl = AirlineLogoCache.getLogoUrl(fromData.airFlightNo);
                    if (logoUrl == null) {
                        this.companyLogo2.setVisibility(View.GONE);
                    } else {
                        this.companyLogo2.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(logoUrl, this.companyLogo2);
                    }
                }
                List<AirTicketProduct.FlightSegment> returnSegmentList = fromData.segments;
                int k = 0;
                while (returnSegmentList != null && k < returnSegmentList.size()) {
                    AirTicketProduct.FlightSegment segment = returnSegmentList.get(k);
                    if (segment != null && segment.stop > 0) {
                        if (returnStopOverInfo == null) {
                            returnStopOverInfo = new StringBuilder("经停");
                        }
                        List<AirTicketProduct.StopOverInfo> returnStopOvers = segment.stopOvers;
                        int i3 = 0;
                        while (returnStopOvers != null && i3 < returnStopOvers.size()) {
                            AirTicketProduct.StopOverInfo info = returnStopOvers.get(i3);
                            String cityName = info != null ? info.cityName : "";
                            if (!TextUtils.isEmpty(cityName)) {
                                if (returnStopOverInfo.length() >= 3) {
                                    returnStopOverInfo.append(',');
                                }
                                returnStopOverInfo.append(cityName);
                            }
                            i3++;
                        }
                    }
                    k++;
                }
                // Segments from every option of every journey are collected, so updateLayoverInfo
                // sees the whole trip on round trips.
                List<AirTicketProduct.FlightSegment> allSegments = new ArrayList<>();
                for (AirTicketProduct.Journey journey : flightDetail.journeys) {
                    List<AirTicketProduct.JourneyOption> options = journey.getOptions();
                    if (options != null && options.size() > 0) {
                        for (AirTicketProduct.JourneyOption journeyOption : options) {
                            if (journeyOption.segments != null && journeyOption.segments.size() > 0) {
                                allSegments.addAll(journeyOption.segments);
                            }
                        }
                    }
                }
                updateLayoverInfo(allSegments);
            } else {
                this.returnDetailLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // Only one-way trips expand segments into singleLayout; updateFlightDetails also feeds the
        // go segments to updateLayoverInfo.
        if (FlightDetailStore.getOneWay()) {
            updateFlightDetails(goData);
        }

        if ("0".equals(goData.transferCount)) {
            if (FlightDetailStore.getOneWay()) {
            } else if ("0".equals(fromData.transferCount)) {
            }
        }


        // The list is refreshed from the store here, so passengers added on the picker screen
        // appear on resume.
        passengerAdapter.updatePassengers(FlightDetailStore.getPassengers());
        AirTicketProduct.CabinInfo selectedFare = FlightDetailStore.getSelectedFare();

        // The cabin label shows only the first physical cabin name.
        if (selectedFare.physicalCabinNames != null && selectedFare.physicalCabinNames.size() > 0) {
            this.classNoText.setText(selectedFare.physicalCabinNames.get(0));
        }


        // Seat counts of 1 to 8 become the passenger cap; 9 or more, or 0 and below, hide the
        // seat-limit views. Example: seats "3" sets maxPassengers to 3 and posts the seats-left
        // update. A value that cannot be parsed is ignored and the cap stays unchanged.
        try {
            String seatstr = selectedFare.seats;
            if (!TextUtils.isEmpty(seatstr)) {
                int seatnum = Integer.parseInt(seatstr);
                if (seatnum >= 9 || seatnum <= 0) {
                    boardInfo.setVisibility(View.GONE);
                    subSeatNum.setVisibility(View.GONE);
                } else {
                    maxPassengers = Integer.parseInt(seatstr);
                    refreshSeatLimit();
                }
            }

        } catch (Exception e) {

        }
        // The passenger count header and the list container are visible only while at least one
        // passenger is added.
        if (FlightDetailStore.getPassengerSize() > 0) {
            this.boardNumInfo.setVisibility(View.VISIBLE);
            this.boarderNumText.setText(String.valueOf(FlightDetailStore.getPassengerSize()));
            this.contactsList.setVisibility(View.VISIBLE);
        } else {
            this.boardNumInfo.setVisibility(View.GONE);
            this.contactsList.setVisibility(View.GONE);
        }

        // Each tag label needs both a title and a highlight from the store's lookup; if either is
        // empty the label is hidden, otherwise the two parts are drawn in two colours.
        if (FlightDetailStore.hasSpecialTag()) {

            TextView subcheckinLabel = (TextView) findViewById(R.id.tv_flight_label_share);
            TextView transitVisaLabel = (TextView) findViewById(R.id.flight_label_transit_visa);
            String subCheckinTitle = FlightDetailStore.lookupValue(FlightConstants.codeFive);
            String subCheckinHighlight = FlightDetailStore.lookupAltValue(FlightConstants.codeFive);
            String transitVisaTitle = FlightDetailStore.lookupValue(FlightConstants.codeTwo);
            String transitVisaHighlight = FlightDetailStore.lookupAltValue(FlightConstants.codeTwo);

            if (TextUtils.isEmpty(subCheckinTitle) || TextUtils.isEmpty(subCheckinHighlight)) {
                subcheckinLabel.setVisibility(View.GONE);
            } else {
                FlightTextUtils.setTwoColorText(subCheckinTitle, subCheckinHighlight, subcheckinLabel);
            }
            if (TextUtils.isEmpty(transitVisaTitle) || TextUtils.isEmpty(transitVisaHighlight)) {
                transitVisaLabel.setVisibility(View.GONE);
            } else {
                FlightTextUtils.setTwoColorText(transitVisaTitle, transitVisaHighlight, transitVisaLabel);
            }
        }
    }


    /**
     * Rebuilds the one-way segment rows. singleLayout is cleared first and flightItemViews is
     * replaced, so repeated calls do not duplicate rows. A null option gives no rows, but
     * StopInfoBinder still runs on the empty list.
     */
    private void updateFlightDetails(AirTicketProduct.JourneyOption data) {
        this.singleLayout.removeAllViews();
        List<AirTicketProduct.FlightSegment> details = null;
        if (data != null) {
            details = data.segments;
        }
        updateLayoverInfo(details);
        this.flightItemViews = new ArrayList<>();
        String prevArrDate = "";
        int i = 0;
        while (details != null && i < details.size()) {
            AirTicketProduct.FlightSegment item = details.get(i);
            View customView = LinearLayout.inflate(this, R.layout.flight_fly_detail_top_item_int, null);
            this.flightItemViews.add(customView);
            // The row's tag is airline code plus flight number, which lets other code find the row
            // for a given flight.
            customView.setTag(item.airLine + item.airFlightNo);

            FlightDetailStore.bindCompanyView(customView, item);

            SimpleDraweeView mCompanyLogo = (SimpleDraweeView) customView
                    .findViewById(R.id.flight_company_logo);

            TextView mAirline = (TextView) customView
                    .findViewById(R.id.detail_airline);
            TextView mFlightNo = (TextView) customView
                    .findViewById(R.id.detail_flightno);
            TextView mPlane = (TextView) customView
                    .findViewById(R.id.detail_plane);
            TextView mDepTime = (TextView) customView
                    .findViewById(R.id.detail_deptime);
            TextView mArrTime = (TextView) customView
                    .findViewById(R.id.detail_arrtime);
            TextView mDepAirdrome = (TextView) customView
                    .findViewById(R.id.detail_depAirdrome);
            TextView mArrAirdrome = (TextView) customView
                    .findViewById(R.id.detail_arrAirdrome);
            TextView mstopPlace = (TextView) customView.findViewById(R.id.stop_place);
            TextView mSpendTime = (TextView) customView.findViewById(R.id.spend_time);
            TextView mDepDate = (TextView) customView.findViewById(R.id.detail_depDate);
            View airLineFlightNo = customView.findViewById(R.id.detail_airline_flightno);
            TextView stopLabel = (TextView) customView.findViewById(R.id.tv_stop_label);
            SimpleDraweeView iconSplit = (SimpleDraweeView) customView.findViewById(R.id.iv_flight_detail_spilt);
            TextView spendPlace = (TextView) customView.findViewById(R.id.spend_place);
            TextView spendTimeAll = (TextView) customView.findViewById(R.id.spend_time_all);
            TextView mOneDayMoreDep = (TextView) customView.findViewById(R.id.tv_onedaymore_dep);
            TextView mOneDayMoreArr = (TextView) customView.findViewById(R.id.tv_onedaymore_arr);

            // The departure date is shown with its weekday added by DateUtils.appendWeekday.
            mDepDate.setText(DateUtils.appendWeekday(item.depDate));

            mAirline.setText(item.airLineName);


            String logourl = AirlineLogoCache.getLogoUrl(item.airLine);
            mCompanyLogo.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(logourl, mCompanyLogo);

            mFlightNo.setText(item.airLine + item.airFlightNo);
            mPlane.setText(item.plane);
            mDepTime.setText(item.depTime);

            // Terminal codes are appended straight after the airport names with no separator.
            mDepAirdrome.setText(item.depAirportName + item.termdep);
            mArrTime.setText(item.arrTime);

            mArrAirdrome.setText(item.arrAirportName + item.termarr);
            mSpendTime.setText(item.duration);


            mstopPlace.setText(item.depCityName);

            // Every row shows the same total duration of the whole option, not of its own segment.
            spendTimeAll.setText(data.durationShow);

            // prevArrDate starts empty and then holds the previous segment's arrival date. The departure
            // badge therefore shows the day gap since the last arrival. For example, an arrival on
            // the 1st and a departure on the 2nd show "+1天".
            int deltaDayDep = DateUtils.daysBetweenStrings(prevArrDate, item.depDate);
            if (deltaDayDep > 0) {

                mOneDayMoreDep.setVisibility(View.VISIBLE);
                mOneDayMoreDep.setText(new StringBuilder().append("+").append(deltaDayDep).append("天"));
            } else {
                mOneDayMoreDep.setVisibility(View.GONE);
            }

            // The arrival badge counts days within one segment. Example: departing late on day 1
            // and landing on day 2 shows "+1天".
            int deltaDayArr = DateUtils.daysBetweenStrings(item.depDate, item.arrDate);
            if (deltaDayArr > 0) {

                mOneDayMoreArr.setVisibility(View.VISIBLE);
                mOneDayMoreArr.setText(new StringBuilder().append("+").append(deltaDayArr).append("天"));
            } else {
                mOneDayMoreArr.setVisibility(View.GONE);
            }

            if (Log.D) {
                Log.d("IntFlightDetailActivity", "deltaDayDep: " + deltaDayDep + ", deltaDayArr: " + deltaDayArr);
            }
            prevArrDate = item.arrDate;

            // With several segments, the first row enlarges departure text, the last row enlarges
            // arrival text, and middle rows stay small, each with its matching connector line. A
            // single segment enlarges both ends and uses the full line.
            if (details.size() > 1) {

                if (i == 0) {

                    mDepTime.setTextSize(18);
                    mArrTime.setTextSize(14);
                    mDepAirdrome.setTextSize(16);
                    mArrAirdrome.setTextSize(14);
                    iconSplit.setImageResource(R.drawable.flight_transfer_line_up);

                } else if (i == details.size() - 1) {


                    mDepTime.setTextSize(14);
                    mArrTime.setTextSize(18);
                    mDepAirdrome.setTextSize(14);
                    mArrAirdrome.setTextSize(14);
                    iconSplit.setImageResource(R.drawable.flight_transfer_line_down);

                } else {

                    mDepTime.setTextSize(14);
                    mArrTime.setTextSize(14);
                    mDepAirdrome.setTextSize(14);
                    mArrAirdrome.setTextSize(14);
                    iconSplit.setImageResource(R.drawable.flight_transfer_line_middle);

                }
            } else {
                mDepTime.setTextSize(18);
                mArrTime.setTextSize(18);
                mDepAirdrome.setTextSize(16);
                mArrAirdrome.setTextSize(16);
                iconSplit.setImageResource(R.drawable.flight_transfer_line_full);
            }
            // Stop cities are joined with commas, skipping empty names; segments with no stop hide
            // the label and clear the place text.
            if (item.stop > 0) {
                stopLabel.setVisibility(View.VISIBLE);
                StringBuilder stopText = new StringBuilder();
                List<AirTicketProduct.StopOverInfo> stopOvers = item.stopOvers;
                int idx = 0;
                while (stopOvers != null && idx < stopOvers.size()) {
                    AirTicketProduct.StopOverInfo s = stopOvers.get(idx);
                    String city = s != null ? s.cityName : "";
                    if (!TextUtils.isEmpty(city)) {
                        if (stopText.length() > 0) {
                            stopText.append(',');
                        }
                        stopText.append(city);
                    }
                    idx++;
                }
                spendPlace.setText(stopText.toString());
                spendPlace.setVisibility(View.VISIBLE);
            } else {
                spendPlace.setText("");
                stopLabel.setVisibility(View.GONE);
            }
            LinearLayout mDetailMore = (LinearLayout) customView.findViewById(R.id.int_flight_detail_more_middle);
            // Only the first row shows the airline and flight number; later rows show the
            // connection stay instead, turning the unit words into h and m. Example: a stay of
            // 2小时30分 shows as 停留2h30m.
            if (i == 0) {
                airLineFlightNo.setVisibility(View.VISIBLE);
                mDetailMore.setVisibility(View.GONE);
            } else {
                airLineFlightNo.setVisibility(View.GONE);
                mDetailMore.setVisibility(View.VISIBLE);
                ((TextView) customView.findViewById(R.id.int_flight_middle_turn_time)).setText("停留" + item.stayTime.replaceAll("小时", "h").replaceAll("分", "m"));
            }
            ImageView typeImageView = (ImageView) customView.findViewById(R.id.detail_type);

            // One-way rows show a date icon; otherwise the first row gets the outbound icon and
            // later rows the connection icon.
            if (FlightDetailStore.getOneWay()) {
                typeImageView.setImageResource(R.drawable.flight_tickets_date_icon);
            } else {
                typeImageView.setVisibility(View.VISIBLE);
                if (i == 0) {
                    typeImageView.setImageResource(R.drawable.int_flight_noti_icon_go);

                } else {
                    typeImageView.setImageResource(R.drawable.flight_noti_icon_turn);
                }
            }
            this.singleLayout.addView(customView);
            i++;
        }
        // StopInfoBinder fills extra stop details into the rows just built, using the store's
        // extra list.
        List<ContactInfo> extraList = FlightDetailStore.getExtraList();
        StopInfoBinder infoBinder = new StopInfoBinder(this.flightItemViews, extraList);
        infoBinder.fillStopInfo();

    }

    /**
     * Finds the latest arrival date across the given segments, but only while lastDepartureDate is
     * still empty; once set, later calls leave it alone. A segment with a null arrival date leaves
     * the field empty, so the next segment's date is taken as the start.
     */
    private void updateLayoverInfo(List<AirTicketProduct.FlightSegment> flightSegments) {
        if (flightSegments != null && flightSegments.size() > 0 && TextUtils.isEmpty(lastDepartureDate)) {
            Iterator<AirTicketProduct.FlightSegment> segmentIterator = flightSegments.iterator();
            while (segmentIterator.hasNext()) {
                AirTicketProduct.FlightSegment segment = segmentIterator.next();
                boolean isDateEmpty = TextUtils.isEmpty(lastDepartureDate);
                if (isDateEmpty) {
                    lastDepartureDate = segment.arrDate;
                } else if (segment.arrDate != null && DateUtils.compareDateStrings(segment.arrDate, lastDepartureDate) > 0) {
                    lastDepartureDate = segment.arrDate;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All bound views route here; the price popup's submit button uses this same path, so its
        // submit behaves exactly like the bottom bar.
        int viewId = v.getId();
        if (viewId == R.id.back_arrow_icon) {
            showCancelConfirm("您的订单还没提交，确定离开?");

        } else if (viewId == R.id.show_detail_price) {
            // The popup is rebuilt on every tap, so its figures always come from the store's
            // current values.
            this.priceWindow = null;
            if (this.priceWindow == null) {
                View mPopupWindowView = getLayoutInflater().inflate(R.layout.flight_detail_price_popup_window_layout, null);
                this.priceWindow = new PopupWindow(mPopupWindowView, -1, -2, true);
                this.priceWindow.setTouchable(true);
                this.priceWindow.setOutsideTouchable(true);
                this.priceWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                this.priceWindow.setAnimationStyle(R.style.flight_filter_anim_bottombar);
                this.priceWindow.getContentView().setFocusableInTouchMode(true);
                this.priceWindow.getContentView().setFocusable(true);
                this.priceWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
                this.priceWindow.setOnDismissListener(new DismissListener());

                LinearLayout tripLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.trip_layout);
                LinearLayout insuranceLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.insurance_layout);
                LinearLayout itineraryLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.itinerary_layout);
                LinearLayout couponLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.coupon_layout);


                LinearLayout huiLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.hui_layout);
                LinearLayout pcHuiLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.pc_hui_layout);
                huiLayout.setVisibility(View.GONE);
                pcHuiLayout.setVisibility(View.GONE);

                View mTripView = getLayoutInflater().inflate(R.layout.flight_detail_price_trip_layout, null);
                View mTripTag = (TextView) mTripView.findViewById(R.id.trip_type);
                mTripTag.setVisibility(View.GONE);
                TextView mAdtPriceText = (TextView) mTripView.findViewById(R.id.adt_price_text);
                TextView mAdtNumText = (TextView) mTripView.findViewById(R.id.adt_num_text);
                TextView mAdtTaxNameText = (TextView) mTripView.findViewById(R.id.adt_tax_name_text);
                TextView mAdtTaxPriceText = (TextView) mTripView.findViewById(R.id.adt_tax_price_text);
                TextView mAdtTaxNumText = (TextView) mTripView.findViewById(R.id.adt_tax_num_text);

                mAdtTaxNameText.setText("税费");
                mAdtPriceText.setText(getString(R.string.jdtravel_flight_detail_price, (int) FlightDetailStore.getAdultPrice()));
                // Adult rows count passenger size minus countSelectedPassengers, and the child
                // rows use countSelectedPassengers itself. Example: three passengers with one
                // counted show adults ×2 and child ×1.
                mAdtNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailStore.getPassengerSize()
                        - FlightDetailStore.countSelectedPassengers()));

                mAdtTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price, (int) FlightDetailStore.getAdultTax()));
                mAdtTaxNumText.setText(getString(R.string.jdtravel_flight_num, FlightDetailStore.getPassengerSize()
                        - FlightDetailStore.countSelectedPassengers()));

                RelativeLayout mChdPriceLayout = (RelativeLayout) mTripView.findViewById(R.id.chd_price_layout);
                RelativeLayout mChdTaxLayout = (RelativeLayout) mTripView.findViewById(R.id.chd_tax_layout);
                RelativeLayout mInfPriceLayout = (RelativeLayout) mTripView.findViewById(R.id.inf_price_layout);
                RelativeLayout mInfTaxLayout = (RelativeLayout) mTripView.findViewById(R.id.inf_tax_layout);
                mInfPriceLayout.setVisibility(View.GONE);
                mInfTaxLayout.setVisibility(View.GONE);

                // Child fare and tax rows appear only when countSelectedPassengers is above zero.
                if (FlightDetailStore.countSelectedPassengers() > 0) {
                    mChdPriceLayout.setVisibility(View.VISIBLE);
                    mChdTaxLayout.setVisibility(View.VISIBLE);
                    TextView mChdPriceText = (TextView) mTripView.findViewById(R.id.chd_price_text);
                    TextView mChdNumText = (TextView) mTripView.findViewById(R.id.chd_num_text);
                    TextView mChdTaxNameText = (TextView) mTripView.findViewById(R.id.chd_tax_name_text);
                    TextView mChdTaxPriceText = (TextView) mTripView.findViewById(R.id.chd_tax_price_text);
                    TextView mChdTaxNumText = (TextView) mTripView.findViewById(R.id.chd_tax_num_text);


                    mChdTaxNameText.setText("税费");
                    mChdPriceText.setText(getString(R.string.jdtravel_flight_detail_price,
                            (int) FlightDetailStore.getChildPrice()));
                    mChdNumText.setText(getString(R.string.jdtravel_flight_num,
                            FlightDetailStore.countSelectedPassengers()));
                    mChdTaxPriceText.setText(getString(R.string.jdtravel_flight_detail_price,
                            (int) FlightDetailStore.getChildTax()));
                    mChdTaxNumText.setText(getString(R.string.jdtravel_flight_num,
                            FlightDetailStore.countSelectedPassengers()));
                } else {
                    mChdPriceLayout.setVisibility(View.GONE);
                    mChdTaxLayout.setVisibility(View.GONE);

                }
                tripLayout.addView(mTripView);

                ArrayList<InsuranceItem> insuranceList = FlightDetailStore.getExtraItems();
                if (insuranceList == null) {
                    insuranceLayout.setVisibility(View.GONE);
                } else {
                    // Each selected insurance item gets a row priced per unit with the store's
                    // passenger-slot count as quantity; the section is hidden when none is
                    // selected or the list is null.
                    int passengerSlot = FlightDetailStore.getPassengerSlots();
                    int count = 0;
                    for (int i = 0; i < insuranceList.size(); i++) {
                        InsuranceItem insuranceItem = insuranceList.get(i);
                        if (insuranceItem != null && insuranceItem.selected) {
                            View mInsuranceView = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
                            TextView mInsuranceNameText = (TextView) mInsuranceView.findViewById(R.id.name_text);
                            TextView mInsurancePriceText = (TextView) mInsuranceView.findViewById(R.id.price_text);
                            TextView mInsuranceNumText = (TextView) mInsuranceView.findViewById(R.id.num_text);

                            mInsuranceNameText.setText(insuranceItem.name);
                            mInsurancePriceText.setText(getString(R.string.jdtravel_flight_detail_price, insuranceItem.price));
                            mInsuranceNumText.setText(getString(R.string.jdtravel_flight_num, String.valueOf(passengerSlot)));
                            mInsuranceNumText.setVisibility(View.VISIBLE);
                            insuranceLayout.addView(mInsuranceView);
                            count++;
                        }
                    }
                    if (count == 0) {
                        insuranceLayout.setVisibility(View.GONE);
                    } else {
                        insuranceLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The mailed itinerary and insurance reimbursement rows are always listed at a
                // price of 0.
                View mItineraryView1 = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
                TextView mItineraryNameText1 = (TextView) mItineraryView1.findViewById(R.id.name_text);
                TextView mItineraryPriceText1 = (TextView) mItineraryView1.findViewById(R.id.price_text);

                mItineraryNameText1.setText("邮寄行程单");
                mItineraryPriceText1.setText(getString(R.string.jdtravel_flight_detail_price, 0));
                itineraryLayout.addView(mItineraryView1);

                View mItineraryView2 = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
                TextView mItineraryNameText2 = (TextView) mItineraryView2.findViewById(R.id.name_text);
                TextView mItineraryPriceText2 = (TextView) mItineraryView2.findViewById(R.id.price_text);

                mItineraryNameText2.setText("保险报销");
                mItineraryPriceText2.setText(getString(R.string.jdtravel_flight_detail_price, 0));
                itineraryLayout.addView(mItineraryView2);
                // The coupon row shows the store's coupon discount only while a coupon is
                // selected.
                if (FlightDetailStore.getCouponSelected()) {
                    View mCouponView1 = getLayoutInflater().inflate(R.layout.flight_detail_price_item_layout, null);
                    TextView mCouponNameText1 = (TextView) mCouponView1.findViewById(R.id.name_text);
                    TextView mCouponPriceText1 = (TextView) mCouponView1.findViewById(R.id.price_text);

                    mCouponNameText1.setText("优惠券");
                    mCouponPriceText1.setText(getString(R.string.jdtravel_flight_detail_coupon_price,
                            FlightDetailStore.getCouponDiscount()));
                    couponLayout.addView(mCouponView1);
                    couponLayout.setVisibility(View.VISIBLE);
                } else {
                    couponLayout.setVisibility(View.GONE);
                }

                TextView allPriceText = (TextView) mPopupWindowView.findViewById(R.id.count_all_price);
                TextView boardSizeText = (TextView) mPopupWindowView.findViewById(R.id.count_board_size);
                TextView mSubSeatnum = (TextView) mPopupWindowView.findViewById(R.id.sub_seatnum);
                LinearLayout submitOrderLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.submit_order);
                LinearLayout detailPrice = (LinearLayout) mPopupWindowView.findViewById(R.id.show_detail_price);
                // The popup's own bottom bar repeats the net total, passenger count and, below 9,
                // the seats left.
                allPriceText.setText(getString(R.string.jdtravel_flight_detail_price, CalculationUtil.resultDecimalFormat(FlightDetailStore.getNetPrice())));
                boardSizeText.setText(getString(R.string.jdtravel_flight_boarder_num, FlightDetailStore.getPassengerSize()));
                if (maxPassengers < 9) {
                    mSubSeatnum.setVisibility(View.VISIBLE);
                    mSubSeatnum.setText(this.getString(R.string.jdtravel_flight_left_num, maxPassengers));
                } else {
                    mSubSeatnum.setVisibility(View.GONE);
                }

                submitOrderLayout.setOnClickListener(this);
                detailPrice.setOnClickListener(this.showDetailPriceListener);
            }
            // The window is dimmed to half alpha while the popup is open; DismissListener restores
            // full alpha.
            WindowUtils.setBackgroundAlpha(this, 0.5f);
            this.priceWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.priceWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            this.priceWindow.showAtLocation((View) findViewById(R.id.detail_current_view), Gravity.BOTTOM, 0, 0);

        } else if (viewId == R.id.detail_quan_info || viewId == R.id.help_info_rule) {
            showRulesDialog(FlightDetailStore.getSelectedFare());


        } else if (viewId == R.id.detail_add_person) {
            JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_PeoplePlus", ((Object) this).getClass().getSimpleName(),
                    "AirTicket_FillOrder");
            // While blocked, taps do nothing. At 9 passengers a warning shows and taps are blocked
            // for 1000 ms. Below that, the passenger picker opens with request code 201 only for a
            // logged-in user; a user who is not logged in gets no response.
            if (!this.addPersonBlocked) {
                if (this.passengerAdapter.getCount() >= 9) {
                    DialogHelper.showKnownDialog(this,
                            "最多只能添加9个乘机人");
                    this.addPersonBlocked = true;
                    post(new AddPersonUnlockRunnable(this), 1000);
                } else if (LoginUserBase.hasLogin()) {

                    Intent passengerIntent = new Intent(this,
                            IntBoarderListActivity.class);
                    passengerIntent.putExtra("maxseat", maxPassengers);
                    passengerIntent.putExtra("last_dep_date", lastDepartureDate);
                    this.startActivityForResult(passengerIntent, 201);
                }

            }

        } else if (viewId == R.id.jdtravel_contact_icon) {
            JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_LinkmanIcon", ((Object) this).getClass().getSimpleName(),
                    "AirTicket_FillOrder");

            Intent linkmanIntent = new Intent(this, LinkmanListActivity.class);
            startActivityForResult(linkmanIntent, 105);

        } else if (viewId == R.id.jdtravel_insurance_invoices) {

        } else if (viewId == R.id.jdtravel_delivery) {
            JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Address", ((Object) this).getClass().getSimpleName(),
                    "AirTicket_FillOrder");

            // The previous address and user info are passed back so the address list can preselect
            // them. The result comes back under request code 1000.
            Intent addressIntent = new Intent();
            if (selectedAddress != null) {
                addressIntent.putExtra("UserAddress", selectedAddress);
            }
            if (selectedUserInfo != null) {
                addressIntent.putExtra(UserInfo.class.getSimpleName(), selectedUserInfo);
            }
            DeepLinkCommonHelper.startActivityForResult(this, "editorderaddresslist", addressIntent.getExtras(), 1000);

        } else if (viewId == R.id.jdtravel_coupon_layout) {
            JDMtaUtils.onClickWithPageId(this, "AirTicket_Order_Coupons", ((Object) this).getClass().getSimpleName(),
                    "AirTicket_FillOrder");

            Intent intent = new Intent(this, FlightUseCouponListActivity.class);
            startActivityForResult(intent, 104);

        } else if (viewId == R.id.submit_order) {

            // Builds the channel tag from delivery state, trip type and whether contactEmail was
            // already known before this tap, then a fixed suffix. Example: delivery unchecked,
            // one-way, no email gives "off_国际_单程_0_0_1_-100_0".
            String prefix = deliveryCheck.isChecked() ? "on_" : "off_";
            String channel = prefix + "国际_";
            if (FlightDetailStore.getOneWay()) {
                channel += "单程";
            } else {
                channel += "往返";
            }

            if (TextUtils.isEmpty(contactEmail)) {
                channel += "_0";
            } else {
                channel += "_1";
            }
            channel += "_0" + "_1_-100_0";

            FlightDetailStore.setSelectedChannel(channel);

            // Data-ready or loaded means a submit is already under way, so the tap is ignored.
            if (FlightDetailStore.getDataReady() || FlightDetailStore.getLoaded()) {

            } else {
                // The button is disabled and EnableButtonRunnable2 is posted 1000 ms later to stop
                // double taps; every failing check below also re-enables it at once.
                submitOrderLayout.setEnabled(false);
                post(new EnableButtonRunnable2(this), 1000);
                // Field text is read back only for values the user typed; masked values from the
                // contact picker keep the real number or email already held in the fields.
                if ("true".equals(mobileTypeFlag)) {
                    contactMobile = AgeUtil.getTrimmedText(phoneEdit);
                }
                if ("true".equals(emailTypeFlag)) {
                    contactEmail = AgeUtil.getTrimmedText(emailEdit);
                }

                // Passenger checks run in this order, and each stops at its own message: none
                // added; children on a fare with zero child price; more than 9; only counted
                // passengers, with no adults; duplicate names; and the store's selection check
                // tied to the adult-age tip. Then the contact name is checked.
                if (FlightDetailStore.getPassengers().isEmpty()) {
                    DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_overseas_order_passenger_invalid));
                    submitOrderLayout.setEnabled(true);
                } else if ((int) FlightDetailStore.getChildPrice() == 0 && FlightDetailStore.hasSelectedPassenger(FlightDetailStore.getPassengers())) {
                    DialogHelper.showKnownDialog(this, "此价格不支持儿童票购买，请重新选择");
                    submitOrderLayout.setEnabled(true);
                } else if (FlightDetailStore.getPassengers().size() > 9) {
                    DialogHelper.showKnownDialog(this, ErrorTipsHelper.getPsgNumLimit());
                    submitOrderLayout.setEnabled(true);
                } else if (FlightDetailStore.countSelectedPassengers() == FlightDetailStore.getPassengerSize()) {
                    DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_overseas_order_onlychild_invalid));
                    submitOrderLayout.setEnabled(true);
                } else if (FlightDetailStore.hasDuplicatePassenger(FlightDetailStore.getPassengers())) {
                    DialogHelper.showKnownDialog(this, ErrorTipsHelper.getPsgNameLimit());
                    submitOrderLayout.setEnabled(true);
                } else if (FlightDetailStore.checkPassengerSelection(FlightDetailStore.getPassengers())) {
                    DialogHelper.showKnownDialog(this, ErrorTipsHelper.getAdultAgeLimit());
                    submitOrderLayout.setEnabled(true);
                } else if (AgeUtil.isInputEmpty(this.nameEdit)) {

                    showFieldError(nameEdit, "请将联系人信息填写完整");
                    submitOrderLayout.setEnabled(true);
                } else {
                    try {
                        // Length is measured in GBK bytes, where a Chinese character counts 2 and
                        // an ASCII letter 1. So two Chinese characters (4 bytes) pass, "Tom" (3
                        // bytes) fails, and anything over 30 bytes fails.
                        if (AgeUtil.getTrimmedText(nameEdit).getBytes("GBK").length < 4) {
                            showFieldError(nameEdit, "输入信息不正确,联系人姓名不能少于4个字符");
                            submitOrderLayout.setEnabled(true);
                            return;
                        }
                        if (AgeUtil.getTrimmedText(nameEdit).getBytes("GBK").length > 30) {
                            showFieldError(nameEdit, getString(R.string.jdtravel_overseas_order_fullname_exceed_30_letters));
                            submitOrderLayout.setEnabled(true);
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The mobile and email are each checked first for presence and then for
                    // format; the dialog's button returns focus to the failing field.
                    if (TextUtils.isEmpty(contactMobile)) {
                        showFieldError(phoneEdit, "请将联系人信息填写完整");
                        submitOrderLayout.setEnabled(true);
                    } else if (!AgeUtil.isValidMobile(contactMobile)) {
                        showFieldError(phoneEdit, getString(R.string.jdtravel_order_phone_invalid));
                        submitOrderLayout.setEnabled(true);
                    } else if (TextUtils.isEmpty(contactEmail)) {
                        showFieldError(emailEdit, "请将联系人信息填写完整");
                        submitOrderLayout.setEnabled(true);
                    } else if (!AgeUtil.isValidEmail(contactEmail)) {
                        showFieldError(emailEdit, getString(R.string.jdtravel_order_email_invalid));
                        submitOrderLayout.setEnabled(true);
                    } else {
                        // Contact values and type flags are saved before the address check, so
                        // they survive even if the user must still fix the address.
                        FormFieldWriter.putValue(this, "name", AgeUtil.getTrimmedText(nameEdit));
                        FormFieldWriter.putValue(this, "mobile", contactMobile);
                        FormFieldWriter.putValue(this, "email", contactEmail);
                        FormFieldWriter.putValue(this, "isMobileType", mobileTypeFlag);
                        FormFieldWriter.putValue(this, "isEmailType", emailTypeFlag);

                        // The address is required only when the delivery info has hasDelivery set.
                        if (FlightDetailStore.getPriceFilter() != null && FlightDetailStore.getPriceFilter().hasDelivery && !isAddressComplete()) {
                            DialogHelper.showKnownDialog(this, "请将配送地址信息填写完整");
                            submitOrderLayout.setEnabled(true);
                            return;
                        }


                        ContactInfo2 contactTemp = new ContactInfo2();
                        contactTemp.name = AgeUtil.getTrimmedText(nameEdit);
                        contactTemp.mobile = contactMobile;
                        contactTemp.email = contactEmail;
                        FlightDetailStore.setSearchParams(contactTemp);

                        // Final routing: a selected coupon leads to the pay password, either
                        // directly when all coupons are used or through dialog 2002. A flagged
                        // refresh submits the order straight away. Otherwise the data is marked
                        // ready and a cabin check with progress is sent.
                        if (FlightDetailStore.getCouponSelected()) {
                            if (FlightDetailStore.getUseAllCoupons()) {
                                showPayPasswordDialog(null);
                            } else {
                                showDialog(2002);
                            }
                        } else if (this.needsOrderRefresh) {
                            orderPresenter.submitOrder();
                        } else {
                            FlightDetailStore.setDataReady(true);
                            checkCabin(buildTicketRuleJson(), true);
                        }
                    }
                }
            }
        } else if (viewId == R.id.delete_btn) {
            // The row's tag holds its passenger. Its index is read before removal, because
            // removing the passenger from the store shifts the positions of the ones after it.
            RelativeLayout parent = (RelativeLayout) v.getParent();
            PassengerInfo passenger = (PassengerInfo) parent.getTag();

            int index = FlightDetailStore.indexOfPassenger((Object) passenger);
            FlightDetailStore.removePassenger(passenger);
            this.contactsList.removeViewAt(index);
            refreshFlightInfo();

        } else if (viewId == R.id.rl_flight_int_detail_more) {
            FlightDetailPopup mDetailPopup = new FlightDetailPopup(this);
            mDetailPopup.setAnimationStyle(R.style.popup_anim_alpha_style);
            mDetailPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDetailPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDetailPopup.showAtLocation((View) findViewById(R.id.detail_current_view), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }


    @Override
    public final void onPassengerRemoved(PassengerInfo passenger) {
        // After a removal the total changes, so a selected coupon is dropped with a notice. The
        // coupon view, baseline amount, insurance quantities and total text are then refreshed in
        // that order.
        FlightDetailStore.removePassenger(passenger);
        refreshFlightInfo();
        if (FlightDetailStore.getCouponSelected()) {
            DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_coupons_change));
            FlightDetailStore.resetCouponSelection();
        }
        showCouponView2();
        this.lastCouponAmount = (int) FlightDetailStore.getTotalPrice();
        updateInsuranceCounts();
        updatePriceText();
    }

    @Override
    public final void onSelectionChanged() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 4 is KeyEvent.KEYCODE_BACK; the back key asks for confirmation instead of leaving at
        // once, and the event is consumed.
        if (keyCode == 4) {
            showCancelConfirm("您的订单还没提交，确定离开?");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The shared delivery info in the store is reset, so the next order form starts without
        // this form's address.
        FlightDetailStore.resetPriceFilter();
    }

    void showNoticeDialog(String title, String message) {
        // Any dialog already open through DialogHelper is dismissed first, so only one notice is
        // visible at a time.
        DialogHelper.dismissDialog();
        JDDialog jdDialog = DialogHelper.createDialog(this, title, message, "我知道了");
        jdDialog.setOnLeftButtonClickListener(new ActivityDialogDismissListener(this, jdDialog));
        jdDialog.setCancelable(true);
        jdDialog.setCanceledOnTouchOutside(false);
        jdDialog.show();
    }

    private void showRulesDialog(AirTicketProduct.CabinInfo cabinInfo) {
        // Each rule starts with a default text and is replaced only by a non-empty value from the
        // fare's rules. Without rules, the purchase notice becomes empty and is left out.
        String stayRule = "以航空公司最新公布为准。";
        String changeRule = "以航空公司最新公布为准。";
        String refundRule = "以航空公司最新公布为准。";
        String noShowRule = "以航空公司最新公布为准。";
        String purchaseNotice;
        if (cabinInfo != null && cabinInfo.rule != null) {
            if (!TextUtils.isEmpty(cabinInfo.rule.limitRule)) {
                stayRule = cabinInfo.rule.limitRule;
            }
            if (!TextUtils.isEmpty(cabinInfo.rule.endorseRule)) {
                changeRule = cabinInfo.rule.endorseRule;
            }
            if (!TextUtils.isEmpty(cabinInfo.rule.refundRule)) {
                refundRule = cabinInfo.rule.refundRule;
            }
            if (!TextUtils.isEmpty(cabinInfo.rule.noshowRule)) {
                noShowRule = cabinInfo.rule.noshowRule;
            }
            purchaseNotice = cabinInfo.rule.ticketNotice;
        } else {
            stayRule = "以航空公司最新公布为准。";
            purchaseNotice = "";
            changeRule = "以航空公司最新公布为准。";
        }

        StringBuilder baggageBuilder = new StringBuilder("");
        if (cabinInfo != null) {
            if (cabinInfo.airPriceInfos != null && !cabinInfo.airPriceInfos.isEmpty() && cabinInfo.airPriceInfos.get(0) != null) {
                if (cabinInfo.airPriceInfos.get(0).baggages != null) {
                    List<AirTicketProduct.BaggageInfo> baggageInfoList = cabinInfo.airPriceInfos.get(0).baggages;
                    // Each baggage line uses the piece count when present, otherwise weight and
                    // unit, and is numbered from 1. A null entry ends the list early.
                    for (int i = 0; i < baggageInfoList.size(); i++) {
                        AirTicketProduct.BaggageInfo baggageInfo = baggageInfoList.get(i);
                        if (baggageInfo == null) {
                            break;
                        } else {
                            String baggageDetail = !TextUtils.isEmpty(baggageInfo.baggagePieces)
                                    ? baggageInfo.baggagePieces + " 件"
                                    : (baggageInfo.baggageWeight + " " + baggageInfo.baggageWeightUnit);
                            baggageBuilder.append("第")
                                    .append(String.valueOf(i + 1))
                                    .append("程    ").append(baggageInfo.orgCity)
                                    .append(" - ").append(baggageInfo.desCity)
                                    .append(" : ").append(baggageDetail);
                            if (i != baggageInfoList.size() - 1) {
                                baggageBuilder.append("\n");
                            }
                        }
                    }
                }
            }
        }

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("航班舱位：");
        String[] cabinGroup;
        // Cabin groups are "name:code" strings, each rendered as name(code舱); entries that do not
        // split into exactly two parts are skipped. Example: "Economy:Y" becomes "Economy(Y舱)".
        for (int i = 0; cabinInfo != null && i < cabinInfo.flightCabinGroups.size(); i++) {
            cabinGroup = cabinInfo.flightCabinGroups.get(i).split(":");
            if (cabinGroup.length == 2) {
                messageBuilder.append(cabinGroup[0]);
                messageBuilder.append("(");
                messageBuilder.append(cabinGroup[1]);
                messageBuilder.append("舱");
                messageBuilder.append(")");
                if (i != cabinInfo.flightCabinGroups.size() - 1) {
                    messageBuilder.append("，");
                } else {
                    messageBuilder.append("。\n");
                }
            }
        }


        // The supplier line appears only when supplierNameValue is non-empty.
        if (!TextUtils.isEmpty(supplierNameValue)) {
            messageBuilder.append("产品供应商：");
            messageBuilder.append(supplierNameValue);
            messageBuilder.append("\n");
        }
        messageBuilder.append("停留规定：");
        messageBuilder.append(stayRule);
        messageBuilder.append("\n更改规定：");
        messageBuilder.append(changeRule);
        messageBuilder.append("\n退票规定：");
        messageBuilder.append(refundRule);
        messageBuilder.append("\n误机规定：");
        messageBuilder.append(noShowRule);

        if (!TextUtils.isEmpty(purchaseNotice)) {
            messageBuilder.append("\n购票须知：");
            messageBuilder.append(purchaseNotice);
        }

        if (!TextUtils.isEmpty(baggageBuilder.toString())) {
            messageBuilder.append("\n\n行李规定：\n");
            messageBuilder.append(baggageBuilder.toString());
        }

        showNoticeDialog("退改签规则", messageBuilder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Coupon (104), contact (105) and passenger (201) results are handled only on RESULT_OK.
        // The address result (1000) is read for the host page's own result codes (any but RESULT_OK).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 104:
                    Log.d("IntFlightDetailActivity", "case MODIFY_YOU_HUI_CODE");
                    showCouponView2();
                    break;
                case 105:

                    if (data != null) {
                        String name = data.getStringExtra("name");
                        contactEmail = data.getStringExtra("email");
                        contactMobile = data.getStringExtra("mobile");
                        if (name != null) {
                            Log.d("IntFlightDetailActivity", "name>>" + name);
                            // Names over 30 characters are cut to their first 30.
                            if (name.length() > 30) {
                                name = name.substring(0, 30);
                                Log.d("IntFlightDetailActivity", "name>>>" + name);
                            }
                        }
                        nameEdit.setText(name);
                        if (contactMobile != null) {
                            Log.d("IntFlightDetailActivity", ".....mobile" + contactMobile);
                            // Dashes and spaces are removed, then a leading "+86" and afterwards a
                            // leading "86" are stripped. Example: "+86 123-4567" becomes
                            // "+861234567" and then "1234567".
                            contactMobile = contactMobile.replaceAll("-", "");
                            contactMobile = contactMobile.replaceAll(" ", "");
                            if (contactMobile.startsWith("+86")) {
                                contactMobile = contactMobile.substring(3);
                            }
                            if (contactMobile.startsWith("86")) {
                                contactMobile = contactMobile.substring(2);
                            }
                            Log.d("IntFlightDetailActivity", ".....mobile..." + contactMobile);

                        }

                        // Picked contacts are shown masked and their flags set to "false", so
                        // submit uses contactMobile and contactEmail instead of the field text; an
                        // empty value clears the field and allows typing.
                        if (!TextUtils.isEmpty(contactMobile)) {
                            phoneEdit.setText(SecurityUtils.maskPhone(contactMobile));
                            mobileTypeFlag = "false";
                        } else {
                            phoneEdit.setText("");
                            mobileTypeFlag = "true";
                        }
                        if (!TextUtils.isEmpty(contactEmail)) {
                            emailEdit.setText(SecurityUtils.maskEmail(contactEmail));
                            emailTypeFlag = "false";
                        } else {
                            emailEdit.setText("");
                            emailTypeFlag = "true";
                        }
                        FlightDetailStore.getSearchParams().name = name;
                        FlightDetailStore.getSearchParams().mobile = contactMobile;
                        FlightDetailStore.getSearchParams().email = contactEmail;
                    }
                    break;
                case 201:
                    String reason;
                    String msg;
                    // Any non-null reason shows its message (or none, for an unknown reason) and
                    // breaks out of the switch, so the list, coupon and insurance refresh below
                    // runs only when there is no data or no reason.
                    if (data == null) {

                    } else {
                        reason = data.getStringExtra("ret_reason");
                        if (reason != null) {
                            if (reason.equals("same_name")) {
                                msg = "乘机人姓名相同不能一起下单哦";
                                DialogHelper.showKnownDialog(this, msg);

                                break;
                            } else if (reason.equals("less18_with_less12")) {
                                msg = "未满18周岁不能携带儿童乘机";
                                DialogHelper.showKnownDialog(this, msg);

                                break;
                            } else if (reason.equals("child_restrict_air")) {
                                msg = "获取儿童价格失败，如需携带儿童，请返回首页重新查询，查询时请准确填写儿童人数";
                                DialogHelper.showKnownDialog(this, msg);
                            }
                            break;
                        }
                    }

                    passengerAdapter.updatePassengers(FlightDetailStore.getPassengers());
                    if (FlightDetailStore.getCouponSelected()) {
                        // The coupon is dropped only when the whole-unit total differs from the
                        // baseline. Example: a baseline of 1500 and a new total of 2300 trigger
                        // the reset; an equal total keeps the coupon.
                        if (this.lastCouponAmount != (int) FlightDetailStore.getTotalPrice()) {
                            DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_coupons_change));
                            FlightDetailStore.resetCouponSelection();
                        }
                    }

                    showCouponView2();

                    this.lastCouponAmount = (int) FlightDetailStore.getTotalPrice();

                    updateInsuranceCounts();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1000) {
            Log.d("IntFlightDetailActivity", "NewFillOrderActivity.NewFillOrderResult.EDIT_ADDRESS_SUCCESS");
            if (data != null) {
                try {
                    selectedUserInfo = (UserInfo) data.getParcelableExtra(UserInfo.class.getSimpleName());
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            if (selectedUserInfo != null && selectedUserInfo.getUserAddress() != null) {
                UserAddress userAddress = selectedUserInfo.getUserAddress();

                // The chosen address is copied field by field into the store's delivery info; town
                // name and detail are joined into one address line.
                FlightDetailStore.getPriceFilter().dispatchId = Long.toString(userAddress.id);

                FlightDetailStore.getPriceFilter().name = userAddress.getName();
                FlightDetailStore.getPriceFilter().mobile = userAddress.getMobile();
                FlightDetailStore.getPriceFilter().province = userAddress.getProvinceName();
                FlightDetailStore.getPriceFilter().city = userAddress.getCityName();
                FlightDetailStore.getPriceFilter().district = userAddress.getCountryName();
                FlightDetailStore.getPriceFilter().address = userAddress.getTownName() + userAddress.getAddressDetail();
                // The postcode is always set to "000000", since the address entity supplies none
                // here.
                FlightDetailStore.getPriceFilter().postcode = "000000";

                this.selectedAddress = userAddress;
                districtTitle.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                DeliveryInfo mDeliveryInfo = FlightDetailStore.getPriceFilter();
                // An empty recipient name shows the placeholder title instead of the address
                // block.
                if (mDeliveryInfo == null || "".equals(mDeliveryInfo.name)) {// 还未设置默认地址
                    districtTitle.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                } else {
                    this.districtName
                            .setText(mDeliveryInfo.name
                                    + "        "
                                    + SecurityUtils
                                    .maskPhone(mDeliveryInfo.mobile));// 收件人

                    String addressDetail = mDeliveryInfo.province
                            + mDeliveryInfo.city
                            + mDeliveryInfo.district
                            + mDeliveryInfo.address;// 收件人详细地址
                    this.districtAddr
                            .setText(getString(R.string.jdtravel_district_string_addr, addressDetail));
                    this.districtZip
                            .setText(getString(R.string.jdtravel_district_string_zip, mDeliveryInfo.postcode));// 邮编
                }
            }
        }
    }

    final void showCouponView2() {
        Log.d("IntFlightDetailActivity", "showCouponView().....");
        // Posted rather than run directly, so the update happens after the current click or result
        // handling finishes.
        post(new CouponViewUpdater(this));

    }

    final void updatePriceText() {
        // Writes the formatted net total; the TextFieldBinder wrapping this view then calls
        // onTextChanged.
        priceCounter.updateText(getString(R.string.jdtravel_flight_detail_price,
                CalculationUtil.resultDecimalFormat(FlightDetailStore.getNetPrice())));
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result;
        switch (id) {
            // Id 2002 builds the security payment dialog with the trip type and cabin name;
            // passwordDialogListener receives the entered password.
            case 2002:
                result = new SecurityPaymentDialog(this, this, FlightDetailStore.getTripType(),
                        FlightDetailStore.getCabinName(), passwordDialogListener);

                break;

            default:
                result = super.onCreateDialog(id);
                break;

        }
        return result;
    }

    private void showCancelConfirm(String message) {
        // The left button only closes the dialog, and the right one (FinishActivityClickListener)
        // handles leaving.
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, "取消", "确定");
        jdDialog.setOnLeftButtonClickListener(new DismissDialogClickListener2(this, jdDialog));
        jdDialog.setOnRightButtonClickListener(new FinishActivityClickListener(this, jdDialog));
        jdDialog.setCancelable(true);
        jdDialog.setCanceledOnTouchOutside(false);
        jdDialog.show();
    }

    private void showFieldError(EditText editText, String message) {
        // Not cancelable, so the user must press the button; ShowInputClickListener receives the
        // failing field, so the button handles both the dialog and that field.
        JDDialog dialog =
                JDDialogFactory.getInstance().createJdDialogWithStyle1(this, message, "我知道了");
        dialog.setOnLeftButtonClickListener(new ShowInputClickListener(this, dialog, editText));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    void updateInsuranceCounts() {
        // Sets every insurance item's quantity to the passenger-slot count and updates the visible
        // counts. The loop stops at the first null item.
        if (FlightDetailStore.getExtraItems() != null) {
            int slotCount = FlightDetailStore.getPassengerSlots();
            for (int i = 0; i < FlightDetailStore.getExtraItems().size()
                    && FlightDetailStore.getExtraItems().get(i) != null; i++) {
                FlightDetailStore.getExtraItems().get(i).quantity = slotCount;
                // Item i is drawn at child i + 1 of insuranceList, so child 0 is not an item row.
                RelativeLayout child = (RelativeLayout) this.insuranceList.getChildAt(i + 1);
                if (child != null) {
                    TextView tv = (TextView) child.findViewById(R.id.insurance_count);
                    if (tv != null) {
                        tv.setText(String.valueOf(slotCount));
                    }
                }
            }
        }
    }


    @Override
    public final void onTextChanged() {
        // Called when the total price text changes: any selected coupon is dropped with a notice,
        // and the baseline is reset to the new total.
        if (FlightDetailStore.getCouponSelected()) {
            DialogHelper.showKnownDialog(this, getString(R.string.jdtravel_coupons_change));
            FlightDetailStore.resetCouponSelection();
        }
        showCouponView2();
        this.lastCouponAmount = (int) FlightDetailStore.getTotalPrice();
    }

    final void showPayPasswordDialog(String message) {
        String text;

        // With no message the default virtual-assets prompt is used; a passed message, such as an
        // error from the password check, replaces it.
        if (TextUtils.isEmpty(message)) {
            text = ErrorTipsHelper.getVirtualAssestsCheck();
        } else {
            text = message;
        }
        this.payPasswordDialog =
                JDDialogFactory.getInstance().createJdDialogWithStyle11(this,
                        "请输入支付密码", text, "忘记密码", new PasswordFinishListener2(this));
        // Any text other than the default prompt is drawn in red so error messages stand out.
        if (!"您使用了虚拟资产，请进行安全验证".equals(text)) {
            this.payPasswordDialog.messageView.setTextColor(this.getResources().getColor(com.weltetia.common.R.color.c_FF0000));
        }
        this.payPasswordDialog
                .tipLayout
                .setOnClickListener(new ToPlaceClickListener(this));
        this.payPasswordDialog
                .setOnDismissListener(new InputMethodDismissListener(this));
        this.payPasswordDialog.show();
        // The keyboard is opened 500 ms later, after the dialog has had time to show.
        post(new ShowKeyboardRunnable2(this), 500);
    }


    final void incrementRequestCount() {
        // Paired with decrementRequestCount; the posted runnable reads the new count on the UI
        // thread.
        this.pendingRequestCount = this.pendingRequestCount + 1;
        postRequestCheck();
    }

    /**
     * The delivery address is complete once one has been picked: recipient, phone, province, city
     * and address are all filled.
     */
    private static boolean isAddressComplete() {
        DeliveryInfo info = FlightDetailStore.getPriceFilter();
        return !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.mobile)
                && !TextUtils.isEmpty(info.province) && !TextUtils.isEmpty(info.city)
                && !TextUtils.isEmpty(info.address);
    }

    /**
     * Closes the loading dialog, if one is open, once the cabin check has answered.
     */
    final void dismissRefreshDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    final void postRequestCheck() {
        // Only the post happens under the lock; the count itself is changed by the callers.
        synchronized (this.requestLock) {

            post(new BadgeVisibilityRunnable(this));

        }
    }


    /**
     * Builds the cabin-check body with a fresh random uuid for each call, plus adult and child
     * rule and policy fields from the selected fare. A missing fare gives only the uuid, and an
     * exception leaves whatever was added before it.
     */
    private static JSONObject buildTicketRuleJson() {
        JSONObject result = new JSONObject();
        try {

            result.put("uuid", UUID.randomUUID().toString());
            AirTicketProduct.CabinInfo cabinInfo = FlightDetailStore.getSelectedFare();
            if (cabinInfo != null && cabinInfo.airPriceInfos != null) {
                List<AirTicketProduct.PriceInfo> priceInfoList = cabinInfo.airPriceInfos;
                for (int i = 0; i < priceInfoList.size(); i++) {
                    AirTicketProduct.PriceInfo priceInfo = priceInfoList.get(i);
                    if (priceInfo != null) {
                        if ("ADT".equals(priceInfo.passengerType)) {
                            result.put("ticketRuleRQAdt", priceInfo.ticketRuleRQ);
                            result.put("policyInfoAdt", priceInfo.policyInfo);
                            // isjdpolicy is written by both branches, so the later of the ADT and
                            // CHD entries decides its value.
                            result.put("isjdpolicy", priceInfo.isJdPolicy);
                        }
                        if ("CHD".equals(priceInfo.passengerType)) {
                            result.put("ticketRuleRQChd", priceInfo.ticketRuleRQ);
                            result.put("policyInfoChd", priceInfo.policyInfo);
                            result.put("isjdpolicy", priceInfo.isJdPolicy);
                        }
                    }

                    // sourceId is written on every pass with the same fare value, so it is present
                    // whenever the price list has at least one element.
                    result.put("sourceId", cabinInfo.sourceId);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the cabin check, handled by CheckCabinListener. It is not counted in
     * pendingRequestCount.
     */
    private void checkCabin(JSONObject params, boolean needProgress) {
        HttpSetting setting = new HttpSetting();

        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId("checkIntCabinNew");
        setting.setJsonParams(params);
        setting.setNotifyUser(false);
        // needProgress selects effect 1 for the submit-time check and effect 0 for the silent
        // check in onCreate.
        if (needProgress) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        setting.setAttempts(1);
        setting.setReadTimeout(40000);
        setting.setConnectTimeout(40000);
        setting.setIncompatibleWithOkHttp(true);
        setting.setListener(new CheckCabinListener(this));

        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public final void onConfirm() {
        FormFieldWriter.putValue(this, "name", AgeUtil.getTrimmedText(nameEdit));
        if ("true".equals(mobileTypeFlag)) {
            FormFieldWriter.putValue(this, "mobile", AgeUtil.getTrimmedText(phoneEdit));
        } else {
            FormFieldWriter.putValue(this, "mobile", contactMobile);
        }
        if ("true".equals(emailTypeFlag)) {
            FormFieldWriter.putValue(this, "email", AgeUtil.getTrimmedText(emailEdit));
        } else {
            FormFieldWriter.putValue(this, "email", contactEmail);
        }
        FormFieldWriter.putValue(this, "isMobileType", mobileTypeFlag);
        FormFieldWriter.putValue(this, "isEmailType", emailTypeFlag);
        FlightDetailStore.resetCouponSelection();
        FlightDetailStore.clearPassengers();
        FlightDetailStore.clearExtraItems();
        FlightDetailStore.setDataReady(false);
    }


    @Override
    public final void onCancel() {
        FlightDetailStore.setDataReady(false);
        this.submitOrderLayout.setEnabled(true);
    }


    final void refreshSeatLimit() {
        // The seats-left text is updated later on the UI queue by RemainNumRunnable, using
        // maxPassengers.
        post(new RemainNumRunnable(this));
    }

    // Shows the delivery entry when a mailed itinerary option or the insurance invoice is chosen.
    static void refreshDeliveryVisibility(IntFlightDetailActivity activity) {
        // Selected ids are compared as literal option texts, so this depends on the itinerary
        // array keeping these two strings.
        if (!"免费邮寄（7-14个工作日）".equals(activity.itineraryPicker.getSelectedId())
                && !"快递到付（2-3个工作日）".equals(activity.itineraryPicker.getSelectedId())
                && !activity.insuranceCheck.isChecked()) {
            activity.deliveryButton.setVisibility(View.GONE);
        } else {
            activity.deliveryButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Restores full window alpha after the price popup closes, undoing the 0.5 dim set when it
     * opened.
     */
    final class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public final void onDismiss() {
            WindowUtils.setBackgroundAlpha(IntFlightDetailActivity.this, 1.0f);
        }
    }
}
