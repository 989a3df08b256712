/*
 * Builds a bottom-anchored popup that shows the rule tables and notices held in a RuleInfoHolder.
 * The constructor only stores inputs and resolves colors. showDetail inflates the views, wires the
 * listener classes, fills the lists, and then either shows the popup at once or sends a network
 * query. The listener classes read this object's package-private fields (activity, popupWindow,
 * callback, position, the detail layouts), so showDetail must run before any of them fire.
 * Dismissal always ends in the dismiss listener, which undoes the dim applied by showAtLocation.
 */
package com.jd.lib.airticket.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.BookTripInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.RuleInfoHolder;
import com.jd.lib.airticket.bean.RuleItemBean;
import com.jd.lib.airticket.filter.BaseInfoAdapter;
import com.jd.lib.airticket.filter.LimitInfoAdapter;
import com.jd.lib.airticket.filter.RefundRuleAdapter;
import com.jd.lib.airticket.filter.RuleItemAdapter;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fields without an access modifier are shared with the listener classes in this package, which
 * receive this instance in their constructors.
 */
public final class TgqPopupWindow {
    BaseActivity activity = null;
    RuleInfoHolder detailBean = null;
    /**
     * Stays null until showDetail runs; the listeners and showAtLocation dereference it.
     */
    PopupWindow popupWindow = null;
    private ImageButton cancelButton = null;
    private ListView baseInfoList = null;
    private ListView refundList = null;
    private ListView alterList = null;
    private ListView refundChdList = null;
    private ListView alterChdList = null;
    private ListView refundInfList = null;
    private ListView alterInfList = null;
    private ListView limitInfoList = null;
    private BaseInfoAdapter baseInfoAdapter = null;
    private RefundRuleAdapter refundAdapter = null;
    private RuleItemAdapter alterAdapter = null;
    private RefundRuleAdapter refundChdAdapter = null;
    private RuleItemAdapter alterChdAdapter = null;
    private RefundRuleAdapter refundInfAdapter = null;
    private RuleItemAdapter alterInfAdapter = null;
    private LimitInfoAdapter limitInfoAdapter = null;
    /**
     * Starts visible unless every detail notice is empty; the see-detail listener switches it on.
     */
    LinearLayout tguDetailLayout = null;
    LinearLayout seeTguDetailLayout = null;
    private LinearLayout limitInfoLayout = null;
    LinearLayout adultTableLayout = null;
    private LinearLayout chdAllLayout = null;
    private LinearLayout infAllLayout = null;
    LinearLayout ouchInfoLayout = null;
    private TextView refundText = null;
    private TextView rebookingText = null;
    private TextView endorseText = null;
    TextView ouchInfoText = null;
    private TextView classCorMsgText = null;
    private TextView classPriceText = null;
    private TextView seatNumText = null;
    private TextView seatClassText = null;
    private Button bookButton = null;
    /**
     * Stays -1 until the constructor resolves the real colors from resources.
     */
    private int redColor = -1;
    private int grayColor = -1;
    Callback callback = null;
    int position;
    /**
     * Consulted only for round trips from the one vendor id checked in showDetail; there, true
     * means show immediately instead of querying.
     */
    private boolean popupOnly = true;
    BookTripInfo goFlight;


    /**
     * Assigned only when the trip is not one-way, so it stays null for one-way trips.
     */
    private BookTripInfo backFlight;



    /**
     * Performs no view work, so showDetail must be called afterwards to build and show the popup.
     */
    public TgqPopupWindow(BaseActivity activity, RuleInfoHolder detailBean, Callback callback, boolean poppuOnly,int position) {
        this.activity = activity;
        this.detailBean = detailBean;
        Resources res = activity.getResources();
        grayColor = res.getColor(R.color.flight_general_gray);
        redColor = res.getColor(R.color.flight_general_red);
        this.callback = callback;
        this.popupOnly = poppuOnly;
        this.position = position;
    }

