/*
 * Shows a list of saved passengers, lets the user tick some, and on confirm checks the ticked set
 * against the booking rules in FlightDetailData's selection holder before storing it there as the
 * chosen passengers. The list is requested with getUsedBoarders, and the reply goes to a
 * BoarderListListener bound to this activity. The static boarders list given to the adapter is
 * also read by FlightAddBoarderActivity for its duplicate check. The adapter calls back into this
 * class: onBoarderSelected sends a delPassenger request, onConfirm opens the add screen, and
 * onCancel posts a count update. A passenger added on that screen is handed straight to this
 * page's caller, and this page then finishes.
 */
package com.jd.lib.airticket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.filter.BoarderListAdapter;
import com.jd.lib.airticket.ui.TravelTitle;
import com.jd.lib.airticket.util.AgeUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：机票乘机人列表页面
 */
public class BoarderListActivity extends BaseActivity implements View.OnClickListener, BoarderListAdapter.BoarderListListener {

    /**
     * Request code for the add screen; its OK result is forwarded to this page's caller and ends
     * this page.
     */
    private static final int REQUEST_ADD_NEW_BOARDER = 101;
    /**
     * Request code whose OK results are passed to the adapter through onBoarderEdited.
     */
    private static final int REQUEST_EDIT_BOARDER = 204;

