/*
 * Form screen for adding a new passenger, filling in the initExtras, initViews and submit hooks of
 * FlightBoarderActivity. submit copies the name, ID number and ID type from the form and sets the
 * ticket type from the birth date against the departure date. It rejects the entry if an equal
 * passenger is already in FlightDetailData's list or in BoarderListActivity's static list.
 * Otherwise it posts the passenger to addUsedLinkman with the ID number encrypted, and
 * PassengerSaveCallback handles the reply.
 */
package com.jd.lib.airticket;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 这是一个常用联系人填写页面。
 */
public class FlightAddBoarderActivity extends FlightBoarderActivity implements View.OnClickListener {
    /**
     * 等待验证的乘机人
     */
    Passenger newBoarder;
    /**
     * 已存在的乘机人
     */
    List<Passenger> existingBoarders;

    /**
     * 将乘机人放到列表末尾，已存在的先移除
     */
    static <T> void addOrReplace(List<T> list, T boarder) {
        // Null list or item does nothing. An item that is already present, found through equals,
        // is moved to the end: adding A to [A, B] gives [B, A].
        if (boarder != null && list != null) {
            if (list.contains(boarder)) {
                list.remove(boarder);
            }
            list.add(boarder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageId("AirTicket_New");
        newBoarder = new Passenger();
        // Holds the list FlightDetailData returns; submit uses it only to look for duplicates.
        existingBoarders = FlightDetailData.getPassengers();
    }

    @Override
    protected final void initExtras() {
        okButton.setText("确定");
    }

    @Override
    protected final void initViews() {
        titleBar.setTitleText(R.string.jdtravel_add_new_persion);
    }

    @Override
    protected final void submit() {
        final String nameString = this.getTextOf(nameEdit);
        newBoarder.passengerName = nameString;
        String identification = this.getTextOf(idNumberEdit);
        newBoarder.certNo = identification;

        String certTypeStringforRequest = this.getTextOf(idTypeView);
        newBoarder.setTypeLabel(certTypeStringforRequest);

        // The order matters: the infant test comes first, then anyone who fails the child test is
        // an adult ("ADT") and the rest are children ("CHD").
        if (AgeUtil.isInfant(
                AgeUtil.toCalendar(birthDate),
                FlightDetailData.getDepartCalendar())) {
            //婴儿
            newBoarder.passengerCode = "INF";
        } else if (!AgeUtil.isChild(
                AgeUtil.toCalendar(birthDate),
                FlightDetailData.getDepartCalendar())) {
            newBoarder.passengerCode = "ADT";
        } else {
            newBoarder.passengerCode = "CHD";
        }

        newBoarder.birthday = birthDate;
        /* 检查证件号码是否已存在 */
        if (existingBoarders != null && existingBoarders.contains(newBoarder)) {
            this.showErrorMessage(this
                    .getString(R.string.jdtravel_domestic_order_id_repeat));
        } else if (BoarderListActivity.boarders != null && BoarderListActivity.boarders.contains(newBoarder)) {
            this.showErrorMessage(this
                    .getString(R.string.jdtravel_domestic_order_id_repeat));
        } else {
            /* 通过网络保存乘机人 */

            JSONObject params = new JSONObject();
            // A JSONException is swallowed, so any field that failed to go in is missing from the
            // request.
            try {

                params.put("passengerName", newBoarder.passengerName);
                params.put("ticketType", newBoarder.passengerCode); //儿童，成人
                // The certificate number is encrypted before it goes into the request; the other
                // fields are sent as they are.
                params.put("papersNumber", SecurityUtils.encrypt(newBoarder.certNo, "ID_ENCRYPT_KEY_PLACEHOLDER"));
                params.put("papersType", newBoarder.certType);
                params.put("passengerBirthday", newBoarder.getBirthdayText());

            } catch (JSONException e) {
            }
            HttpSetting setting = new HttpSetting();
            setting.setUseFastJsonParser(true);
            setting.setHost(Configuration.getJDTravelHost());
            setting.setFunctionId("addUsedLinkman");
            setting.setJsonParams(params);
            setting.setNotifyUser(false);
            setting.setEffect(1);
            setting.setAttempts(1);
            setting.setReadTimeout(30 * 1000);
            setting.setConnectTimeout(30 * 1000);
            setting.setIncompatibleWithOkHttp(true);
            if (!LoginUserBase.hasLogin()) {
                setting.setUseCookies(false);
            } else {
                setting.setUseCookies(true);
            }
            Log.i("FlightAddBoarderActivity", "params = " + params);
            // The reply is handled by PassengerSaveCallback, which is bound to this activity.
            setting.setListener(new PassengerSaveCallback(this));
            getHttpGroupaAsynPool().add(setting);
        }
    }

}