    /**
     * Meant to be called once per instance: each call inflates a fresh layout and replaces
     * popupWindow and every view field.
     */
    public final void showDetail() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.flight_class_tgq_popup_layout, null);
        // The final true makes the window focusable, which the menu-key handling on the content
        // view depends on.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A drawable with a null bitmap gives the window a background, paired with
        // setOutsideTouchable so outside taps can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.flight_filter_anim_bottombar);
        // The content view must be focusable in touch mode to receive the key events that
        // PopupKeyListener handles.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);

        popupWindow.getContentView().setOnKeyListener(new PopupKeyListener(this));

        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        cancelButton = (ImageButton) popupView.findViewById(R.id.cancel_btn);
        // Both buttons carry the extra notice as their tag. onItemSelected receives the clicked
        // view, so the callback can read the tag from it.
        cancelButton.setTag(detailBean.getExtraNotice());
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        baseInfoList = (ListView) popupView.findViewById(R.id.lv_tgq_base_info);
        baseInfoList.setHeaderDividersEnabled(false);
        baseInfoList.setFooterDividersEnabled(false);
        baseInfoList.setDividerHeight(0);
        refundList = (ListView) popupView.findViewById(R.id.lv_refund);
        refundList.setHeaderDividersEnabled(false);
        refundList.setFooterDividersEnabled(false);
        refundList.setDividerHeight(0);
        alterList = (ListView) popupView.findViewById(R.id.lv_alter);
        alterList.setHeaderDividersEnabled(false);
        alterList.setFooterDividersEnabled(false);
        alterList.setDividerHeight(0);

        refundChdList = (ListView) popupView.findViewById(R.id.lv_refund_chd);
        refundChdList.setHeaderDividersEnabled(false);
        refundChdList.setFooterDividersEnabled(false);
        refundChdList.setDividerHeight(0);
        alterChdList = (ListView) popupView.findViewById(R.id.lv_alter_chd);
        alterChdList.setHeaderDividersEnabled(false);
        alterChdList.setFooterDividersEnabled(false);
        alterChdList.setDividerHeight(0);

        refundInfList = (ListView) popupView.findViewById(R.id.lv_refund_inf);
        refundInfList.setHeaderDividersEnabled(false);
        refundInfList.setFooterDividersEnabled(false);
        refundInfList.setDividerHeight(0);
        alterInfList = (ListView) popupView.findViewById(R.id.lv_alter_inf);
        alterInfList.setHeaderDividersEnabled(false);
        alterInfList.setFooterDividersEnabled(false);
        alterInfList.setDividerHeight(0);

        limitInfoList = (ListView) popupView.findViewById(R.id.lv_limit_info);
        limitInfoList.setHeaderDividersEnabled(false);
        limitInfoList.setFooterDividersEnabled(false);
        limitInfoList.setDividerHeight(0);

        tguDetailLayout = (LinearLayout) popupView.findViewById(R.id.ll_tgq_detail);
        seeTguDetailLayout = (LinearLayout) popupView.findViewById(R.id.ll_see_tgq_detail);
        limitInfoLayout = (LinearLayout) popupView.findViewById(R.id.ll_limit_info);
        adultTableLayout = (LinearLayout) popupView.findViewById(R.id.ll_tgq_adult_table);
        chdAllLayout = (LinearLayout) popupView.findViewById(R.id.ll_tgq_chd_all);
        infAllLayout = (LinearLayout) popupView.findViewById(R.id.ll_tgq_inf_all);
        ouchInfoLayout = (LinearLayout) popupView.findViewById(R.id.ll_ouch_info);
        seeTguDetailLayout.setOnClickListener(new SeeDetailClickListener(this));

        // The detail section is hidden only when all three notices shown in it are empty.
        if (isRefundInfoEmpty()) {
            tguDetailLayout.setVisibility(View.GONE);
        }

        refundText = (TextView) popupView.findViewById(R.id.tv_refund);
        rebookingText = (TextView) popupView.findViewById(R.id.tv_rebooking);
        endorseText = (TextView) popupView.findViewById(R.id.tv_endorse);
        ouchInfoText = (TextView) popupView.findViewById(R.id.tv_ouch_info);
        classCorMsgText = (TextView) popupView.findViewById(R.id.tv_class_cor_msg);
        classPriceText = (TextView) popupView.findViewById(R.id.class_price);
        seatNumText = (TextView) popupView.findViewById(R.id.seatNum);
        seatClassText = (TextView) popupView.findViewById(R.id.seatClass);
        bookButton = (Button) popupView.findViewById(R.id.book_btn);
        bookButton.setTag(detailBean.getExtraNotice());
        bookButton.setOnClickListener(new BookClickListener(this));


        // BaseInfo
        if (detailBean.buildNoticeList() != null && detailBean.buildNoticeList()
                .size() > 0) {
            baseInfoAdapter = new BaseInfoAdapter(activity, detailBean.buildNoticeList());
            baseInfoList.setAdapter(baseInfoAdapter);
        } else {
            baseInfoList.setVisibility(View.GONE);
        }

        // One blank RuleItemBean serves as filler, so a table whose rule list is missing renders a
        // single empty row. Every fallback adapter below shares this one list.
        List<RuleItemBean> emptyRefundRuleList = new ArrayList<RuleItemBean>();
        RuleItemBean temp = new RuleItemBean();
        emptyRefundRuleList.add(temp);
        // 成人列表
        if ((detailBean.getRefundRules() != null && detailBean.getRefundRules()
                .size() > 0)
                || (detailBean.getRefundRulesReturn() != null && detailBean.getRefundRulesReturn()
                .size() > 0)) {
            if (detailBean.getRefundRules() != null && detailBean.getRefundRules()
                    .size() > 0) {
                refundAdapter = new RefundRuleAdapter(activity, detailBean.getRefundRules());
            } else {
                refundAdapter = new RefundRuleAdapter(activity, emptyRefundRuleList);
            }
            refundList.setAdapter(refundAdapter);
            if (detailBean.getRefundRulesReturn() != null && detailBean.getRefundRulesReturn()
                    .size() > 0) {
                alterAdapter = new RuleItemAdapter(activity, detailBean.getRefundRulesReturn());
            } else {
                alterAdapter = new RuleItemAdapter(activity, emptyRefundRuleList);
            }
            alterList.setAdapter(alterAdapter);
        } else {
            // With no adult table, the detail section is opened directly and its toggle hidden,
            // but only if there is detail text to show.
            adultTableLayout.setVisibility(View.GONE);
            if (!isRefundInfoEmpty()) {
                tguDetailLayout.setVisibility(View.VISIBLE);
                seeTguDetailLayout.setVisibility(View.GONE);
            }
        }

        // 儿童列表
        if ((detailBean.getChangeRules() != null && detailBean.getChangeRules()
                .size() > 0)
                || (detailBean.getChangeRulesReturn() != null && detailBean.getChangeRulesReturn()
                .size() > 0)) {
            chdAllLayout.setVisibility(View.VISIBLE);
            if (detailBean.getChangeRules() != null && detailBean.getChangeRules()
                    .size() > 0) {
                refundChdAdapter = new RefundRuleAdapter(activity, detailBean.getChangeRules());
            } else {
                refundChdAdapter = new RefundRuleAdapter(activity, emptyRefundRuleList);
            }
            refundChdList.setAdapter(refundChdAdapter);
            if (detailBean.getChangeRulesReturn() != null && detailBean.getChangeRulesReturn()
                    .size() > 0) {
                alterChdAdapter = new RuleItemAdapter(activity, detailBean.getChangeRulesReturn());
            } else {
                alterChdAdapter = new RuleItemAdapter(activity, emptyRefundRuleList);
            }
            alterChdList.setAdapter(alterChdAdapter);
        } else {
            chdAllLayout.setVisibility(View.GONE);
        }

        // 婴儿列表
        if ((detailBean.getEndorseRules() != null && detailBean.getEndorseRules()
                .size() > 0)
                || (detailBean.getEndorseRulesReturn() != null && detailBean.getEndorseRulesReturn()
                .size() > 0)) {
            infAllLayout.setVisibility(View.VISIBLE);
            if (detailBean.getEndorseRules() != null && detailBean.getEndorseRules()
                    .size() > 0) {
                refundInfAdapter = new RefundRuleAdapter(activity, detailBean.getEndorseRules());
            } else {
                refundInfAdapter = new RefundRuleAdapter(activity, emptyRefundRuleList);
            }
            refundInfList.setAdapter(refundInfAdapter);
            if (detailBean.getEndorseRulesReturn() != null && detailBean.getEndorseRulesReturn()
                    .size() > 0) {
                alterInfAdapter = new RuleItemAdapter(activity, detailBean.getEndorseRulesReturn());
            } else {
                alterInfAdapter = new RuleItemAdapter(activity, emptyRefundRuleList);
            }
            alterInfList.setAdapter(alterInfAdapter);
        } else {
            infAllLayout.setVisibility(View.GONE);
        }

        // 退改签详情
        refundText.setText(detailBean.getSeatNotice());
        rebookingText.setText(detailBean.getBaggageNotice());
        endorseText.setText(detailBean.getTicketNotice());

        // 限制
        if (detailBean.getNotices() != null && detailBean.getNotices()
                .size() > 0) {
            limitInfoAdapter = new LimitInfoAdapter(activity, detailBean.getNotices());
            limitInfoList.setAdapter(limitInfoAdapter);
        } else {
            limitInfoLayout.setVisibility(View.GONE);
        }

        classPriceText.setText(detailBean.getEndorseNotice());
        String numStr = detailBean.getInsuranceNotice();
        // "A" is shown as more than nine seats in gray. Any other value is shown as a count in
        // red, for example "3" becomes "3张".
        if ("A".equals(numStr)) {
            seatNumText.setText(">9张");
            seatNumText.setTextColor(grayColor);
        } else {
            seatNumText.setText(numStr + "张");
            seatNumText.setTextColor(redColor);
        }
        String clazzText = detailBean.getPricingNotice();
        seatClassText.setText(clazzText);

        // Forced visible whatever the layout's initial state, even when the remark text is empty.
        classCorMsgText.setVisibility(View.VISIBLE);
        classCorMsgText.setText(detailBean.getRemarkNotice());

        // Both legs are read from FlightDetailData's static state, which must already hold the
        // current selection.
        goFlight = FlightDetailData.getDepartDetail();
        if (!FlightDetailData.isOneWay()) {
            backFlight = FlightDetailData.getReturnDetail();
        }


        // With no departure leg, neither the query nor showAtLocation runs, so this call never
        // displays the popup.
        if(null!=goFlight){
              // For this vendor id, a round trip either queries both legs' airways or, when
              // popupOnly is set, shows at once with no query; a one-way trip queries the outbound
              // leg only. For any other vendor id, only the outbound airways is sent, even on a
              // round trip.
              if("188126".equals(detailBean.getChangeNotice()) ) {


                  if(!FlightDetailData.isOneWay()) {
                      if (!popupOnly) {

                          queryOuchInfo(goFlight.airways, backFlight.airways);
                      } else {
                          showAtLocation();
                      }
                  }else{

                      queryOuchInfo(goFlight.airways, "");
                  }
              }else{
                  queryOuchInfo(goFlight.airways, "");
              }
        }







    }

    // 按启程和返程航段查询 ouch 信息
    private void queryOuchInfo(String goAir,String returnAir) {
        JSONObjectProxy jo = new JSONObjectProxy();
        try {
            jo.put("venderId", detailBean.getChangeNotice());
            jo.put("airways", goAir);
            if (FlightDetailData.isOneWay()) {
                jo.put("backAirways", "");

            }else{
                jo.put("backAirways", returnAir);
            }
        } catch (JSONException e) {
        }

        // The request makes one attempt with 30-second read and connect timeouts and does not
        // notify the user. It is added to an asynchronous pool, so this method returns before any
        // response arrives.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(Configuration.getJDTravelHost());
        httpSetting.setFunctionId("ouchInfoQuery");
        httpSetting.setJsonParams(jo);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(1);
        httpSetting.setAttempts(1);
        httpSetting.setReadTimeout(30000);
        httpSetting.setConnectTimeout(30000);
        httpSetting.setIncompatibleWithOkHttp(true);
        // The response goes to OuchInfoListener, which gets this instance and so has access to the
        // shared fields.
        httpSetting.setListener(new OuchInfoListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);

    }


    /**
     * Requires showDetail to have created popupWindow first. The dim applied here lasts until the
     * dismiss listener restores it.
     */
    final void showAtLocation() {
        WindowUtils.setBackgroundAlpha(activity, 0.5f);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchors to the activity's view with id flight_class_root_view at the bottom edge, so the
        // hosting activity must contain that view.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.flight_class_root_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * True only when the baggage, seat and ticket notices are all null or empty; a single
     * non-empty notice makes it false.
     */
    private boolean isRefundInfoEmpty() {
        return TextUtils.isEmpty(detailBean.getBaggageNotice()) && TextUtils.isEmpty(detailBean.getSeatNotice()) && TextUtils.isEmpty(detailBean.getTicketNotice());
    }

    /**
     * onItemSelected comes from the book button with the stored position, and onMealClose comes
     * from the close button. onDismissed comes from every dismissal, including those caused by the
     * buttons and the menu key.
     */
    public interface Callback {
        public void onItemSelected(View v, int position);

        public void onMealClose(View v);

        public void onDismissed();
    }


}
