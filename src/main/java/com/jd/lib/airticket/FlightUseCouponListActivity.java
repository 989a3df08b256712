/*
 * Shows the coupons that can and cannot be used on a flight order in two tabs, and lets the user
 * tick usable coupons under rules that keep incompatible coupon kinds apart. A preference flag
 * picks the data source, FlightDetailStore for international flights and FlightDetailData
 * otherwise, and that choice is reused by every later lookup. onCreate starts an asynchronous
 * payment-info request, loads the coupon list and the initially selected positions, binds the
 * views, and leaves filling the tabs to a runnable posted 200 ms later. Item clicks change each
 * CouponInfo.selected flag in the shared list directly. The back key restores the entry selection,
 * writes the list back and finishes as cancelled.
 */
package com.jd.lib.airticket;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.SecurityPaymentDialog;
import com.jd.lib.airticket.util.CouponFormatter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

public class FlightUseCouponListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    View httpCoverView;  //用于拦截点击事件
    ListView couponListView;
    private View noDataLayout;
    private TextView noDataText;
    private ImageView backImageView;
    private View bottomBar;
    private Button confirmButton;
    TextView titleText;
    Button titleRightButton;
    private View canUseTab;
    private View noCanUseTab;
    TextView canUseButtonText;
    TextView noCanUseButtonText;
    RelativeLayout loadingLayout;
    private View headerView;
    /**
     * True while the usable tab is showing; onItemClick only toggles coupons when this is set.
     */
    boolean canUseSelected = false;
    /**
     * Stays -1 until initCouponData sets it to 2; the switch statements branch on 1 for the card
     * lists and 2 for coupons.
     */
    int pageType = -1;
    /**
     * Scroll positions passed to setSelection whenever the matching tab is shown.
     */
    int canUseSelection = 0;
    int noCanUseSelection = 0;
    //被选中的项
    ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

    ArrayList<Integer> tempIndexes = new ArrayList<Integer>();
    /**
     * Read only by updateTabs for page type 1, where a null list counts as zero cards.
     */
    ArrayList<GiftCartInfo> jdECardList;
    ArrayList<GiftCartInfo> jdCardList;
    /**
     * Created the first time the usable tab is shown and then reused; onItemClick refreshes it
     * after each toggle.
     */
    CouponListAdapter canUseAdapter;
    private CouponListAdapter noCanUseAdapter;
    private int defaultCode = 0x31;
    private boolean pendingFlag = false;
    /**
     * The list held by the flight data store, not a copy made here, so the selected flags set on
     * its items are the live selection that is written back on exit.
     */
    ArrayList<CouponInfo> canUseCoupons = null;

    private double couponDiscount;                                 //已选优惠券总额
    int couponTypeState = -1;                 //优惠券状态   0:普通京券已选  1:东券已选    3：移动专享京券已选
    boolean isInternational = false;          //当前是否是国际航班

    /**
     * One listener instance serves the back image and both tab views.
     */
    View.OnClickListener clickListener = new UseCouponTitleClickListener(this);

    /**
     * 按页面类型设置标题与右侧按钮
     */
    static void updateTitleBar(FlightUseCouponListActivity activity) {
        activity.titleRightButton.setTextColor(activity.getResources().getColor(R.color.pd_gray_red));
        activity.titleRightButton.setVisibility(View.VISIBLE);
        // For any other page type the title text is left as laid out, but the right button is
        // still shown and recoloured.
        switch (activity.pageType) {
            case 1:
                activity.titleText.setText(R.string.fill_order_select_jdcard);
                activity.titleRightButton.setText(R.string.fill_order_jdcard_bind);
                break;
            case 2:
                activity.titleText.setText(R.string.fill_order_select_coupon);
                activity.titleRightButton.setText(R.string.fill_order_coupon_use_rule_dialog_title);
                break;
        }
    }

    /**
     * Builds a single-button dialog whose button dismisses it through DialogDismissClickListener2;
     * back cancels it, a touch outside does not.
     */
    static void showInfoDialog(FlightUseCouponListActivity activity, String title, String message) {
        DialogHelper.getInstance();
        JDDialog dialog = DialogHelper.createDialog(activity, title, message, "我知道了");
        dialog.setOnLeftButtonClickListener(new DialogDismissClickListener2(activity, dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("AirTicket_Coupon");
        setContentView(R.layout.flight_select_coupon_jdcard);
        // Must be read before initCouponData and setUpView, which pick between the two data
        // sources by this flag.
        isInternational = getBooleanFromPreference("flight_search_is_int");
        Log.d("FlightUseCouponListActivity", "isInt>>>" +isInternational);
        requestPaymentInfo();
        initCouponData();
        setUpView();
    }
    private void initCouponData(){
        // pageType is fixed to 2 here, so the coupon branch below always runs.
        pageType = 2;
        if (pageType == 2) {
            canUseCoupons = isInternational ? FlightDetailStore.getSelectableCoupons() : FlightDetailData.getSelectableCoupons();
            Log.d("FlightUseCouponListActivity", "mTempCanUsedCouponInfo>>>"+canUseCoupons);
            if(isInternational){
                couponDiscount = FlightDetailStore.getCouponDiscount();
            }else{
                couponDiscount = FlightDetailData.getTotalDiscount();
            }

            // couponTypeState starts from the mode saved in the store so the exclusion rules in
            // onItemClick see coupons chosen earlier.
            couponTypeState = isInternational ? FlightDetailStore.getSelectedIndex() : FlightDetailData.getCouponMode();
            // Records the positions already selected on entry, e.g. flags [false, true, true] give
            // [1, 2]; onKeyDown uses this snapshot to undo changes made on this screen.
            if (canUseCoupons != null && !canUseCoupons.isEmpty()) {
                selectedIndexes.clear();
                int index = 0;
                for (CouponInfo canUseCoupon : canUseCoupons) {
                    if (canUseCoupon.getSelected()) {
                        selectedIndexes.add(index);
                    }
                    index++;
                }
            }
        }
    }
    private void setUpView(){
        httpCoverView = findViewById(R.id.http_cover);
        // While visible, the cover takes every touch with a no-op listener so the views beneath
        // cannot be clicked.
        httpCoverView.setVisibility(View.VISIBLE);
        httpCoverView.setOnClickListener(new EmptyClickListener(this));
        titleText = (TextView) findViewById(R.id.titleText);

        couponListView = (ListView) findViewById(R.id.coupon_list_canuse);
        couponListView.setOnItemClickListener(this);

        noDataLayout = findViewById(R.id.select_coupon_no_data_layout);
        noDataText = (TextView) findViewById(R.id.select_coupon_no_data_layout_txt);
        backImageView = (ImageView) findViewById(R.id.title_back);
        // setTitleBack runs first and the shared listener then replaces whatever click handling it
        // set on the back image.
        setTitleBack(backImageView);
        backImageView.setOnClickListener(clickListener);

        titleRightButton = (Button) findViewById(R.id.titleRightButton);
        titleRightButton.setBackgroundColor(Color.TRANSPARENT);

        bottomBar = findViewById(R.id.fill_order_coupon_bottombar);
        confirmButton = (Button) findViewById(R.id.comfirm_youhui);

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        canUseTab = findViewById(R.id.select_coupon_canuse);
        noCanUseTab = findViewById(R.id.select_coupon_no_canuse);
        canUseButtonText = (TextView) findViewById(R.id.select_coupon_canuse_btn);
        noCanUseButtonText = (TextView) findViewById(R.id.select_coupon_no_canuse_btn);

        canUseTab.setOnClickListener(clickListener);
        noCanUseTab.setOnClickListener(clickListener);

        // The header is added only on page type 1 and disabled so tapping it is not treated as a
        // row choice.
        if (pageType == 1) {
            headerView = ImageUtil.inflate(R.layout.lipi_list_header, null);
            if (headerView != null) {
                headerView.setEnabled(false);
                couponListView.addHeaderView(headerView);
            }
        }

        confirmButton.setOnClickListener(new UseCouponConfirmClickListener(this));
        titleRightButton.setOnClickListener(new UsageDescriptionClickListener(this));
        // Tab counts and the first list are filled in by a runnable posted with a 200 ms delay,
        // after all views above are bound.
        post(new UseCouponListRefreshRunnable(this), 200);
    }

    /**
     * Marks the usable tab as active so item clicks can toggle coupons; only page type 2 swaps the
     * list contents.
     */
    final void selectCanUseTab() {
        canUseSelected = true;
        canUseTab.setSelected(true);
        noCanUseTab.setSelected(false);
        switch(pageType) {
        case 2:
            showCouponList(true);
            break;
        }
    }

    /**
     * Clearing canUseSelected makes onItemClick ignore taps on the unusable list.
     */
    final void selectNoCanUseTab() {
        canUseTab.setSelected(false);
        noCanUseTab.setSelected(true);
        canUseSelected = false;
        switch(pageType) {
            case 2:
                showCouponList(false);
                break;
        }
    }
    /**
     * The usable tab shows canUseCoupons with checkboxes and the confirm bar; the other tab shows
     * the store's second list without checkboxes and hides the bar. Adapters are cached, so the
     * list bound on the first call is the one shown afterwards.
     */
    private void showCouponList(boolean canUsed) {
        if (canUsed) {
            if (canUseCoupons != null && !canUseCoupons.isEmpty()) {
                if (canUseAdapter == null) {
                    canUseAdapter = new CouponListAdapter(canUseCoupons, true);
                }

                couponListView.setAdapter(canUseAdapter);
                couponListView.setVisibility(View.VISIBLE);
                couponListView.setSelection(canUseSelection);
                bottomBar.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                showEmptyMessage(true);
            }
        } else {
            // An empty or null second list shows the empty message and returns before the adapter
            // is swapped, leaving the previous adapter set on the hidden list.
            if(isInternational){
                if(FlightDetailStore.getUsableCoupons() == null || FlightDetailStore.getUsableCoupons().isEmpty()){
                    showEmptyMessage(false);
                    return;
                }else {
                    couponListView.setVisibility(View.VISIBLE);
                    if (noCanUseAdapter == null) {
                        noCanUseAdapter = new CouponListAdapter(FlightDetailStore.getUsableCoupons(), false);
                    }
                }
            }else {
                if (FlightDetailData.getAppliedCoupons() == null || FlightDetailData.getAppliedCoupons().isEmpty()) {
                    showEmptyMessage(false);
                    return;
                } else {
                    couponListView.setVisibility(View.VISIBLE);
                    if (noCanUseAdapter == null) {
                        noCanUseAdapter = new CouponListAdapter(FlightDetailData.getAppliedCoupons(), false);
                    }
                }
            }
            couponListView.setAdapter(noCanUseAdapter);
            couponListView.setSelection(noCanUseSelection);
            couponListView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and the confirm bar and picks the message by page type and tab; other page
     * types keep the generic text.
     */
    private void showEmptyMessage(boolean canUsed) {
        couponListView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        String message = "暂无数据";
        switch (pageType) {
            case 1:
                message = canUsed ? "暂时没有京东E卡" : "暂时没有京东卡";
                break;
            case 2:
                message = canUsed ? "本单没有可用的优惠劵" : "本单没有不可用优惠劵";
                break;
        }
        noDataText.setText(message);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Key code 4 is the Android back key; other keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        if (keyCode == 4) {
            isProcessed = true;
            // Undoes this screen's changes: each coupon's flag is reset to whether its index was
            // in the entry snapshot. If the snapshot is [1] and the user ticked index 0, index 0
            // ends false and index 1 true. The list is then stored back to the same source it came
            // from.
            if (canUseCoupons != null && canUseCoupons.size() > 0) {
                Integer index = 0;
                for (CouponInfo info : canUseCoupons) {
                    if (selectedIndexes.contains(index)) {
                        info.selected = true;
                    } else {
                        info.selected = false;
                    }
                    index++;
                }
                if (canUseAdapter != null) {
                    canUseAdapter.notifyDataSetChanged();
                }
                if (isInternational) {
                    FlightDetailStore.setSelectableCoupons(canUseCoupons);
                }else {
                    FlightDetailData.setSelectableCoupons(canUseCoupons);
                }
            }
            // Finishes as cancelled even though the flags were written back to the store.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            isProcessed = super.onKeyDown(keyCode, event);
        }
        return isProcessed;
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(Log.D){
			Log.d("FlightUseCouponListActivity", "position = "+position);
		}
		// Only page type 2 reacts to row taps.
		switch(pageType) {
			case 2:
				try {
					// Taps on the unusable tab do nothing.
					if (canUseSelected) { //可用优惠劵
						// When the store's flag is false, dialog 0 from onCreateDialog is shown
						// instead and nothing is toggled.
						if (!(isInternational ? FlightDetailStore.getUseCoupon() : FlightDetailData.isInlandFlight())) {
							showDialog(0);
						} else {
							// Declared once per tap and used by at most one of the loops below, so
							// each loop starts counting from position 0.
							int index = 0;
							// Deselecting: countSelectedCoupons also refreshes couponDiscount, and
							// when nothing is left selected the type state goes back to -1.
							if (canUseCoupons.get(position).getSelected()) {
								canUseCoupons.get(position).selected = false;
								if (countSelectedCoupons() == 0) {
									//当没有优惠券时,置优惠券类型为-1.
									couponTypeState = -1;
								}
							} else {
								// Selecting is refused when the payable total is 0 or when the
								// coupons already selected, not counting this one, add up to more
								// than the total. With a total of 500 and 300 already selected,
								// the tap goes through.
								if (isInternational) {
									if (FlightDetailStore.getTotalPrice() == 0
											|| getSelectedDiscount() > FlightDetailStore.getTotalPrice()) {
										ToastUtils.shortToast("您选择的优惠券已超过订单金额");
										return;
									} else {
										canUseCoupons.get(position).selected = true;
									}
								} else {
									if (FlightDetailData.calcPayableTotal() == 0
											|| getSelectedDiscount() > FlightDetailData.calcPayableTotal()) {
										ToastUtils.shortToast("您选择的优惠券已超过订单金额");
										return;
									} else {
										canUseCoupons.get(position).selected = true;
									}
								}

								// Coupons of style 2 are drawn as freight coupons; only one of
								// them stays selected, and coupons of other styles are left as
								// they are.
								if (canUseCoupons.get(position).getCouponStyle() == 2) {
									for (CouponInfo info : canUseCoupons) {
										if (index != position && info.getCouponStyle() == 2) {
											info.selected = false;
										}
										index++;
									}
								} else if (canUseCoupons.get(position).getCouponType() == 1) {
									//东券情况 不能选与京券和移动专享京券
									if (couponTypeState == 0 || couponTypeState == 3) {
										ToastUtils.shortToast("京券与东券不能同时使用");
									}
									//宫格内只能 要存在一张东券存在
									if (couponTypeState == 1) {
										ToastUtils.shortToast("东券只能使用1张");
									}
									// A type-1 coupon clears every other coupon that is not style
									// 2, so it can sit only beside a freight coupon. The toasts
									// above only inform the user and do not stop the selection.
									couponTypeState = 1;
									for (CouponInfo info : canUseCoupons) {
										if (index != position && info.getCouponStyle() != 2) {
											info.selected = false;
										}
										index++;
									}
								}
								//京券情况
								else if (canUseCoupons.get(position).getCouponType() == 0) {
									// Platform 1 marks the mobile-only kind of type-0 coupon; it
									// gets state 3 and, like a type-1 coupon, clears all other
									// coupons except freight coupons.
									if (canUseCoupons.get(position).getPlatform() == 1) {
										if (couponTypeState == 0) {
											ToastUtils.shortToast("移动专享京券与普通京券不能同时使用");
										}
										if (couponTypeState == 1) {
											ToastUtils.shortToast("移动专享京券与东券不能同时使用");
										}
										if (couponTypeState == 3) {
											ToastUtils.shortToast("移动专享京券只能使用1张");
										}
										couponTypeState = 3;
										for (CouponInfo info : canUseCoupons) {
											if (index != position && info.getCouponStyle() != 2) {
												info.selected = false;
											}
											index++;
										}
									} else {
										if (couponTypeState == 1) {
											ToastUtils.shortToast("京券与东券不能同时使用");
										}
										if (couponTypeState == 3) {
											ToastUtils.shortToast("普通京券与移动专享京券不能同时使用");
										}
										// A plain type-0 coupon clears every type-1 coupon, and if
										// the previous state was 3 it clears every other coupon
										// too, freight ones included. Several plain type-0 coupons
										// can stay selected together. The state is set to 0 only
										// after the loop, so the loop tests the previous state.
										for (CouponInfo info : canUseCoupons) {
											if (index != position) {
												if (info.getCouponType() == 1) {
													info.selected = false;
												} else if (couponTypeState == 3) {
													info.selected = false;
												}
											}
											index++;
										}
										couponTypeState = 0;
									}
								}
							}
							// Repaints the checkboxes, which only mirror the flags and are not
							// toggled directly.
							canUseAdapter.notifyDataSetChanged();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Binds each CouponInfo to a flight_jing_quan_list row and caches the row's child views in a
	 * ViewHolder stored as the view tag. A freight-style coupon is drawn first whatever its type;
	 * otherwise type 0 uses the red tag and a formatted discount, and type 1 the blue tag and a
	 * full-reduction text. The checkbox is shown only when the adapter was built with isShow, and
	 * it mirrors the item's selected flag.
	 */
	public final class CouponListAdapter extends ItemListAdapter<CouponInfo> {

        CouponListAdapter(ArrayList<CouponInfo> couponList, boolean isShow) {
            super(couponList, isShow);
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = ImageUtil.inflate(R.layout.flight_jing_quan_list, parent, false);
            }

            ViewHolder holder = null;

            if(convertView.getTag() != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.conpon_top_title);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.jing_select1);
                holder.tagView = (TextView) convertView.findViewById(R.id.quan_tag);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.hui_name);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.hui_end_time_name);
                holder.scopeView = (TextView) convertView.findViewById(R.id.jing_scope_text);
                holder.productListView = (TextView) convertView.findViewById(R.id.show_product_list);

                // Checkbox visibility is set only when the holder is first created, which is
                // enough because each adapter has one fixed setting.
                if(showCheckbox) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                convertView.setTag(holder);
            }

			// The product-list link is hidden on every row.
			holder.productListView.setVisibility(View.GONE);

            String typeText = "";

            CouponInfo info = getItem(position);
            if(info != null) {
                if(info.getCouponStyle() == 2) {
                    typeText = getResources().getString(com.weltetia.common.R.string.mian_quan);
                    holder.tagView.setBackgroundResource(R.drawable.fill_order_green);
                    holder.subtitleView.setText("可抵扣运费");
                    if (info.isShowTopTitle) {
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setBackgroundResource(R.drawable.fill_order_dong_yunfei);
                        holder.titleView.setText(typeText);
                    }else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                } else if(info.getCouponType() == 0) {//京券或移动专享京券
                    typeText = getResources().getString(com.weltetia.common.R.string.jing_quan2);
                    holder.tagView.setBackgroundResource(R.drawable.fill_order_red);
                    holder.subtitleView.setText(CouponFormatter.formatDiscount(info));

                    if (info.isShowTopTitle) {
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(typeText);
                        holder.titleView.setBackgroundResource(R.drawable.fill_order_jing);
                    }else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                } else if(info.getCouponType() == 1) {//东券
                    typeText = getResources().getString(com.weltetia.common.R.string.dong_quan2);
                    holder.tagView.setBackgroundResource(R.drawable.fill_order_blue);
                    holder.subtitleView.setText(CouponFormatter.formatFullReduction(info));
                    if (info.isShowTopTitle) {
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(typeText);
                        holder.titleView.setBackgroundResource(R.drawable.fill_order_dong);
                    }else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                }
                holder.tagView.setText(typeText);
                holder.endTimeView.setText(info.getTimeEndShow());
                holder.scopeView.setText(info.getScope());

                if(info.getSelected()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            return convertView;
        }
        /**
         * Holds the row's child views, looked up once when the row is first inflated, so recycled
         * rows skip findViewById.
         */
        final class ViewHolder {
            TextView titleView; //标题
            CheckBox checkBox; // 是否选
            TextView tagView;
            TextView subtitleView;
            TextView endTimeView;
            TextView scopeView;
            TextView productListView;
        }
    }

    /**
     * Adapter base holding the item list and the checkbox setting; a null list gives zero rows,
     * and getItem returns null for positions at or past the end.
     */
    abstract class ItemListAdapter<T> extends BaseAdapter {

        ArrayList<T> items;
        boolean showCheckbox = true;

        ItemListAdapter(ArrayList<T> list, boolean isShow) {
            items = list;
            showCheckbox = isShow;
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public T getItem(int position) {
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Every row reports id 0; rows are addressed by position only.
         */
        public long getItemId(int position) {
            return 0;
        }
    }
    /**
     * Adds up the discounts of the selected coupons, e.g. 50 and 30 give 80. Unlike
     * countSelectedCoupons, it does not write couponDiscount.
     */
    public final double getSelectedDiscount() {
        double discount = 0.0;
        for (int i = 0; i < canUseCoupons.size(); i++) {
            if (canUseCoupons.get(i).getSelected()) {
                discount += canUseCoupons.get(i).getDiscount();
            }
        }
        return discount;
    }


    /**
     * Dialog 0 is built from texts taken from the store matching the flight type; other ids go to
     * the base class. Activity caches a dialog per id after its first creation, so these texts are
     * read only once.
     */
    protected Dialog onCreateDialog(int dialogId) {
        Dialog dialog = null;
        switch (dialogId) {
            case 0:
                dialog = new SecurityPaymentDialog(this, this,
                        isInternational ? FlightDetailStore.getFareClass() : FlightDetailData.getBookingNote(),
                        isInternational ? FlightDetailStore.getCabinName() : FlightDetailData.getContactNote(),"");
                break;
            default:
                dialog = super.onCreateDialog(dialogId);
                break;
        }
        return dialog;
    }


    /**
     * 获取已选中的优惠券数目，并更新已选优惠券总额
     */
    public final int countSelectedCoupons() {
        // Besides returning the count, overwrites couponDiscount with the sum of the selected
        // discounts, e.g. two selected coupons of 20 and 15 return 2 and set 35.
        int count = 0;
        Double temp = 0.0;
        for(int i = 0;i<canUseCoupons.size();i++){
            if(canUseCoupons.get(i).getSelected()){
                temp += canUseCoupons.get(i).getDiscount();
                count++;
            }
        }
        couponDiscount = temp;
        return count;
    }

    /**
     * 请求支付信息
     */
    public final void requestPaymentInfo() {
        // A single attempt with 30 s connect and read timeouts and no user notification. The
        // setting is queued on the async pool, so onCreate goes on at once and
        // UseCouponCheckResponseListener handles the reply later.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(Configuration.getJDTravelHost());
        httpSetting.setFunctionId("paymentInfo");
        httpSetting.setNotifyUser(false);
        httpSetting.setAttempts(1);
        httpSetting.setReadTimeout(30000);
        httpSetting.setConnectTimeout(30000);
        httpSetting.setIncompatibleWithOkHttp(true);
        httpSetting.setListener(new UseCouponCheckResponseListener(this));
        getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 更新两个标签上的数量，并选中要显示的标签
     */
    static void updateTabs(FlightUseCouponListActivity activity) {
        // Each tab label gets its list size in brackets, with null lists counted as zero. The
        // usable tab is chosen unless it is empty and the other tab is not: 0 usable and 3
        // unusable selects the unusable tab, while 0 and 0 selects the usable tab, which then
        // shows its empty message.
        switch (activity.pageType) {
            case 1: {
                int eCardCount = activity.jdECardList == null ? 0 : activity.jdECardList.size();
                int cardCount = activity.jdCardList == null ? 0 : activity.jdCardList.size();
                activity.canUseButtonText.setText("");
                activity.canUseButtonText.setText(activity.getString(R.string.fill_order_select_jdecard) + "(" + eCardCount + ")");
                activity.noCanUseButtonText.setText(activity.getString(R.string.fill_order_select_jdcard_only) + "(" + cardCount + ")");
                if ((activity.jdECardList == null || activity.jdECardList.isEmpty())
                        && activity.jdCardList != null && !activity.jdCardList.isEmpty()) {
                    activity.selectNoCanUseTab();
                    break;
                }
                activity.selectCanUseTab();
                break;
            }
            case 2: {
                int canUseCount = activity.canUseCoupons == null ? 0 : activity.canUseCoupons.size();
                int noCanUseCount = activity.isInternational
                        ? FlightDetailStore.getUsableCoupons() == null ? 0 : FlightDetailStore.getUsableCoupons().size()
                        : FlightDetailData.getAppliedCoupons() == null ? 0 : FlightDetailData.getAppliedCoupons().size();
                activity.canUseButtonText.setText(activity.getString(R.string.fill_order_select_jdcard_canuse) + "(" + canUseCount + ")");
                activity.noCanUseButtonText.setText(activity.getString(R.string.fill_order_select_jdcard_no_canuse) + "(" + noCanUseCount + ")");
                boolean showNoCanUse = false;
                if (activity.canUseCoupons == null || activity.canUseCoupons.isEmpty()) {
                    if (activity.isInternational) {
                        if (FlightDetailStore.getUsableCoupons() != null && !FlightDetailStore.getUsableCoupons().isEmpty()) {
                            showNoCanUse = true;
                        }
                    } else if (FlightDetailData.getAppliedCoupons() != null && !FlightDetailData.getAppliedCoupons().isEmpty()) {
                        showNoCanUse = true;
                    }
                }
                if (showNoCanUse) {
                    activity.selectNoCanUseTab();
                    break;
                }
                activity.selectCanUseTab();
                break;
            }
        }
    }
}
