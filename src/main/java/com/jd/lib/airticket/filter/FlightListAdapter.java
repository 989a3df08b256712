/*
 * Backs the flight result list, using a normal or a recommendation layout chosen once in the
 * constructor. It keeps two lists: flights, which getCount and getView read, and sortedFlights,
 * the full set that filterFlights draws from. List changes are Runnable tasks posted on uiHandler,
 * so they land after the current message. updateFlights sets both lists, setOriginalInfo sets only
 * flights plus the texts that recommendation rows compare against, and filterFlights replaces
 * flights with a filtered copy. getView binds each row from a FlightInfo.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.FlightInfo;
import com.jd.lib.airticket.ui.AlignedTextView;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.FlightFilterSorter;
import com.jd.lib.airticket.util.FlightJsonParser;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class FlightListAdapter extends BaseAdapter {
    private JSONArray jsonData = new JSONArray();
    Context context;
    List<FlightInfo> flights = new ArrayList<FlightInfo>();
    List<FlightInfo> sortedFlights = new ArrayList<FlightInfo>();
    /**
     * Resolved from R.color.flight_general_red in the constructor and used for the seat-count
     * text.
     */
    private int highlightColor = -1;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that runs the
     * constructor, and that thread must have one.
     */
    private Handler uiHandler = new Handler();
    /**
     * Fixed at construction; it picks the row layout, and recycled rows rely on every row sharing
     * that layout.
     */
    private boolean recommendMode = false;
    /**
     * The three original texts are set by setOriginalInfo and appear only in recommendation rows,
     * so that call must come before those rows are drawn.
     */
    private String originalPrice;
    private String originalCarrier;
    private String originalTime;

    public FlightListAdapter(Context context, boolean recommendMode) {
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.flight_general_red);
        this.recommendMode = recommendMode;
    }

    /**
     * The texts are stored at once, but the list is swapped in only when the posted
     * SetFlightListTask runs. sortedFlights is left as it was, so a later filterFlights works from
     * the previous full set.
     */
    public final void setOriginalInfo(List<FlightInfo> flights,
                                      String originalPrice,
                                      String originalTime,
                                      String originalCarrier) {
        this.originalPrice = originalPrice;
        this.originalCarrier = originalCarrier;
        this.originalTime = originalTime;
        uiHandler.post(new SetFlightListTask(this, flights));
    }

    /**
     * Posts a ResetFlightListTask, which makes the given list the displayed one and a copy of it
     * the source for filtering.
     */
    public final void updateFlights(List<FlightInfo> flights) {
        uiHandler.post(new ResetFlightListTask(this, flights));
    }

    /**
     * Clears isEnabled, the selected-row highlight read by getView, on every displayed flight. It
     * does not call notifyDataSetChanged, so the caller must refresh.
     */
    public final void clearSelection() {
        if (this.flights != null) {
            for (int index = 0; index < flights.size(); index++) {
                FlightInfo info = flights.get(index);
                if (info != null) {
                    info.isEnabled = false;
                }
            }
        }
    }

    /**
     * Marks the flight at index i so getView paints it in the selected color. An index outside
     * flights throws IndexOutOfBoundsException. Call clearSelection first to keep a single
     * highlighted row, and refresh the view afterwards.
     */
    public final void selectItem(int i) {
        if (this.flights != null) {
            FlightInfo info = this.flights.get(i);
            if (info != null) {
                info.isEnabled = true;
            }
        }
    }

    public final int getCount() {
        // flights is null after release, and the list then reports no rows.
        if (flights == null) {
            return 0;
        }
        return flights.size();
    }

    public final FlightInfo getFlight(int position) {
        return flights.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parentView) {
        // This fresh holder is filled only for a newly inflated row; a recycled row replaces it
        // with the holder stored in its tag.
        FlightViewHolder holder = new FlightViewHolder();
        FlightInfo flight = getFlight(position);
        View view = convertView;
        if (convertView == null) {
            if (!recommendMode) {
                view = LinearLayout.inflate(context, R.layout.flight_fly_search_list_item, null);
            } else {
                view = LinearLayout.inflate(context, R.layout.flight_fly_recommend_list_item, null);
                // Only the recommendation layout has these three views, so they stay null in
                // normal mode and are read only when recommendMode is true.
                holder.recommendTypeIcon = (ImageView) view.findViewById(R.id.flight_recommend_type_iv);
                holder.recommendTypeText = (TextView) view.findViewById(R.id.flight_recommend_type_tv);
                holder.recommendPriceText = (TextView) view.findViewById(R.id.flight_recommend_price_tv);
            }
            holder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
            holder.arrTimeText = (TextView) view.findViewById(R.id.arrTime);
            holder.depTimeText = (TextView) view.findViewById(R.id.depTime);
            holder.depAirportText = (TextView) view.findViewById(R.id.depairdrome);
            holder.arrAirportText = (TextView) view.findViewById(R.id.arrairdrome);
            holder.airwaysText = (TextView) view.findViewById(R.id.airwaysCn);
            holder.companyLogo = (SimpleDraweeView) view.findViewById(R.id.flight_company_logo);
            holder.flightNoText = (TextView) view.findViewById(R.id.flightNo);
            holder.planeStyleText = (TextView) view.findViewById(R.id.planeStyle);
            holder.classNoText = (TextView) view.findViewById(R.id.classNoCn);

            holder.discountText = (TextView) view.findViewById(R.id.discount);
            holder.venderPriceText = (TextView) view.findViewById(R.id.venderPrice);
            holder.stopPlaceView = view.findViewById(R.id.stop_place);
            holder.tripArrowView = (TextView) view.findViewById(R.id.trip_arrow);
            holder.arrowLayout = view.findViewById(R.id.arrow_layout);
            // The holder is new here, so this captures the layout's own top padding before any
            // bind changes it. Rows with a stop later restore it, and direct rows set it to zero.
            if (holder.arrowPaddingTop == -1) {
                holder.arrowPaddingTop = holder.arrowLayout.getPaddingTop();
            }
            holder.shareText = (TextView) view.findViewById(R.id.tv_flg_share);
            holder.seatNumText = (TextView) view.findViewById(R.id.seatNum);
            holder.optimalPriceText = (TextView) view.findViewById(R.id.optimalReducePrice);

            view.setTag(holder);
            if (holder.arrAirportText instanceof AlignedTextView) {
                ((AlignedTextView) holder.arrAirportText).alignWith(holder.depAirportText, holder.arrTimeText);
            }
        } else {
            holder = (FlightViewHolder) view.getTag();
        }
        // isEnabled is set by selectItem and cleared by clearSelection.
        if (flight.isEnabled) {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.flight_item_selected));
        } else {
            holder.rootView.setBackgroundResource(R.drawable.flight_list_item_selector);
        }
        if (flight.ifSharedFlight) {
            holder.shareText.setVisibility(View.VISIBLE);
        } else {
            holder.shareText.setVisibility(View.GONE);
        }
        if (flight.isStop) {
            holder.arrowLayout.setPadding(0, holder.arrowPaddingTop, 0, 0);
            holder.stopPlaceView.setVisibility(View.VISIBLE);
            holder.tripArrowView.setBackgroundResource(R.drawable.flight_arrow_cut_l);
        } else {
            holder.arrowLayout.setPadding(0, 0, 0, 0);
            holder.stopPlaceView.setVisibility(View.GONE);
            holder.tripArrowView.setBackgroundResource(R.drawable.flight_arrow_cut_f);
        }
        holder.arrTimeText.setText(DateUtils.formatTime(flight.arrTime));
        holder.depTimeText.setText(DateUtils.formatTime(flight.depTime));
        String depairdrome = flight.depAirdrome + flight.depTerminal;
        holder.depAirportText.setText(FlightJsonParser.cleanText(depairdrome));
        String arrairdrome = flight.arrAirdrome + flight.arrTerminal;
        holder.arrAirportText.setText(FlightJsonParser.cleanText(arrairdrome));

        holder.airwaysText.setText(flight.airwaysCn);

        String str = flight.airwaysCn;
        // The logo URL is looked up by flight number, not by airline name.
        String url = AirlineLogoCache.getLogoUrl(flight.flightNo);
        holder.companyLogo.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(url, holder.companyLogo);
        holder.flightNoText.setText(flight.flightNo);
        String planeStyle = flight.planeStyle;
        String cn = flight.getPlaneStyleCN();
        // With planeStyle "738" and a CN name "中型机", removing the suffix gives "738 (中)". A null
        // or empty CN name leaves the bare code.
        if (cn == null || cn.length() <= 0) {
            planeStyle = flight.planeStyle;
        } else {
            planeStyle = flight.planeStyle
                    + " ("
                    + cn.replaceAll("型机", "") + ")";

        }

        holder.planeStyleText.setText(planeStyle);
        String venderPrice = String.valueOf(flight.classInfo.venderPrice);
        holder.venderPriceText.setText(venderPrice);

        String cSeat = flight.classInfo.getSeatNum();
        // "A" hides the seat count; any other value, for example "3", shows "3张" in
        // highlightColor.
        if ("A".equals(cSeat)) {
            holder.seatNumText.setVisibility(View.GONE);
        } else {
            holder.seatNumText.setVisibility(View.VISIBLE);
            holder.seatNumText.setText(cSeat + "张");
            holder.seatNumText.setTextColor(highlightColor);
        }

        if (recommendMode) {
            // When getLowestPrice returns exactly 999999999 the label is hidden. Any other value
            // is shown after the prefix, so 880 gives "超值头等舱¥880".
            if (999999999L != flight.getLowestPrice()) {
                holder.classNoText.setText("超值头等舱¥" + flight.getLowestPrice());
                holder.classNoText.setVisibility(View.VISIBLE);
            } else {
                holder.classNoText.setVisibility(View.GONE);
            }
            String discount = FlightJsonParser.clearIfAboveTen(flight.classInfo.discount);
            // If the cleaned discount equals "暂无信息", only the class name is shown. Otherwise the
            // discount goes through the jdtravel_flight_list_discount format string, and the class
            // name is appended.
            if ("暂无信息".equals(discount)) {
                discount = flight.classInfo.classNameCn;
            } else {
                discount = context.getResources().getString(R.string.jdtravel_flight_list_discount, discount) + flight.classInfo.classNameCn;
            }
            holder.discountText.setText(discount);
        } else {
            // Normal mode: after a passenger change, the seat count moves from seatNumText to
            // classNoText and discountText shows infantChildPriceTips. Otherwise both are hidden.
            if (FlightDetailData.isPassengerChanged()) {
                holder.seatNumText.setVisibility(View.GONE);
                String cNo = flight.classInfo.getSeatNum();
                if ("A".equals(cNo)) {
                    holder.classNoText.setVisibility(View.GONE);
                } else {
                    holder.classNoText.setVisibility(View.VISIBLE);
                    holder.classNoText.setText(cNo + "张");
                    holder.classNoText.setTextColor(highlightColor);
                }
                String benefit = flight.classInfo.infantChildPriceTips;
                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText(benefit);
            } else {
                holder.classNoText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
            }
        }

        // findViewById returns null when the inflated layout has no optimalReducePrice view, and
        // the whole tip is skipped then.
        if (holder.optimalPriceText != null) {
            boolean isExistsActivity = flight.existsActivity;
            if (isExistsActivity) {
                long optimalReducePrice = flight.maxReducePrice;
                long optimalPromotionBeans = flight.maxPromotionBeans;
                holder.optimalPriceText.setVisibility(View.VISIBLE);
                // activityUserType "3" shows the bean tip, "0" to "2" show the reduce-price tip,
                // and any other value hides it; a non-positive amount also hides it. Example: type
                // "1" with maxReducePrice 30 replaces the placeholder in
                // getOptimalReducePriceTips() with "30".
                if ("3".equals(flight.activityUserType)) {
                    if (optimalPromotionBeans > 0) {
                        // String.replace needs the placeholder to match the tips text character
                        // for character, space included, or the text is shown unreplaced.
                        holder.optimalPriceText.setText(ErrorTipsHelper.getOptimalPromotionBeansTips().replace("[jipiao_replace_ optimalPromotionBeans]", String.valueOf(optimalPromotionBeans)));
                    } else {
                        holder.optimalPriceText.setVisibility(View.GONE);
                    }
                } else if ("0".equals(flight.activityUserType) || "1".equals(flight.activityUserType) || "2".equals(flight.activityUserType)) {
                    if (optimalReducePrice > 0) {
                        holder.optimalPriceText.setText(ErrorTipsHelper.getOptimalReducePriceTips().replace("[jipiao_replace_optimalReducePrice]", String.valueOf(optimalReducePrice)));
                    } else {
                        holder.optimalPriceText.setVisibility(View.GONE);
                    }
                } else {
                    holder.optimalPriceText.setVisibility(View.GONE);
                }
            } else {
                holder.optimalPriceText.setVisibility(View.GONE);
            }
        }

        if (recommendMode) {
            if (getFlight(position) == null) {
                return null;
            }
            FlightInfo item = getFlight(position);
            String remark = item.remark;
            // remark "0" and "1" pick the price and time labels; any other value, null included,
            // falls to the carrier label. Each label is paired with the matching original text
            // from setOriginalInfo.
            if ("0".equals(remark)) {//价格优先
                holder.recommendTypeIcon.setImageResource(R.drawable.flight_recommend_icon_price);
                holder.recommendTypeText.setText("价格优先");
                holder.recommendPriceText.setText("原价格¥" + originalPrice);
            } else if ("1".equals(remark)) {//时间优先
                holder.recommendTypeIcon.setImageResource(R.drawable.flight_recommend_icon_time);
                holder.recommendTypeText.setText("时间优先");
                holder.recommendPriceText.setText("原时间" + originalTime);
            } else {//航司优先
                holder.recommendTypeIcon.setImageResource(R.drawable.flight_recommend_icon_plane);
                holder.recommendTypeText.setText("航司优先");
                holder.recommendPriceText.setText("原" + originalCarrier);
            }
        }
        return view;
    }

    /**
     * Sorts the displayed list in place and refreshes. sortedFlights keeps its old order, and the
     * price argument is passed to FlightFilterSorter unchanged.
     */
    public final void sortByPrice(String price) {
        FlightFilterSorter.sortByPrimaryOrder(flights, price);
        Log.i("FlightListAdapter", "sortByPrice " + price);
        this.notifyDataSetChanged();
    }

    /**
     * Like sortByPrice, this reorders only flights, never sortedFlights.
     */
    public final void sortByTime(String time) {
        FlightFilterSorter.sortBySecondaryOrder(flights, time);
        this.notifyDataSetChanged();
    }

    /**
     * Filtering runs later on uiHandler, so flights still holds the old list when this returns.
     */
    public final void filterFlights() {
        uiHandler.post(new FilterFlightListTask(this));
    }

    public final Object getItem(int position) {
        return getFlight(position);
    }

    /**
     * Empties and drops both lists and the context; getCount then returns 0. Tasks already posted
     * on uiHandler still run against this state.
     */
    public final void release() {
        if (this.flights != null) {
            flights.clear();
            flights = null;
        }
        if (this.sortedFlights != null) {
            sortedFlights.clear();
            sortedFlights = null;
        }
        context = null;
        jsonData = null;
    }

    /**
     * flights may be the very list handed to updateFlights or setOriginalInfo, so clearing it also
     * empties the caller's list. No refresh is triggered.
     */
    public final void clearFlights() {
        if (this.flights != null) {
            flights.clear();
        }
        if (this.sortedFlights != null) {
            sortedFlights.clear();
        }
    }

    /**
     * Caches a row's views in the row's tag so that recycled rows skip findViewById.
     * arrowPaddingTop stays -1 until getView captures the layout's padding.
     */
    static final class FlightViewHolder {
        TextView arrAirportText;
        TextView arrTimeText;
        TextView depAirportText;
        TextView depTimeText;
        TextView airwaysText;

        SimpleDraweeView companyLogo;
        TextView flightNoText;
        TextView planeStyleText;
        TextView classNoText;
        TextView discountText;
        TextView venderPriceText;

        LinearLayout rootView;
        View stopPlaceView;
        TextView tripArrowView;
        int arrowPaddingTop = -1;

        View arrowLayout;
        TextView shareText;
        TextView seatNumText;
        TextView optimalPriceText;

        ImageView recommendTypeIcon;
        TextView recommendTypeText;
        TextView recommendPriceText;
    }

}
