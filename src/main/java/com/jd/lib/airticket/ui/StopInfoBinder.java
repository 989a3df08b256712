/*
 * Overwrites stop details on the segment rows built by FlightDetailPopup using the entries of an
 * extra-info list. For each row it scans every entry and applies each one whose name equals the
 * row's tag. When more than one entry matches, the last one wins. An empty list instead hides the
 * stop views on every row.
 */
package com.jd.lib.airticket.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.jd.lib.airticket.bean.ContactInfo;

import java.util.List;

/**
 * 为航段视图填充经停信息
 *
 */
public final class StopInfoBinder {
	List<View> segmentViews;
	List<ContactInfo> stopInfos;

	/**
	 * @param segmentViews 航段视图列表，tag 为航司代码加航班号
	 * @param extraList 航段附加信息
	 */
	public StopInfoBinder(List<View> segmentViews, List<ContactInfo> extraList) {
		this.segmentViews = segmentViews;
		this.stopInfos = extraList;
	}

	public final void fillStopInfo() {
		if (null != segmentViews && segmentViews.size() > 0) {
			for (int i = 0; i < segmentViews.size(); i++) {
				View segmentView = segmentViews.get(i);
				// With an empty list, every row loses its stop duration, label and place,
				// including stop cities set while the row was built.
				if (stopInfos.size() != 0) {
					for (int j = 0; j < stopInfos.size(); j++) {
						ContactInfo extInfo = stopInfos.get(j);
						String key = extInfo.name;
						Object segmentViewTag = segmentView.getTag();

						// The row tag is compared with equals against the entry name, e.g. tag
						// "XX123" matches only an entry named exactly "XX123".
						if (segmentViewTag.equals(key)) {
							segmentView = segmentViews.get(i);
							ContactInfo extra = stopInfos.get(j);
							if (null != segmentView && null != extra) {
								TextView stop_during_time = (TextView)  segmentView.findViewById(R.id.stop_during_time);
								TextView tv_stop_label = (TextView)  segmentView.findViewById(R.id.tv_stop_label);
								TextView spend_place = (TextView)  segmentView.findViewById(R.id.spend_place);
								// The phone field supplies the stop-place text and postcode the
								// stop duration. An empty phone hides the label and place even
								// when the row already had stop cities.
								if (!TextUtils.isEmpty(extra.phone)) {
									tv_stop_label.setVisibility(View.VISIBLE);
									spend_place.setText(extra.phone);
									spend_place.setVisibility(View.VISIBLE);
								} else {
									spend_place.setText("");
									spend_place.setVisibility(View.GONE);
									tv_stop_label.setVisibility(View.GONE);
								}
								if (!TextUtils.isEmpty(extra.postcode)) {
									stop_during_time.setVisibility(View.VISIBLE);
									stop_during_time.setText(extra.postcode);
								}
								else {
									stop_during_time.setVisibility(View.GONE);
								}
							}

						}
					}
				}
				else {
					// These three views are looked up per row, so each row's layout must contain
					// them.
					TextView stop_during_time = (TextView)  segmentView.findViewById(R.id.stop_during_time);
					TextView tv_stop_label = (TextView)  segmentView.findViewById(R.id.tv_stop_label);
					TextView spend_place = (TextView)  segmentView.findViewById(R.id.spend_place);
					stop_during_time.setVisibility(View.GONE);
					tv_stop_label.setVisibility(View.GONE);
					spend_place.setVisibility(View.GONE);
				}

			}
		}
	}
}
