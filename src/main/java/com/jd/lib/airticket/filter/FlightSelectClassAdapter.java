/*
 * Binds a list of FlightClassInfo fare classes to rows that show price, remaining seats, promotion
 * text and up to three rule tags, and handles taps on those rows. Tapping the left part of a row
 * sends a queryProvisionInfo request. showProvisionInfo opens a TgqPopupWindow only while
 * clickLocked is false and then sets it, and the TgqPopupWindow.Callback methods clear it again.
 * Tapping the right part goes through ReserveClickListener2, which either saves the choice and
 * moves on or fills the bottom notice popup built in showPopWindow. selectedClassInfo and isGoTrip
 * are shared with those listeners, and isGoTrip decides whether FlightDetailData's depart or
 * return slots are read and written.
 */
package com.jd.lib.airticket.filter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.airticket.FlightClassDetailActivity;
import com.jd.lib.airticket.FlightListActivity;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.BookTripInfo;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightClassInfo;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.bean.RuleInfoHolder;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.TgqPopupWindow;
import com.jd.lib.airticket.util.WindowUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票舱位列表项adapter
 */
public final class FlightSelectClassAdapter extends BaseAdapter implements TgqPopupWindow.Callback {
    /**
     * Restores full window opacity when the bottom popup closes, undoing the 0.5 alpha set in
     * showPopWindow.
     */
    final class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public final void onDismiss() {
            WindowUtils.setBackgroundAlpha(activity, 1.0f);
        }
    }

    @Override
    public final Object getItem(int position) {
        return getClassInfo(position);
    }

    /**
     * Cached child views of one row, stored as the row view's tag so that a recycled convertView
     * skips the findViewById lookups.
     */
    static final class ViewHolder {
        LinearLayout rootView;
        TextView seatNumText;
        TextView seatTagText;
        LinearLayout seatTagLayout;
        TextView priceText;
        TextView priceLabel;
        TextView pcCodeText;
        LinearLayout leftItem;
        LinearLayout rightItem;
        TextView presentText;

        /**
         * 预订区域
         */
        RelativeLayout bookArea;

        /**
         * 预订按钮背景
         */
        ImageView bookBackground;

        /**
         * 预订按钮文字--余票多于9张
         */
        TextView bookText2;

        /**
         * 预订按钮文字
         */
        TextView bookText;

        /**
         * 儿童价格说明
         */
        LinearLayout infantTipLayout;

        /**
         * 儿童价格说明
         */
        TextView infantTipText;
    }

    /**
     * Notified through resetSelection whenever a class is chosen; it may stay null, which
     * onClassSelected tolerates.
     */
    private FlightClassDetailActivity.SelectionResetter detailListener;

    /**
     * Bottom notice popup, built on the first showPopWindow call and reused afterwards; the widget
     * fields below are taken from its content view at that time.
     */
    PopupWindow popupWindow;
    TextView titleText;
    TextView contentText;
    Button bookButton;
    TextView priceText;
    TextView seatNumText;
    TextView seatClassText;
    ImageButton cancelButton;
    BaseActivity activity;
    /**
     * Replaced by the constructor's list; getCount treats null as empty, but getView, getClassInfo
     * and selectClass index it directly.
     */
    List<FlightClassInfo> classList = new ArrayList<FlightClassInfo>();
    FlightClassInfo selectedClassInfo; // 选中的舱位信息
    Handler handler = new Handler(); // 主线程handler

    /**
     * 是否去程
     */
    boolean isGoTrip = true;
    /**
     * Placeholders until the constructor reads the red and gray colour resources.
     */
    int redColor = -1;
    int grayColor = -1;
    /**
     * Overwritten with the current row's price on each getView call.
     */
    private String priceValue = "";

    /**
     * Shared by the popup's book and cancel buttons and by the TgqPopupWindow callbacks;
     * showPopWindow and onItemSelected attach tags to the views it receives.
     */
    View.OnClickListener clickListener = new BookButtonClickListener(this);

    /**
     * Keeps the passed list object itself, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public FlightSelectClassAdapter(BaseActivity activity, List<FlightClassInfo> classList) {
        this.activity = activity;
        this.classList = classList;
        Resources resources = activity.getResources();
        grayColor = resources.getColor(R.color.flight_general_gray);
        redColor = resources.getColor(R.color.flight_general_red);
    }

    public final void setGoTrip(boolean goTrip) {
        this.isGoTrip = goTrip;
    }

    @Override
    public final int getCount() {
        return classList == null ? 0 : classList.size();
    }

    /**
     * No bounds check here, so a bad index throws from List.get.
     */
    public final FlightClassInfo getClassInfo(int index) {
        return classList.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on each call, but it is replaced by the tag holder when
        // convertView is reused.
        ViewHolder holder = new ViewHolder();
        // 舱位信息
        FlightClassInfo classInfo = classList.get(position);
        View view = convertView;

        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // the tag.
        if (view == null) {
            view = LinearLayout.inflate(activity, R.layout.flight_detail_class_item,
                    null);
            holder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
            holder.seatNumText = (TextView) view.findViewById(R.id.seatNum);
            holder.priceText = (TextView) view.findViewById(R.id.class_price);
            holder.seatTagText = (TextView) view.findViewById(R.id.tv_7cate_info);
            holder.seatTagLayout = (LinearLayout) view.findViewById(R.id.ll_7cate_info);
            // priceLabel is the same TextView as priceText, not a separate view.
            holder.priceLabel = holder.priceText;
            holder.pcCodeText = (TextView) view.findViewById(R.id.pc_code_val);
            holder.bookArea = (RelativeLayout) view.findViewById(R.id.book_area);
            holder.bookBackground = (ImageView) view.findViewById(R.id.iv_book_btn_background);
            holder.bookText = (TextView) view.findViewById(R.id.tx_book);
            holder.bookText2 = (TextView) view.findViewById(R.id.tx_book2);
            holder.infantTipLayout = (LinearLayout) view.findViewById(R.id.ll_infantChildPriceTips);
            holder.infantTipText = (TextView) view.findViewById(R.id.tv_infantChildPriceTips);
            holder.leftItem = (LinearLayout) view.findViewById(R.id.item_left);
            holder.rightItem = (LinearLayout) view.findViewById(R.id.item_right);
            holder.presentText = (TextView) view.findViewById(R.id.tx_buy_present);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Records whether the PC code line is already in use, so the promotion branch below does
        // not hide it.
        boolean pcCodeShown = false;
        // Only rows with this fixed sourceId show a PC code: the last "/"-separated part of
        // pcCodesVal, so "A/B/C" shows "C".
        if (classInfo.sourceId.equals("138669")) {
            if (!TextUtils.isEmpty(classInfo.pcCodesVal)) {
                String[] pcCodes = classInfo.pcCodesVal.split("/");
                if (pcCodes.length > 0) {
                    String pcCode = pcCodes[pcCodes.length - 1];
                    pcCodeShown = true;
                    holder.pcCodeText.setVisibility(TextView.VISIBLE);
                    holder.pcCodeText.setText(activity.getResources().getString(
                            R.string.jdtravel_flight_reverse, pcCode));
                }
            } else {
                // 不显示
                hideTagView(holder);
            }
        }

        // 这里主要是处理送京豆和满减的显示
        if (classInfo.hasActivity) {
            // Made visible before the text is chosen; the final else-if hides it again when
            // neither promotion applies and no PC code was set.
            holder.pcCodeText.setVisibility(TextView.VISIBLE);
            // 送京豆
            if ("3".equals(classInfo.activityUserType) && classInfo.promotionBeans > 0) {
                // The beans template has its placeholder replaced by the count, so 200 beans gives
                // a tip that contains 200.
                String promotionTips = ErrorTipsHelper
                        .getPromotionBeansTips().replace(
                                "[jipiao_replace_ promotionBeans]",
                                String.valueOf(classInfo.promotionBeans));
                holder.pcCodeText.setText(promotionTips);
            } else if (("0".equals(classInfo.activityUserType)
                    || "1".equals(classInfo.activityUserType) || "2"
                    .equals(classInfo.activityUserType))
                    && classInfo.reducePrice > 0) {
                // 满减，用户类型为0、1、2
                if ("1".equals(classInfo.activityUserType)) {
                    String promotionTips = ErrorTipsHelper
                            .getPromotionTips4NewUser().replace(
                                    "[jipiao_replace_reducePrice]",
                                    classInfo.reducePrice + "");
                    holder.pcCodeText.setText(promotionTips);
                } else {
                    String promotionTips = ErrorTipsHelper
                            .getPromotionTips4AllUser().replace(
                                    "[jipiao_replace_reducePrice]",
                                    classInfo.reducePrice + "");
                    holder.pcCodeText.setText(promotionTips);
                }
            } else if (!pcCodeShown) {
                hideTagView(holder);
            }
        } else if (!pcCodeShown) {
            // Rows without an activity hide the line unless a PC code was shown, which clears
            // state left over from a recycled row.
            hideTagView(holder);
        }

        // 增加活动，退改签等描述文字
        TextView tv = holder.seatTagText;
        // Tags are gathered in a fixed priority order; the mileage and luggage texts are skipped
        // when isPromotionEnabled reports a shared flight.
        List<String> promotionList = new ArrayList<String>();
        if (!TextUtils.isEmpty(classInfo.cabinNameDiscountText)) {
            promotionList.add(classInfo.cabinNameDiscountText);
        }
        if (!TextUtils.isEmpty(classInfo.refundInfoText)) {
            promotionList.add(classInfo.refundInfoText);
        }
        if (!TextUtils.isEmpty(classInfo.limitInfoText)) {
            promotionList.add(classInfo.limitInfoText);
        }
        if (!TextUtils.isEmpty(classInfo.dispatchInfoText)) {
            promotionList.add(classInfo.dispatchInfoText);
        }
        if (!isPromotionEnabled() && !TextUtils.isEmpty(classInfo.mobileMileVal)) {
            promotionList.add(classInfo.mobileMileVal);
        }
        if (!TextUtils.isEmpty(classInfo.fastTicketText)) {
            promotionList.add(classInfo.fastTicketText);
        }
        if (!isPromotionEnabled() && !TextUtils.isEmpty(classInfo.luggage)) {
            promotionList.add(classInfo.luggage);
        }
        // 最多允许3条
        if (promotionList.size() > 3) {
            // subList keeps the first three, so when discount, refund, limit and fast-ticket texts
            // are all present, the fast-ticket text is dropped.
            promotionList = promotionList.subList(0, 3);
        }
        // A row with no tags still shows the rules label, so the tag line is never blank.
        if (promotionList.size() == 0) {
            promotionList.add("退改签/行李额规则");
        }
        SpannableStringBuilder promoText = buildTagsSpan(promotionList, tv);

        holder.seatTagText.setText(promoText);

        // The click listeners parse this position tag back into a row index.
        holder.leftItem.setTag(position);
        holder.leftItem.setOnClickListener(new ItemClickListener(holder, classInfo, position));
        holder.rightItem.setTag(position);
        // New listeners are made on every bind, so a recycled view always acts on the row it
        // currently shows.
        holder.rightItem.setOnClickListener(new ReserveClickListener2(this, classInfo));

        priceValue = String.valueOf(classInfo.price);
        holder.priceText.setText(activity.getResources().getString(
                R.string.jdtravel_flight_price, priceValue));
        String seatNum = classInfo.getSeatNum();// 舱位余票

        // For seat value "A" the count is hidden and the plain book button is shown; any other
        // value is printed in red with the alternate button background.
        boolean isA = "A".equals(seatNum);
        if (isA) {
            holder.seatNumText.setVisibility(TextView.GONE);
            holder.bookBackground
                    .setImageResource(R.drawable.flight_butn_book);
            // 显示只有预定两个字的样式
            holder.bookText2.setVisibility(TextView.VISIBLE);
            holder.bookText.setVisibility(TextView.GONE);
        } else {
            holder.seatNumText.setVisibility(TextView.VISIBLE);
            holder.seatNumText.setText(activity.getResources().getString(
                    R.string.jdtravel_seat_num, seatNum));
            holder.seatNumText.setTextColor(redColor);
            holder.bookBackground
                    .setImageResource(R.drawable.flight_butn_book_add);
            holder.bookText.setVisibility(TextView.VISIBLE);
            holder.bookText2.setVisibility(TextView.GONE);
        }

        // 显示儿童价格说明
        if (TextUtils.isEmpty(classInfo.infantChildPriceTips)) {
            // Both branches set visibility because the view may be recycled from a row with
            // different data.
            holder.infantTipLayout.setVisibility(LinearLayout.GONE);
        } else {
            holder.infantTipLayout.setVisibility(LinearLayout.VISIBLE);
            holder.infantTipText.setText(classInfo.infantChildPriceTips);
        }

        // 显示赠送
        if (!TextUtils.isEmpty(classInfo.activityInfoText)) {
            holder.presentText.setVisibility(TextView.VISIBLE);
            holder.presentText.setText(classInfo.activityInfoText);
        } else {
            holder.presentText.setVisibility(TextView.GONE);
        }
        return view;
    }

    /**
     * Handles a tap on a row's left side: it logs a click event, builds the queryProvisionInfo
     * parameters from the tagged row and the current leg's BookTripInfo, and sends the request.
     */
    final class ItemClickListener implements View.OnClickListener {

        ViewHolder holder = null;
        FlightClassInfo classInfo;
        int position;

        private ItemClickListener(ViewHolder holder, FlightClassInfo classInfo, int position) {
            this.holder = holder;
            this.classInfo = classInfo;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Taps are ignored while a TgqPopupWindow is open; clickLocked is cleared by the
            // Callback methods.
            if (clickLocked) {
                return;
            }
            // 点击埋点
            JDMtaUtils
                    .onClickWithPageId(activity, "AirTicket_Result_MealPolicy", activity.getClass().getSimpleName(), "国内", "AirTicket_ChooseSpace");
            try {
                // The request parameters use the row found from the tag, while queryProvisionInfo
                // receives the classInfo and position captured when the listener was made.
                int position = Integer.parseInt(v.getTag().toString());
                FlightClassInfo classInfo = getClassInfo(position);
                selectedClassInfo = classInfo;

                JSONObjectProxy params = new JSONObjectProxy();
                String fareItem = classInfo.fareItemId;

                try {
                    BookTripInfo bookTrip;
                    if (isGoTrip) {
                        bookTrip = FlightDetailData.getDepartDetail();
                    } else {
                        bookTrip = FlightDetailData.getReturnDetail();
                    }
                    // Without saved leg details no request is sent, although selectedClassInfo has
                    // already been updated.
                    if (bookTrip == null) {
                        return;
                    }

                    params.put("fareItemId", fareItem);
                    params.put("sourceId", classInfo.sourceId);
                    params.put("airways", bookTrip.airways);
                    params.put("classNO", classInfo.classNo);
                    params.put("depDate", bookTrip.depDate);
                    params.put("depCity", bookTrip.depCityCode);
                    params.put("arrCity", bookTrip.arrCityCode);
                    params.put("childClassNo", classInfo.childSeatCode);
                    // An empty or null uniqueKey is sent as an empty string rather than left out.
                    if (!TextUtils.isEmpty(classInfo.uniqueKey)) {
                        params.put("uniqueKey", classInfo.uniqueKey);
                    } else {
                        params.put("uniqueKey", "");
                    }
                    params.put("seatType", classInfo.seatType);
                    params.put("policyId", classInfo.policyId);

                    // Prices go into the JSON as strings through String.valueOf.
                    params.put("venderPrice",
                            String.valueOf(classInfo.venderPrice));
                    params.put("originalPrice",
                            String.valueOf(classInfo.originalPrice));
                    params.put("childSalePrice",
                            String.valueOf(classInfo.childSalePrice));
                    // 婴儿供应价和舱位
                    params.put("infantVenderPrice",
                            String.valueOf(classInfo.infantVenderPrice));
                    params.put("infantSeatCode", classInfo.infantSeatCode);

                    params.put("discountPrice", bookTrip.discount);
                } catch (JSONException e) {
                }
                // If a put throws JSONException, params stay partly filled and the request below
                // is still sent.
                Log.d("FlightSelectClassAdapter", "param = " + params.toString());
                queryProvisionInfo(params, this.classInfo, this.position);
            } catch (Exception e) {
                // Any other exception, such as a non-numeric tag, is printed and the tap does
                // nothing more.
                e.printStackTrace();
            }
        }

    }

    /**
     * 拼接标签文字并生成带样式的span
     */
    private static SpannableStringBuilder buildTagsSpan(List<String> promotionList, TextView tv) {
        String buffer = "";
        StringBuffer sb = new StringBuffer(buffer);
        // Joins the tags with " | " and no trailing separator, so [A, B, C] becomes "A | B | C".
        for (int i = 0; i < promotionList.size(); i++) {
            sb.append(promotionList.get(i));
            if (i < promotionList.size() - 1) {
                // 不是最后一个，后面加上分割线
                sb.append(" | ");
            }
        }
        String result = sb.toString();
        TextPaint paint = tv.getPaint();
        int textSize = (int) paint.getTextSize();
        // 动态计算其字符串的最大长度
        int ellipsizeWidth = DPIUtil.dip2px(242) * 2 - textSize;

        // The width is twice dip2px(242) minus one text size in pixels; if dip2px(242) is 726 and
        // the text size is 42, text past 1410 pixels is cut with an ellipsis at the end.
        result = (String) TextUtils.ellipsize(result, paint, ellipsizeWidth,
                TextUtils.TruncateAt.END);
        // 更新文本字体
        int textLength = result.length();
        // The suffix is two spaces plus the info sign, length 3, so a 20-character result gives a
        // 23-character showText.
        int qianxinLenght = "  ⓘ".length();
        int moreLenght = textLength + qianxinLenght;
        String showText = result + "  ⓘ";
        SpannableStringBuilder promoText = new SpannableStringBuilder(showText);
        // The span covers only the info sign, from textLength+2 to textLength+3, which is 22 to 23
        // for a 20-character result.
        promoText.setSpan("  ⓘ", 2 + textLength, moreLenght,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将第一个标签改为#232326的颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(
                Color.parseColor("#232326"));
        int colorLenght = 0;
        try {
            // The colour span uses the first tag's length before ellipsizing; an empty list gives
            // length 0.
            colorLenght = promotionList.size() > 0 ? promotionList.get(0)
                    .length() : 0;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        promoText.setSpan(fcs, 0, colorLenght,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return promoText;
    }

    /**
     * 显示舱位说明弹框，同一时间只显示一个
     */
    void showProvisionInfo(RuleInfoHolder provisionInfo, int position) {
        // The dialog is built on every call but shown only while unlocked; locking right after
        // showing keeps later taps from stacking dialogs until a Callback method unlocks.
        TgqPopupWindow dialog = new TgqPopupWindow(activity, provisionInfo, this, isGoTrip, position);
        if (!clickLocked) {
            dialog.showDetail();
            clickLocked = true;
        }
    }

    /**
     * 显示底部预订提示弹框
     */
    void showPopWindow(String title, String content, String tag, int position) {
        // The popup and its widgets are created on the first call only; later calls just refill
        // the text and tags.
        if (popupWindow == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.flight_popup_window_layout, null);
            // The popup is focusable and its content view takes key events, so PopupKeyListener
            // receives them.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setAnimationStyle(R.style.flight_filter_anim_bottombar);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setOnKeyListener(new PopupKeyListener(this));
            popupWindow.setOnDismissListener(new DismissListener());
            bookButton = (Button) view.findViewById(R.id.book_btn);
            bookButton.setOnClickListener(clickListener);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            priceText = (TextView) view.findViewById(R.id.class_price);
            seatNumText = (TextView) view.findViewById(R.id.seatNum);
            seatClassText = (TextView) view.findViewById(R.id.seatClass);
            cancelButton = (ImageButton) view.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(clickListener);
        }
        if (titleText != null) {
            titleText.setText(title);
        }
        if (contentText != null) {
            // The content is parsed as HTML, so markup in the tip text is rendered.
            contentText.setText(Html.fromHtml(content));
        }
        // Price, seats, class and button tags are refreshed only when a class has been selected;
        // otherwise the previous values remain.
        if (selectedClassInfo != null) {
            if (priceText != null) {
                String price = String.valueOf(selectedClassInfo.price);
                priceText.setText(price);
            }
            if (seatNumText != null) {
                String seatNum = selectedClassInfo.getSeatNum();
                // Seat value "A" shows ">9张" in gray; any other value shows the count in red, so
                // "3" shows "3张".
                if ("A".equals(seatNum)) {
                    seatNumText.setText(">9张");
                    seatNumText.setTextColor(grayColor);
                } else {
                    seatNumText.setText(seatNum + "张");
                    seatNumText.setTextColor(redColor);
                }
            }
            if (seatClassText != null) {
                String seatClass = selectedClassInfo.shortClassNoCn;
                seatClassText.setText(seatClass);
            }
            if (bookButton != null) {
                // The book button carries both the caller's tag, such as "TYPE_HUI", and the row
                // position under R.id.tag_position.
                bookButton.setTag(tag);
                bookButton.setText("预订");
                bookButton.setTag(R.id.tag_position, Integer.valueOf(position));
            }
            if (cancelButton != null) {
                cancelButton.setTag(tag);
            }
        }
        // Dims the activity before showing; DismissListener restores the opacity.
        WindowUtils.setBackgroundAlpha(activity, 0.5f);
        View rootView = activity.findViewById(R.id.flight_class_root_view);
        // Shows only when the root view is attached and the activity is not finishing, because
        // showAtLocation needs a valid window token.
        if (rootView != null && !activity.isFinishing() && rootView.getWindowToken() != null) {
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 根据活动状态显示提示弹框，活动不可用时不带确认回调
     */
    void showActivityTips(boolean available) {
        // When available is true, the round-trip check-fail text is shown with a
        // SearchClickListener; otherwise the network-error text is shown with a null listener.
        SearchClickListener listener = new SearchClickListener(this);
        String tips;
        if (available) {
            tips = ErrorTipsHelper.getRoundtripActivityCheckFail();
        } else {
            tips = ErrorTipsHelper.getActivityCheckNetError();
            listener = null;
        }
        DialogHelper.showBackDialog(activity, tips, listener);
    }

    /**
     * Sent once with 30s connect and read timeouts and no error notice to the user.
     * ProvisionQueryListener gets the row's classInfo and position.
     */
    public final void queryProvisionInfo(JSONObject params, final FlightClassInfo classInfo,
                                         final int position) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId("queryProvisionInfo");
        setting.setJsonParams(params);
        setting.setNotifyUser(false);
        setting.setEffect(1);
        setting.setAttempts(1);
        setting.setReadTimeout(30000);
        setting.setConnectTimeout(30000);
        // 使用旧内核版本
        setting.setIncompatibleWithOkHttp(true);
        // The listener also receives the params that were sent.
        setting.setListener(new ProvisionQueryListener(this, classInfo, params, position));
        // Queued on the activity's async HTTP pool, so the method returns before any response
        // arrives.
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Saves selectedClassInfo, resets the previous screen's selection and marks the row, then
     * posts LoginActivityIdRunnable if the class has an activity, or else calls goToBooking, which
     * saves the class again. selectedClassInfo must be set first, because the save reads its
     * fields.
     */
    final void takeClass(int position) {
        saveSelectedClass();

        // 修改上一个页面选中效果
        onClassSelected(position);

        // 有活动提示
        if (selectedClassInfo.hasActivity) {
            activity.post(new LoginActivityIdRunnable(this));
        }
        // 无活动提示，跳（去）下一个页面
        else {
            goToBooking();
        }
    }

    /**
     * Writes the choice into FlightDetailData's depart or return slot according to isGoTrip and
     * refreshes that slot; the depart branch also stores sourceId and uniqueKey, and the return
     * branch only sourceId.
     */
    private void saveSelectedClass() {
        // 保存选中舱位的信息
        if (isGoTrip) {
            FlightDetailData.setDepartSelectedClass(selectedClassInfo);
            FlightDetailData.refreshDepartClass();
            FlightDetailData
                    .setContactPhone(selectedClassInfo.sourceId);
            FlightDetailData
                    .setInsuranceName(selectedClassInfo.uniqueKey);
        } else {
            FlightDetailData.setReturnSelectedClass(selectedClassInfo);
            FlightDetailData.refreshReturnClass();
            FlightDetailData
                    .setContactName(selectedClassInfo.sourceId);
        }
    }

    /**
     * 选中舱位后，重置上一个页面的选中状态，并标记选中的舱位
     */
    final void onClassSelected(int position) {
        if (detailListener != null) {
            detailListener.resetSelection();
        }
        markClassSeen(position);
    }

    /**
     * Outbound one-way posts LoginQueryRunnable, other outbound trips open FlightListActivity with
     * FLIGHT_GO false, and the return leg posts LoginRefreshRunnable.
     */
    final void goToBooking() {
        saveSelectedClass();
        if (isGoTrip) {
            if (FlightDetailData.isOneWay()) {
                // 去登录和查询授权
                activity.post(new LoginQueryRunnable(this));
            } else {
                Intent intent = new Intent(activity, FlightListActivity.class);
                intent.putExtra("FLIGHT_GO", false);
                activity.startActivity(intent);
            }
        } else {
            // 去登录
            activity.post(new LoginRefreshRunnable(this));
        }
    }

    /**
     * Set by showProvisionInfo after it shows a TgqPopupWindow and cleared by onItemSelected,
     * onMealClose and onDismissed; ItemClickListener ignores taps while it is true.
     */
    boolean clickLocked = false;

    @Override
    public final void onItemSelected(View triggerView, int position) {
        // The position is attached before delegating, so the view passed to clickListener carries
        // it.
        triggerView.setTag(R.id.tag_position, position);
        clickListener.onClick(triggerView);
        // 使预定按钮可重复点击
        clickLocked = false;
        markClassSeen(position);
    }

    @Override
    public final void onMealClose(View triggerView) {
        clickListener.onClick(triggerView);
        // 使预定按钮可重复点击
        clickLocked = false;
    }

    @Override
    public final void onDismissed() {
        clickLocked = false;
    }

    private static void hideTagView(ViewHolder holder) {
        holder.pcCodeText.setVisibility(TextView.GONE);
    }

    /**
     * 标记已点击的位置上的舱位
     */
    private void markClassSeen(int position) {
        // A null list or a null entry is skipped, but an out-of-range position still throws from
        // get.
        if (classList != null && classList.get(position) != null) {
            classList.get(position).hasExtraFlag = true;
        }
    }

    /**
     * 选择舱位后，更新列表
     */
    public final FlightClassInfo selectClass(int position) {
        // Schedules a redraw of all rows, then returns the class at position so the caller can
        // keep it as selectedClassInfo.
        notifyDataSetChanged();
        return classList.get(position);
    }

    /**
     * 设置用户选择事件监听器
     */
    public final void setDetailListener(
            FlightClassDetailActivity.SelectionResetter listener) {
        detailListener = listener;
    }

    /**
     * Returns the ifSharedFlight flag of the depart or return flight, chosen by isGoTrip, or false
     * if that flight is null; getView uses it to drop the mileage and luggage tags.
     */
    final boolean isPromotionEnabled() {
        boolean promotionEnabled = false;
        FlightInfo goTrip;
        if (isGoTrip) {
            goTrip = FlightDetailData.getDepartFlight();
        } else {
            goTrip = FlightDetailData.getReturnFlight();
        }
        promotionEnabled = goTrip != null ? goTrip.ifSharedFlight : false;
        return promotionEnabled;
    }

    /**
     * Unlike queryProvisionInfo, this request notifies the user. RecheckListener handles the
     * result.
     */
    public final void checkActivityState(JSONObject params) {
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId("checkActivityState");
        setting.setJsonParams(params);
        setting.setNotifyUser(true);
        setting.setEffect(1);
        setting.setAttempts(1);
        setting.setReadTimeout(30000);
        setting.setConnectTimeout(30000);
        setting.setIncompatibleWithOkHttp(true);
        // RecheckListener receives only the adapter, not the params.
        setting.setListener(new RecheckListener(this));
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
