/*
 * Edits one passenger taken from the "boarder" intent extra, using the form fields and hooks
 * inherited from FlightBoarderActivity. initData fills the form from that passenger, and submit
 * writes the form back into the same object. submit then classifies the passenger against the
 * departure date and rejects a certificate number that another listed passenger already uses.
 * Otherwise it posts a "modifyPassenger" request that SaveBoarderListener handles.
 * finishWithResult returns the edited object as the "boarder" result extra and closes the screen.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑乘机人
 */
public class FlightEditBoarderActivity extends FlightBoarderActivity{

	/**
	 * boarder是当前要编辑的乘机人
	 */
    Passenger boarder;

	/**
	 * 把修改后的乘机人返回给调用方并关闭页面
	 */
	static void finishWithResult(FlightEditBoarderActivity activity) {
		List<Passenger> allBoarders = new ArrayList<Passenger>();
		allBoarders.addAll(BoarderListActivity.boarders);
		allBoarders.add(activity.boarder);
		Intent intent = new Intent();
		// The result carries the same Passenger instance that submit mutated, so the caller
		// receives every edited field in one object.
		intent.putExtra("boarder", activity.boarder);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setPageId("AirTicket_EditMan");
    	// Read before super.onCreate, so boarder is already set when any inherited setup that
    	// touches the form runs.
    	boarder = (Passenger) getIntent().getSerializableExtra("boarder");
    	super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initExtras() {
    	okButton.setText("保存修改");
    }
    @Override
	protected final void initViews() {
		titleBar.setTitleText(R.string.jdtravel_edit_persion);
	}

    @Override
    protected final void initData() {
    	nameEdit.setText(boarder.passengerName);
    	
    	// One label drives two things: the ID-type display and whether the birthday row is shown.
    	String idType = boarder.getTypeLabel();
    	updateIdType(idType);
		// For the resident ID card label the birthday row and divider are hidden. Every other type
		// shows them and seeds the birthday picker.
		if (idType.equals("身份证")) {
			birthdayLayout.setVisibility(View.GONE);
			birthdayDivider.setVisibility(View.GONE);
		} else {
			birthdayLayout.setVisibility(View.VISIBLE);
			birthdayDivider.setVisibility(View.VISIBLE);
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	    	// A null birthday gives empty text. Otherwise the date is formatted and then parsed
	    	// back with the same "yyyy年MM月dd日" pattern to build birthdayCalendar.
	    	String currentDate = boarder.birthday != null ? DateUtils.formatDate(boarder.birthday, "yyyy年MM月dd日") : "";
	    	try {
	    		if (!TextUtils.isEmpty(currentDate)) {
	    			Date date = sdf.parse(currentDate);
	    			birthdayCalendar = (Calendar) Calendar.getInstance().clone();
	    			birthdayCalendar.setTime(date);
	    		} else {
					// With no stored birthday the picker starts at 1 January 1985; Calendar months
					// are zero-based, so 0 is January.
					birthdayCalendar = Calendar.getInstance();
					birthdayCalendar.set(1985, 0, 1);
	    		}
	    	} catch (ParseException e) {
	    		e.printStackTrace();
	    	}
	    	birthdayView.setText(currentDate);
		}    	

		idNumberEdit.setText(boarder.certNo);
    }
    
    @Override
	protected final void submit() {
    	String psgName = getTextOf(nameEdit);
    	boarder.passengerName = psgName;
    	String idNum = getTextOf(idNumberEdit);
    	boarder.certNo = idNum;
		String idText = getTextOf(idTypeView);
		boarder.setTypeLabel(idText);
		// Infant is tested before child, so a birth date matching both gets "INF"; anything
		// matching neither falls through to "ADT".
		if (AgeUtil.isInfant(AgeUtil.toCalendar(birthDate), FlightDetailData.getDepartCalendar())) {
			boarder.passengerCode = "INF";
		} else if (AgeUtil.isChild(AgeUtil.toCalendar(birthDate), FlightDetailData.getDepartCalendar())) {
			boarder.passengerCode = "CHD";
		} else {
			boarder.passengerCode = "ADT";
		}
		// Stored after classification, so the code is always derived from the same birthDate that
		// is saved.
		boarder.birthday = birthDate;
		
		// 其他乘机人已使用相同证件号时不允许保存
		if (BoarderListActivity.boarders != null) {
			for (Passenger man : BoarderListActivity.boarders) {
				// Entries with the same nameText count as this passenger, so keeping one's own
				// number is not a conflict. The early return leaves name, number, type and
				// birthday already overwritten on boarder.
				if (!man.nameText.equals(boarder.nameText) && boarder.certNo.equals(man.certNo)) {
					showErrorMessage(getString(R.string.jdtravel_domestic_order_id_repeat));
					return;
				}
			}
		}
		
		JSONObject params = new JSONObject();
		try {
			// nameText is what the server receives as the passenger "id".
			params.put("id", boarder.nameText);
			params.put("passengerName", boarder.passengerName);
			params.put("ticketType", boarder.passengerCode);
			// The certificate number is encrypted with SecurityUtils before it goes into the
			// request body.
			params.put("papersNumber", SecurityUtils.encrypt(boarder.certNo, "ENCRYPTION_KEY_PLACEHOLDER"));
			params.put("papersType", boarder.certType);
			params.put("passengerBirthday", boarder.getBirthdayText());
		} catch (JSONException e) {
		}
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setHost(Configuration.getJDTravelHost());
		httpSetting.setFunctionId("modifyPassenger");
		httpSetting.setJsonParams(params);
		httpSetting.setNotifyUser(false);
		// One attempt only, with 30000 ms (30 second) read and connect timeouts.
		httpSetting.setEffect(1);
		httpSetting.setAttempts(1);
		httpSetting.setReadTimeout(30000);
		httpSetting.setConnectTimeout(30000);
		httpSetting.setIncompatibleWithOkHttp(true);
	    // Cookies are sent only when a user is logged in.
	    if(!LoginUserBase.hasLogin()) {
	    	httpSetting.setUseCookies(false);    	
        } else {
        	httpSetting.setUseCookies(true);
        }
		Log.i("FlightAddBoarderActivity", "params = " + params);

		// The listener holds this activity, and the reply is handled there rather than in submit.
		httpSetting.setListener(new SaveBoarderListener(this));
		getHttpGroupaAsynPool().add(httpSetting);
	}
}