    ListView boarderList;
    /**
     * 已选乘机人人数
     */
    TextView selectContentText;
    TextView hintText;
    /**
     * 乘机人列表
     */
    static List<Passenger> boarders = new ArrayList<>();
    /**
     * 乘机的人列表适配器
     */
    BoarderListAdapter boarderAdapter;
    private Button modifyButton;
    AlertDialog selectorDialog;
    /**
     * Filled from the add_boarder_id_type array resource in initPages, after the list request has
     * been queued; used as the choices of the ID type dialog.
     */
    String[] idTypes = null;
    /**
     * Index preselected in the ID type dialog; starts at the first entry.
     */
    int defaultSelectId = 0;
    /**
     * Seat limit read from the "maxseat" extra, default 9, and passed unchanged to the add screen
     * in onConfirm.
     */
    private int maxSeatNum = 9;
    /**
     * Read from the "isCapitalStore" extra and passed on to the add screen along with the seat
     * limit.
     */
    private boolean isCapitalStore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_boarder_list_layout);
        setPageId("AirTicket_AddMan");
        // A restored instance finishes at once, so views and the request are only ever set up from
        // a fresh Intent.
        if (null != savedInstanceState) {
            this.finish();
        } else {
            if (getIntent() != null) {
                maxSeatNum = getIntent().getIntExtra("maxseat", 9);
                isCapitalStore = getIntent().getBooleanExtra("isCapitalStore", false);
            }
            Log.d("BoarderListActivity", "onCreate mMaxSeatNum =" + maxSeatNum);
            initViews();
            initPages();
        }
    }

    /**
     * Error panel, hidden at start and again when the user retries.
     */
    LinearLayout errorLayout;
    private Button retryButton;

    /**
     * 初始化界面参数
     */
    private void initPages() {
        requestUsedBoarders("getUsedBoarders");

        idTypes = getResources().getStringArray(R.array.add_boarder_id_type);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        errorLayout = (LinearLayout) this.findViewById(R.id.content_error);
        errorLayout.setVisibility(View.GONE);
        retryButton = (Button) this.findViewById(R.id.flight_retry);
        retryButton.setOnClickListener(this);

        modifyButton = (Button) this.findViewById(R.id.boarder_modify);
        modifyButton.setOnClickListener(this);
        boarderList = (ListView) this.findViewById(R.id.boarder_list);
        // A cache colour hint of 0 is transparent, so the list background does not show a solid
        // colour while scrolling.
        boarderList.setCacheColorHint(0);
        selectContentText = (TextView) this.findViewById(R.id.boarder_select_content);
        // The counter starts from the passengers already stored in FlightDetailData, with the
        // suffix "人", for example "2人".
        selectContentText.setText(String.valueOf(FlightDetailData.getPassengers().size()) + "人");
        TravelTitle titleBar = (TravelTitle) this.findViewById(R.id.add_boarder_title);
        titleBar.setTitleBarCallback(new BoarderListTitleListener(this));
        boarderAdapter = new BoarderListAdapter(this, boarders, false, this);
        boarderList.setAdapter(boarderAdapter);
        // Ticks the passengers chosen earlier, so reopening the page keeps the previous selection.
        boarderAdapter.setSelected(FlightDetailData.getPassengers());
    }

    /**
     * 获取乘机人列表
     *
     * @param function 功能号
     */
    private void requestUsedBoarders(String function) {
        // The request uses a single attempt with 30-second read and connect timeouts, and it does
        // not notify the user by itself; the listener handles the reply.
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId(function);
        setting.setNotifyUser(false);
        setting.setEffect(1);
        setting.setAttempts(1);
        setting.setReadTimeout(30 * 1000);
        setting.setConnectTimeout(30 * 1000);
        setting.setIncompatibleWithOkHttp(true);
        Log.d("BoarderListActivity", "LoginUserBase = " + LoginUserBase.hasLogin());
        // Cookies are sent only when a user is logged in.
        if (!LoginUserBase.hasLogin()) {
            setting.setUseCookies(false);
        } else {
            setting.setUseCookies(true);
        }
        setting.setListener(new BoarderListListener(this));
        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("BoarderListActivity", "onActivityResult");
        // Any result other than OK, including a cancelled sub-screen, leaves this page as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_NEW_BOARDER:
                Log.d("BoarderListActivity", "REQUEST_ADD_NEW_BOARDER");
                if (data != null) {
                    // Passes the add screen's data through unchanged, so the new passenger reaches
                    // this page's caller without going through the local list.
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case REQUEST_EDIT_BOARDER:
                Log.d("BoarderListActivity", "REQUEST_EDIT_BOARDER");
                if (data != null) {
                    boarderAdapter.onBoarderEdited(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // ID type selector: builds a single-choice dialog over idTypes with defaultSelectId
        // checked and keeps it in selectorDialog.
        if (id == R.id.boarder_id_type) {
            String[] items = idTypes;
            int selectedItem = defaultSelectId;
            DialogInterface.OnClickListener itemListener = new CabinSelectDialogListener(this);
            Log.d("BoarderListActivity", "showSelector defaultSelectId-->> " + selectedItem);
            selectorDialog = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(items, selectedItem, itemListener)
                    .show();
        } else if (id == R.id.boarder_modify) {
            // Confirm path: each failed check shows a toast and returns before anything is stored,
            // so FlightDetailData keeps its old passengers.
            List<Passenger> selectedPassengerList = boarderAdapter.getSelected();
            // The duplicate-name check runs even when there is no selection holder; the age and
            // count rules below run only when one exists.
            if (FlightDetailData.hasDuplicateName(selectedPassengerList)) {
                ToastUtils.showToast(ErrorTipsHelper.getPsgNameLimit());
                return;
            }
            if (FlightDetailData.getSelectionHolder() != null) {
                // Rejects the whole selection if any passenger fails the fourteen-day age check.
                for (int i = 0; i < selectedPassengerList.size(); i++) {
                    Passenger p = selectedPassengerList.get(i);
                    if (AgeUtil.isUnderFourteenDays(p.birthday)) {
                        ToastUtils.showToast("未满14天的婴儿暂不支持购买机票");
                        return;
                    }
                }
                // Each rule check is guarded by a non-empty list with a non-null first entry, so
                // an empty selection skips every rule and is stored as is.
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.checkAdultCountRule(FlightDetailData.getSelectionHolder().issueChildAlone, selectedPassengerList)) {
                    ToastUtils.showToast(ErrorTipsHelper.getCanNotOnlyChildrenTips());
                    return;
                }
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.checkChildCountRule(FlightDetailData.getSelectionHolder().issueInfantAlone, selectedPassengerList)) {
                    ToastUtils.showToast(ErrorTipsHelper.getCanNotOnlyInfantTips());
                    return;
                }
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.countAdultsWithinLimit(FlightDetailData.getSelectionHolder().issueChildOrderMaxLimit, selectedPassengerList)) {
                    // Each message template has its token replaced by the limit that failed; for
                    // example, a limit of 3 turns the token into "3".
                    ToastUtils.showToast(ErrorTipsHelper.getTotalChildrendNumTips().replace("[jipiao_replace_ totalChildrendNum]", String.valueOf(FlightDetailData.getSelectionHolder().issueChildOrderMaxLimit)));
                    return;
                }
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.countChildrenWithinLimit(FlightDetailData.getSelectionHolder().issueInfantOrderMaxLimit, selectedPassengerList)) {
                    ToastUtils.showToast(ErrorTipsHelper.getIssueInfantOrderMaxLimitTips().replace("[jipiao_replace_issueInfantOrderMaxLimit]", String.valueOf(FlightDetailData.getSelectionHolder().issueInfantOrderMaxLimit)));
                    return;
                }
                // The three tests are independent, so one passenger can count in several groups or
                // in none. OnToday counts as adult, BeforeToday as child (kept in infantCount), AfterToday as
                // infant (kept in childCount).
                int adultCount = 0, childCount = 0, infantCount = 0;
                for (int i = 0; i < selectedPassengerList.size(); i++) {
                    Passenger passenger = selectedPassengerList.get(i);
                    if (passenger.isValidityOnToday()) {
                        adultCount++;
                    }
                    if (passenger.isValidityBeforeToday()) {
                        infantCount++;
                    }
                    if (passenger.isValidityAfterToday()) {
                        childCount++;
                    }
                }
                // The ratio checks pass the rule's carry limit, the carried count and the adult count:
                // a limit of 2 with 1 adult allows 2 carried, and a limit of 0 disables the check.
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.isWithinRatio(FlightDetailData.getSelectionHolder().childCarryNum, infantCount, adultCount)) {
                    ToastUtils.showToast(ErrorTipsHelper.getCarrayChildrendNumTips().replace("[jipiao_replace_carrayChildrendNum]", String.valueOf(FlightDetailData.getSelectionHolder().childCarryNum)));
                    return;
                }
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.isWithinRatioBound(FlightDetailData.getSelectionHolder().infantCarryNum, childCount, adultCount)) {
                    ToastUtils.showToast(ErrorTipsHelper.getCarrayInfantdNumTips().replace("[jipiao_replace_carrayInfantdNum]", String.valueOf(FlightDetailData.getSelectionHolder().infantCarryNum)));
                    return;
                }
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.isWithinCombinedRatio(FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit, childCount, infantCount, adultCount)) {
                    ToastUtils.showToast(ErrorTipsHelper.getChiildAndInfantCarryTotalLimitTips().replace("[jipiao_replace_childAndInfantCarryTotalLimit]", String.valueOf(FlightDetailData.getSelectionHolder().childAndInfantCarryTotalLimit)));
                    return;
                }
                // Last check: compares the minimum passenger count from the holder with the number
                // ticked.
                if (selectedPassengerList.size() > 0 && selectedPassengerList.get(0) != null && !Passenger.isAtLeast(FlightDetailData.getSelectionHolder().passengerMinNum, selectedPassengerList.size())) {
                    ToastUtils.showToast(ErrorTipsHelper.getPassengerMinNumLimitTips().replace("[jipiao_replace_passengerMinNumLimit]", String.valueOf(FlightDetailData.getSelectionHolder().passengerMinNum)));
                    return;
                }
            }
            // Stores the validated selection, then returns OK so the caller can read it from
            // FlightDetailData.
            FlightDetailData.setPassengers(selectedPassengerList);
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.flight_retry) {
            // Hides both the error panel and the list while the list is requested again.
            errorLayout.setVisibility(View.GONE);
            boarderList.setVisibility(View.GONE);
            /* 重新获取联系人列表 */
            requestUsedBoarders("getUsedBoarders");
        }
    }

    /**
     * 删除常用乘机人
     *
     * @param holder 要删除的乘机人
     */
    @Override
    public final void onBoarderSelected(final Passenger holder) {
        // A failure while filling params is swallowed, so the request is then sent with an empty
        // body.
        JSONObject params = new JSONObject();
        try {

            // The passengerId value is taken from the passenger's nameText field.
            params.put("passengerId", holder.nameText);

        } catch (Exception e) {
        }
        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);
        setting.setHost(Configuration.getJDTravelHost());
        setting.setFunctionId("delPassenger");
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
        Log.i("BoarderListActivity", "params = " + params);
        // The callback gets the passenger object, so the reply can be matched to the passenger the
        // request was about.
        setting.setListener(new BoarderSaveCallback(this, holder));
        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public final void onCancel() {
        // Queues a BoarderCountUpdateRunnable through post instead of updating the count inside
        // the adapter's callback.
        post(new BoarderCountUpdateRunnable(this));
    }

    @Override
    public final void onConfirm() {
        // The add screen gets the same seat limit and store flag that this page received.
        Intent intent = new Intent(this, FlightAddBoarderActivity.class);

        intent.putExtra("maxseat", maxSeatNum);
        intent.putExtra("isCapitalStore", isCapitalStore);
        startActivityForResult(intent, REQUEST_ADD_NEW_BOARDER);
    }
}
