/*
 * Renders flight search results as list rows and keeps two lists: flights, which the rows show,
 * and originalFlights, which FilteredRefreshTask filters to rebuild flights. Each row shows the
 * first option of the first journey. When FlightDetailStore reports a round trip, it also shows
 * the first option of the second journey. It then shows the price and seats of the first cabin
 * group's first price info. updateFlights and refreshFilteredList post tasks to a Handler made in
 * the constructor, so list swaps happen on that handler's looper thread. The sort methods reorder
 * both lists through FlightInfoManager and notify at once. selectItem and clearSelection set the
 * available flag that getView turns into the row background.
 */
package com.jd.lib.airticket.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.AirTicketProduct;
import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.ui.AlignedTextView;
import com.jd.lib.airticket.util.AirlineLogoCache;
import com.jd.lib.airticket.util.FlightInfoManager;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class FlightListAdapter2 extends BaseAdapter {
    /**
     * Caches every view of one inflated row, stored as the row's tag, so findViewById runs only
     * when a row is first inflated.
     */
    static final class ViewHolder {
        TextView returnDuration;
        LinearLayout rootView;
        TextView tripArrow;
        TextView tripArrowReturn;
        TextView seatNum;
        LinearLayout goLayout;
        LinearLayout returnLayout;
        TextView goDepTime;
        TextView goArrTime;
        TextView goDepCity;
        TextView goArrCity;
        TextView goArrCity1;
        TextView goStopType;
        TextView goDayLabel;
        TextView goFlightName;
        TextView goLabelGo;
        TextView goLabelReturn;
        TextView goPrice;
        TextView goTax;
        ImageView goLabelImage;
        SimpleDraweeView companyLogo;
        TextView goDuration;
        TextView returnDepTime;
        TextView returnArrTime;
        TextView returnDepCity;
        TextView returnArrCity;
        TextView returnArrCity1;
        TextView returnStopType;
        TextView returnDayLabel;
        TextView returnFlightName;
        SimpleDraweeView returnCompanyLogo;
    }


    /**
     * Used to inflate rows and read resources, and cast to IntFlightListActivity by
     * FilteredRefreshTask.
     */
    Context context;
    /**
     * Can be null if updateFlights is given null; getCount guards that case, but getFlight and the
     * selection methods then fail or do nothing.
     */
    List<AirTicketProduct> flights;
    /**
     * new Handler() binds to the looper of the thread that constructs the adapter, so posted list
     * swaps run there.
     */
    private Handler handler;
    private JSONArray jsonData;
    /**
     * After updateFlights this is the same list object as flights, until a filter refresh gives
     * flights a new list.
     */
    List<AirTicketProduct> originalFlights;

    @Override
    public final Object getItem(int position) {
        return getFlight(position);
    }

    public FlightListAdapter2(Context context) {
        jsonData = new JSONArray();
        flights = new ArrayList<AirTicketProduct>();
        originalFlights = new ArrayList<AirTicketProduct>();
        handler = new Handler();

        this.context = context;
    }


    public final void updateFlights(List<AirTicketProduct> list) {
        // The list is swapped in later, when the posted ListUpdateTask runs, not during this call.
        // The stored reference is the caller's own list.
        handler.post(new ListUpdateTask(this, list));
    }

    @Override
    public final int getCount() {
        if (flights == null) {
            return 0;
        }
        return flights.size();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException, as the List contract requires.
     */
    public final AirTicketProduct getFlight(int position) {
        return flights.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        View rowView = convertView;
        AirTicketProduct flight = getFlight(position);
        // Views are looked up only when a row is inflated. A recycled view brings back its holder
        // from the tag and is fully rewritten below.
        if (rowView == null) {
            rowView = LinearLayout.inflate(context, R.layout.flight_list_item_layout_int, null);

            holder.rootView = (LinearLayout) rowView.findViewById(R.id.root_view);
            holder.tripArrow = (TextView) rowView.findViewById(R.id.trip_arrow);
            holder.tripArrowReturn = (TextView) rowView.findViewById(R.id.trip_arrow_return);
            holder.goLayout = (LinearLayout) rowView.findViewById(R.id.int_flight_go_layout);
            holder.returnLayout = (LinearLayout) rowView.findViewById(R.id.int_flight_return_layout);

            holder.goDepTime = (TextView) rowView.findViewById(R.id.int_flight_go_dep_time);
            holder.goArrTime = (TextView) rowView.findViewById(R.id.int_flight_go_arr_time);
            holder.goDepCity = (TextView) rowView.findViewById(R.id.int_flight_go_dep_city);
            holder.goArrCity = (TextView) rowView.findViewById(R.id.int_flight_go_arr_city);
            holder.goArrCity1 = (TextView) rowView.findViewById(R.id.int_flight_go_arr_city1);
            holder.goStopType = (TextView) rowView.findViewById(R.id.int_flight_go_stop_type);
            holder.goDayLabel = (TextView) rowView.findViewById(R.id.int_flight_go_1day_label);
            holder.goFlightName = (TextView) rowView.findViewById(R.id.int_flight_go_flight_name);
            holder.goLabelGo = (TextView) rowView.findViewById(R.id.int_flight_go_flight_label_go);
            holder.goLabelReturn = (TextView) rowView.findViewById(R.id.int_flight_go_flight_label_return);
            holder.goPrice = (TextView) rowView.findViewById(R.id.int_flight_go_flight_price);
            holder.goTax = (TextView) rowView.findViewById(R.id.int_flight_go_flight_tax);
            holder.goLabelImage = (ImageView) rowView.findViewById(R.id.int_flight_go_label);
            holder.companyLogo = (SimpleDraweeView) rowView.findViewById(R.id.int_flight_company_logo);
            holder.goDuration = (TextView) rowView.findViewById(R.id.int_flight_go_duration);

            holder.returnDepTime = (TextView) rowView.findViewById(R.id.int_flight_return_dep_time);
            holder.returnArrTime = (TextView) rowView.findViewById(R.id.int_flight_return_arr_time);
            holder.returnDepCity = (TextView) rowView.findViewById(R.id.int_flight_return_dep_city);
            holder.returnArrCity = (TextView) rowView.findViewById(R.id.int_flight_return_arr_city);
            holder.returnArrCity1 = (TextView) rowView.findViewById(R.id.int_flight_return_arr_city1);
            holder.returnStopType = (TextView) rowView.findViewById(R.id.int_flight_return_stop_type);
            holder.returnDayLabel = (TextView) rowView.findViewById(R.id.int_flight_return_1day_label);
            holder.returnFlightName = (TextView) rowView.findViewById(R.id.int_flight_return_flight_name);
            holder.returnCompanyLogo = (SimpleDraweeView) rowView.findViewById(R.id.int_flight_company_logo_return);
            holder.returnDuration = (TextView) rowView.findViewById(R.id.int_flight_return_duration);
            rowView.setTag(holder);
            // Alignment is set up only when the layout supplies the AlignedTextView subclass; a
            // plain TextView skips it.
            if (holder.goArrCity instanceof AlignedTextView) {
                ((AlignedTextView) holder.goArrCity).alignWith(holder.goDepCity, holder.goArrTime); //align the arrival city with the departure city and the arrival time
            }
            // seatNum is looked up after setTag, but on the same holder object, so recycled rows
            // still have it.
            holder.seatNum = (TextView) rowView.findViewById(R.id.seatNum);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The available flag set by selectItem gives a solid highlight color; otherwise the row
        // uses the selector drawable.
        if (flight.available)
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.flight_item_selected));
        else
            holder.rootView.setBackgroundResource(R.drawable.flight_list_item_selector);
        // Both branches leave goLayout visible; only the return layout and the round-trip label
        // image depend on the trip type.
        if (FlightDetailStore.getOneWay()) {//oneWay
            holder.goLayout.setVisibility(View.VISIBLE);
            holder.returnLayout.setVisibility(View.GONE);
            holder.goLabelImage.setVisibility(View.GONE);
        } else {
            holder.goLayout.setVisibility(View.VISIBLE);
            holder.returnLayout.setVisibility(View.VISIBLE);
            holder.goLabelImage.setVisibility(View.VISIBLE);
        }

        // If the first journey or its first option is missing, the row returns with only
        // background and visibility set, and its text views keep whatever the recycled view last
        // held.
        if (flight.journeys == null || flight.journeys == null || flight.journeys.get(0) == null || flight.journeys.get(0).getOptions() == null || flight.journeys.get(0).getOptions().get(0) == null) {
            return rowView;
        }
        AirTicketProduct.JourneyOption goJourney = flight.journeys.get(0).getOptions().get(0);
        holder.goDepTime.setText(goJourney.depTime);
        // buildSuffixSpan fits the airport name into a fixed width, then appends the terminal
        // text.
        SpannableStringBuilder cityText = buildSuffixSpan(goJourney.depAirportName, goJourney.termdep, holder.goDepCity);
        holder.goDepCity.setText(cityText);
        holder.goArrTime.setText(goJourney.arrTime);
        cityText = buildSuffixSpan(goJourney.arrAirportName, goJourney.termarr, holder.goArrCity);
        holder.goArrCity.setText(cityText);
        Log.d("IntFlightListAdapter", " ****** goAvailableJourneyOptionMO = " + goJourney);
        // Multi-airline journeys get a fixed label and take the logo from the first segment's
        // airLine. The logo is hidden when there are no segments or the lookup returns null.
        if (goJourney.multiAirlineFlag) {
            holder.goFlightName.setText("\u591A\u4E2A\u822A\u53F8");
            if (holder.companyLogo != null) {
                List<AirTicketProduct.FlightSegment> goFlightSegmentMOList = goJourney.segments;
                String logoUrl;
                if (goFlightSegmentMOList != null && goFlightSegmentMOList.size() > 0) {
                    AirTicketProduct.FlightSegment flightSegmentMO = goFlightSegmentMOList.get(0);
                    logoUrl = AirlineLogoCache.getLogoUrl(flightSegmentMO.airLine);
                    if (logoUrl != null) {
                        holder.companyLogo.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(logoUrl, holder.companyLogo);
                    } else {
                        holder.companyLogo.setVisibility(View.GONE);
                    }
                } else {
                    holder.companyLogo.setVisibility(View.GONE);
                }
            }
        } else {
            holder.goFlightName.setText(goJourney.airLineName);
            // Single-airline rows look up the logo by airFlightNo and make the logo view visible
            // whatever the lookup returns.
            String logoUrl = AirlineLogoCache.getLogoUrl(goJourney.airFlightNo);
            holder.companyLogo.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(logoUrl, holder.companyLogo);
        }
        // Shows the outbound label when any segment is a codeshare.
        updateStopoverVisibility(goJourney, holder.goLabelGo);
        // Only the exact string "0" hides the day label. Any other value, for example "1", shows
        // that value followed by a fixed suffix, and a null dayChange shows the text null plus the
        // suffix.
        if ("0".equals(goJourney.dayChange))
            holder.goDayLabel.setVisibility(View.GONE);
        else {
            holder.goDayLabel.setVisibility(View.VISIBLE);
            holder.goDayLabel.setText((new StringBuilder()).append(goJourney.dayChange).append("\u5929").toString());
        }
        // hasStop means some non-null segment has stop > 0, and noTransfer means transferCount is exactly
        // "0". The outer for runs at most once; it only skips the scan when segments is null.
        boolean hasStop = false;
        boolean noTransfer = "0".equals(goJourney.transferCount);
        for (List<AirTicketProduct.FlightSegment> goFlightSegmentMOList = goJourney.segments; goFlightSegmentMOList != null;) {
            int i = 0;
            do {
                if (i >= goFlightSegmentMOList.size())
                    break;
                AirTicketProduct.FlightSegment flightSegmentMO = goFlightSegmentMOList.get(i);
                if (flightSegmentMO != null && flightSegmentMO.stop > 0) {
                    hasStop = true;
                    break;
                }
                i++;
            } while (true);
            break;
        }

        // Cleared first so a recycled row does not keep an earlier transfer city or count.
        holder.goArrCity1.setText("");
        // Exactly one branch runs. With no transfers and no stops the row is direct and the label
        // is hidden. Any other transferCount is a transfer, and no transfers but a stop shows the
        // stop label.
        if (noTransfer && !hasStop) {
            holder.goStopType.setText("\u76F4\u98DE");
            holder.goStopType.setVisibility(View.GONE);
            holder.tripArrow.setBackgroundResource(R.drawable.flight_arrow_cut_f);
        } else if (!noTransfer) {
            // A null or non-numeric transferCount makes parseInt throw, which leaves transfers at 0.
            // goArrCity1 then stays empty, but the transfer label still shows. For example, "1"
            // shows the first segment's arrCityName, "2" shows "2" plus a suffix, and "5" shows
            // the fixed many-times text.
            int transfers = 0;
            try {
                transfers = Integer.parseInt(goJourney.transferCount);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (transfers == 1) {
                List<AirTicketProduct.FlightSegment> goFlightSegmentMOList1 = goJourney.segments;
                if (goFlightSegmentMOList1 != null && goFlightSegmentMOList1.size() > 0) {
                    AirTicketProduct.FlightSegment flightSegmentMO1 = goFlightSegmentMOList1.get(0);
                    if (flightSegmentMO1 != null)
                        holder.goArrCity1.setText(flightSegmentMO1.arrCityName);
                }
            } else if (transfers == 2)
                holder.goArrCity1.setText(transfers + "\u6B21");
            else if (transfers > 2)
                holder.goArrCity1.setText("\u591A\u6B21");
            // The transfer label and arrow are set whatever the parsed count was, including 0
            // after a failed parse.
            holder.goStopType.setText("\u8F6C");
            holder.goStopType.setVisibility(View.VISIBLE);
            holder.tripArrow.setBackgroundResource(R.drawable.flight_arrow_cut_s);
        } else if (hasStop) {
            // Reached only when transferCount is "0" and some segment has a stop.
            holder.goStopType.setText("\u7ECF\u505C");
            holder.goStopType.setVisibility(View.VISIBLE);
            holder.tripArrow.setBackgroundResource(R.drawable.flight_arrow_cut_l);
        }
        // Price, tax and seat views are reset here so a row whose cabin data turn out to be
        // missing shows none of a recycled row's values.
        holder.goDuration.setText(goJourney.durationShow);
        holder.goPrice.setText("");
        holder.goTax.setText("");
        holder.seatNum.setVisibility(View.GONE);

        // return journey, round trip only
        if (!FlightDetailStore.getOneWay()) {
            // For a round trip with fewer than two journeys, the return layout is hidden and the
            // row returns here, before any return fields, price or seats are set.
            if (flight.journeys.size() < 2 || flight.journeys.get(1) == null || flight.journeys.get(1).getOptions() == null || flight.journeys.get(1).getOptions().get(0) == null) {
                holder.returnLayout.setVisibility(View.GONE);
                return rowView;
            }
            AirTicketProduct.JourneyOption returnJourney = flight.journeys.get(1).getOptions().get(0);
            // The return side repeats the outbound steps on the return views, except for the
            // single-airline logo handling.
            holder.returnDepTime.setText(returnJourney.depTime);
            cityText = buildSuffixSpan(returnJourney.depAirportName, returnJourney.termdep, holder.returnDepCity);
            holder.returnDepCity.setText(cityText);
            holder.returnArrTime.setText(returnJourney.arrTime);
            cityText = buildSuffixSpan(returnJourney.arrAirportName, returnJourney.termarr, holder.returnArrCity);
            holder.returnArrCity.setText(cityText);
            if (returnJourney.multiAirlineFlag) {
                holder.returnFlightName.setText("\u591A\u4E2A\u822A\u53F8");
                if (holder.returnCompanyLogo != null) {
                    List<AirTicketProduct.FlightSegment> returnSegments = returnJourney.segments;
                    if (returnSegments != null && returnSegments.size() > 0) {
                        String logoUrl = AirlineLogoCache.getLogoUrl(returnSegments.get(0).airLine);
                        if (logoUrl != null) {
                            holder.returnCompanyLogo.setVisibility(View.VISIBLE);
                            JDImageUtils.displayImage(logoUrl, holder.returnCompanyLogo);
                        } else {
                            holder.returnCompanyLogo.setVisibility(View.GONE);
                        }
                    } else {
                        holder.returnCompanyLogo.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.returnFlightName.setText(returnJourney.airLineName);
                String logoUrl = AirlineLogoCache.getLogoUrl(returnJourney.airFlightNo);
                // Unlike the outbound single-airline branch, the return logo is hidden when the
                // lookup returns null.
                if (logoUrl == null) {
                    holder.returnCompanyLogo.setVisibility(View.GONE);
                } else {
                    holder.returnCompanyLogo.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(logoUrl, holder.returnCompanyLogo);
                }
            }
            // The return journey's codeshare flag drives the goLabelReturn view.
            updateStopoverVisibility(returnJourney, holder.goLabelReturn);
            // The same "0" rule as outbound decides whether the return day label shows.
            if ("0".equals(returnJourney.dayChange))
                holder.returnDayLabel.setVisibility(View.GONE);
            else {
                holder.returnDayLabel.setVisibility(View.VISIBLE);
                holder.returnDayLabel.setText((new StringBuilder()).append(returnJourney.dayChange).append("\u5929").toString());
            }
            boolean returnHasStop = false;
            boolean returnNoTransfer = "0".equals(returnJourney.transferCount);
            // Same scan as the outbound loop: it runs at most once and stops at the first non-null
            // segment with a stop.
            for (List<AirTicketProduct.FlightSegment> returnSegments = returnJourney.segments; returnSegments != null;) {
                int j = 0;
                do {
                    if (j >= returnSegments.size())
                        break;
                    AirTicketProduct.FlightSegment flightSegmentMO = returnSegments.get(j);
                    if (flightSegmentMO != null && flightSegmentMO.stop > 0) {
                        returnHasStop = true;
                        break;
                    }
                    j++;
                } while (true);
                break;
            }

            // Cleared for the same reason as goArrCity1, so recycled rows drop an older return
            // transfer text.
            holder.returnArrCity1.setText("");
            if (returnNoTransfer && !returnHasStop) {
                holder.returnStopType.setText("\u76F4\u98DE");
                holder.returnStopType.setVisibility(View.GONE);
                holder.tripArrowReturn.setBackgroundResource(R.drawable.flight_arrow_cut_f);
            } else if (!returnNoTransfer) {
                int transfers = 0;
                try {
                    // As on the outbound side, a failed parse leaves transfers at 0, so the city
                    // text stays empty while the transfer label still shows.
                    transfers = Integer.parseInt(returnJourney.transferCount);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (transfers == 1) {
                    List<AirTicketProduct.FlightSegment> returnSegments1 = returnJourney.segments;
                    if (returnSegments1 != null && returnSegments1.size() > 0) {
                        AirTicketProduct.FlightSegment flightSegmentMO1 = returnSegments1.get(0);
                        if (flightSegmentMO1 != null)
                            holder.returnArrCity1.setText(flightSegmentMO1.arrCityName);
                    }
                } else if (transfers == 2)
                    holder.returnArrCity1.setText("2\u6B21");
                else if (transfers > 2)
                    holder.returnArrCity1.setText("\u591A\u6B21");
                holder.returnStopType.setText("\u8F6C");
                holder.returnStopType.setVisibility(View.VISIBLE);
                holder.tripArrowReturn.setBackgroundResource(R.drawable.flight_arrow_cut_s);
            } else if (returnHasStop) {
                holder.returnStopType.setText("\u7ECF\u505C");
                holder.returnStopType.setVisibility(View.VISIBLE);
                holder.tripArrowReturn.setBackgroundResource(R.drawable.flight_arrow_cut_l);
            }
            holder.returnDuration.setText(returnJourney.durationShow);
        }

        // Price comes from the first cabin group's first price info. If either is missing, the
        // price, tax and seat views stay cleared.
        if (flight.getCabinGroups() == null || flight.getCabinGroups().get(0) == null) return rowView;
        if (flight.getCabinGroups().get(0).airPriceInfos == null || flight.getCabinGroups().get(0).airPriceInfos.isEmpty() || flight.getCabinGroups().get(0).airPriceInfos.get(0) == null)
            return rowView;
        AirTicketProduct.PriceInfo airPriceMO = flight.getCabinGroups().get(0).airPriceInfos.get(0);
        // With auto-select, price and tax are summed before the int cast truncates. For example,
        // 1200.6 plus 350.5 gives 1551.1, shown as 1551. Otherwise each is cast on its own and
        // shown as 1200 and a tax text ending in 350.
        if (FlightDetailStore.getAutoSelect()) {
            holder.goPrice.setText(String.valueOf((int) (airPriceMO.platformPrice + airPriceMO.taxAmount)));
            holder.goTax.setText("\u542B\u7A0E\u603B\u4EF7");
        } else {
            holder.goPrice.setText(String.valueOf((int) airPriceMO.platformPrice));
            String tax = String.valueOf((int) airPriceMO.taxAmount);
            holder.goTax.setText((new StringBuilder()).append("\u7A0E\u8D39\u00A5").append(tax).toString());
        }
        // The seat count is shown only for 1 to 8. Empty, 0 or 9 and up hide it. A non-numeric
        // value throws NumberFormatException, which is swallowed here, so seatNum stays hidden.
        try {
            String seatsText =  flight.getCabinGroups().get(0).seats;

            if (!TextUtils.isEmpty(seatsText)) {
                int seats = Integer.parseInt(seatsText);
                if (seats < 9 && seats > 0) {
                    holder.seatNum.setVisibility(View.VISIBLE);
                    holder.seatNum.setText(seatsText + "张");
                } else
                    holder.seatNum.setVisibility(View.GONE);
            } else
                holder.seatNum.setVisibility(View.GONE);
        } catch (Exception ex) {
            ;
        }
        // Reached after the seat block, whether or not the seat count parsed.
        return rowView;
    }


    /**
     * Builds the terminal-suffixed airport label for one city view.
     */
    private static SpannableStringBuilder buildSuffixSpan(String airportName, String terminal, TextView textView) {

        TextPaint paint = textView.getPaint();

        int txtSize = (int) paint.getTextSize();

        // The width left for the name is DPIUtil.dip2px(75) minus one text size per terminal
        // character. For example, if dip2px returns 150 and the text size is 28 with terminal
        // "T2", the name gets 150 - 56 = 94 pixels. A null terminal throws NullPointerException
        // here.
        int returnSize = DPIUtil.dip2px(75) - txtSize * terminal.length();

        // Cuts the airport name at the end, with an ellipsis, when it is wider than the computed
        // width in this view's paint.
        CharSequence ellipsizeString = TextUtils.ellipsize(airportName, paint, returnSize, TextUtils.TruncateAt.END);

        String str = (String) ellipsizeString;

        int len = str.length() + terminal.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(str + terminal);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#686868"));
        // The color span covers the whole name plus terminal. EXCLUSIVE_INCLUSIVE means text later
        // added at the end also takes the color.
        builder.setSpan(redSpan, 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    /**
     * Despite the name, this shows the label when at least one segment has isCodeshare set. It
     * hides the label when segments is null, empty or has no codeshare, and the scan stops at the
     * first match.
     */
    private static void updateStopoverVisibility(AirTicketProduct.JourneyOption journeyOption, TextView textview) {
        boolean hasCodeshare = false;
        if (journeyOption.segments != null && journeyOption.segments.size() != 0) {
            Iterator<AirTicketProduct.FlightSegment> iterator = journeyOption.segments.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                if (iterator.next().isCodeshare) {
                    hasCodeshare = true;
                    break;
                }
            } while (true);
        }
        if (hasCodeshare)
            textview.setVisibility(View.VISIBLE);
        else
            textview.setVisibility(View.GONE);
    }

    /**
     * Resets the available flag on every non-null item of the visible list only. It does not
     * notify, so callers must redraw to see the change.
     */
    public final void clearSelection() {
        if (flights != null) {
            for (int i = 0; i < flights.size(); i++)
                if (flights.get(i) != null)
                    flights.get(i).available = false;

        }
    }

    /**
     * Sets one row's flag without clearing others or notifying, so callers usually call
     * clearSelection first and notifyDataSetChanged after. An out-of-range position throws.
     */
    public final void selectItem(int position) {
        if (flights == null || flights.get(position) == null) {
            return;
        } else {
            flights.get(position).available = true;
            return;
        }
    }

    /**
     * sortOrder and the auto-select flag are passed to FlightInfoManager unchanged, so the order
     * matches the price mode shown in rows. After updateFlights both fields hold one list, which
     * is then sorted twice.
     */
    public final void sortByPrice(final String sortOrder) {
        Log.d("flightdev", "=======>enter sortByPrice");
        FlightInfoManager.sortByPrice(flights, sortOrder, FlightDetailStore.getAutoSelect());
        FlightInfoManager.sortByPrice(originalFlights, sortOrder, FlightDetailStore.getAutoSelect());
        Log.i("IntFlightListAdapter", "sortByPrice " + sortOrder);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this method sorts both lists with sortByTime, using sortOrder and the
     * auto-select flag.
     */
    public final void sortByPriceReversed(final String sortOrder) {
        FlightInfoManager.sortByTime(flights, sortOrder, FlightDetailStore.getAutoSelect());
        FlightInfoManager.sortByTime(originalFlights, sortOrder, FlightDetailStore.getAutoSelect());
        notifyDataSetChanged();
    }

    public final void sortByDefault() {
        // Both lists are reordered so that a later filter refresh starts from originalFlights in
        // the same order as the rows.
        FlightInfoManager.sortJourneys(flights);
        FlightInfoManager.sortJourneys(originalFlights);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this reorders both lists with sortWithTopPicks rather than reversing the
     * default order.
     */
    public final void sortByDefaultReversed() {
        FlightInfoManager.sortWithTopPicks(flights);
        FlightInfoManager.sortWithTopPicks(originalFlights);
        notifyDataSetChanged();
    }

    public final void refreshFilteredList() {
        // Filtering is deferred to the handler's thread, like updateFlights, and
        // FilteredRefreshTask notifies the adapter when it runs.
        handler.post(new FilteredRefreshTask(this));
    }

    /**
     * Lists are emptied in place without notifying. When both fields still share the list given to
     * updateFlights, that caller's list is emptied too.
     */
    public final void clearFlights() {
        if (flights != null) {
            flights.clear();
        }
        if (originalFlights != null) {
            originalFlights.clear();
        }
    }
}
