/*
 * Shows the signed-in user's saved international passengers so they can be selected for the order
 * or deleted. onCreate sets up the list with the passengers already chosen on the order page
 * marked, then requests getIntUsedBoarders; PassengerListCallback receives the answer. Confirming
 * writes the adapter's selection into FlightDetailStore and finishes with RESULT_OK. The static
 * sendRequest is shared with IntFlightAddBoarderActivity and the delete flow, each passing its own
 * listener.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.filter.PassengerListAdapter;
import com.jd.lib.airticket.ui.TravelTitle;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：国际机票乘机人列表页面
 */
public class IntBoarderListActivity extends BaseActivity implements View.OnClickListener, PassengerListAdapter.PassengerChangeListener {

    /**
     * Request code for the add-passenger page; an OK result from it is passed straight on to this
     * page's caller.
     */
    private static final int REQUEST_ADD_NEW_BOARDER = 101;

    ListView boarderListView;
    /**
     * 已选乘机人人数
     */
    TextView selectContentText;
    LinearLayout errorContent;
    /**
     * 常用乘机人列表
     */
    List<PassengerInfo> passengers = new ArrayList<>();
    /**
     * Built over passengers with maxSeatNum as its selection limit; this activity is its change
     * listener.
     */
    PassengerListAdapter adapter;
    /**
     * 最多可选的乘机人数，没有 "maxseat" 时为 9
     */
    private int maxSeatNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls finish without returning, so the else branch is what keeps a rebuilt page from
        // loading anything.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_boarder_list_layout);
        setPageId("AirTicket_AddMan");
        // 被系统重建时直接关闭页面
        if (null != savedInstanceState) {
            this.finish();
        } else {
            maxSeatNum = getIntent().getIntExtra("maxseat", 9);
            Log.d("IntBoarderListActivity", "onCreate mMaxSeatNum =" + maxSeatNum);
            initViews();
            requestUsedBoarders();
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        errorContent = (LinearLayout) findViewById(R.id.content_error);
        errorContent.setVisibility(View.GONE);
        ((Button) findViewById(R.id.flight_retry)).setOnClickListener(this);
        ((Button) findViewById(R.id.boarder_modify)).setOnClickListener(this);
        boarderListView = (ListView) findViewById(R.id.boarder_list);
        boarderListView.setCacheColorHint(0);
        selectContentText = (TextView) findViewById(R.id.boarder_select_content);
        // Shows the number of passengers already chosen on the order page, taken from
        // FlightDetailStore.
        selectContentText.setText(String.valueOf(FlightDetailStore.getPassengers().size()));
        TravelTitle titleBar = (TravelTitle) findViewById(R.id.add_boarder_title);
        titleBar.setTitleBarCallback(new IntBoarderTitleListener(this));
        adapter = new PassengerListAdapter(this, passengers, false, this, maxSeatNum);
        boarderListView.setAdapter(adapter);
        // 订单页已选的乘机人默认选中
        adapter.setSelectedPassengers(FlightDetailStore.getPassengers());
    }

    /**
     * 获取国际常用乘机人列表
     */
    private void requestUsedBoarders() {
        sendRequest(this, "getIntUsedBoarders", null, new PassengerListCallback(this));
    }

    /**
     * 国际乘机人的网络请求（列表、删除、新增）
     */
    static void sendRequest(BaseActivity activity, String functionId, JSONObject params, HttpGroup.OnCommonListener listener) {
        // The same settings as the flight list request except effect 1; cookies are sent only when
        // a user is logged in.
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId(functionId);
        setting.setJsonParams(params);
        setting.setNotifyUser(false);
        setting.setEffect(1);
        setting.setAttempts(1);
        setting.setReadTimeout(40 * 1000);
        setting.setConnectTimeout(40 * 1000);
        setting.setIncompatibleWithOkHttp(true);
        setting.setUseCookies(LoginUserBase.hasLogin());
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 新增乘机人后把结果（可能带 ret_reason）交给订单页并关闭列表
        if (requestCode == REQUEST_ADD_NEW_BOARDER) {
            // data is forwarded when present, so extras such as ret_reason reach the order page.
            if (data != null) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.boarder_modify) {
            // Replaces the stored passengers with the adapter's current selection before
            // returning.
            FlightDetailStore.setPassengers(adapter.getSelectedPassengers());
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.flight_retry) {
            // The error view and the list are both hidden while the list is requested again.
            errorContent.setVisibility(View.GONE);
            boarderListView.setVisibility(View.GONE);
            requestUsedBoarders();
        }
    }

    @Override
    public final void onSelectionChanged() {
        // Posted, so the count is updated on the UI thread after the adapter has finished its
        // change.
        post(new UpdateCountTask(this));
    }

    /**
     * 删除常用乘机人
     */
    @Override
    public final void onPassengerRemoved(PassengerInfo passengerInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("passengerId", passengerInfo.sequenceId);
            params.put("passengerName", passengerInfo.name);
        } catch (Exception e) {
        }
        Log.i("IntBoarderListActivity", "params = " + params);
        // The removed passenger goes to DeleteBoarderCallback along with the response, so it can
        // act on that entry.
        sendRequest(this, "delIntPassenger", params, new DeleteBoarderCallback(this, passengerInfo));
    }
}
