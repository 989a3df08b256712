/*
 * Collects a new international passenger's details, checks them and saves the passenger through
 * the addIntUsedLinkman request. Nationality comes back from FlightSelectCountryActivity, ID type
 * from an IdSelectDialog, and birthday and ID expiry from date pickers whose callbacks fill
 * birthdayCalendar and validityDate. checkAndSubmit checks the fields in form order and stops at
 * the first failure; only when all pass does submit build the PassengerInfo and send it.
 * AddBoarderCallback receives the result and can read the pending passenger field.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.lib.airticket.bean.FlightDetailStore;
import com.jd.lib.airticket.bean.PassengerInfo;
import com.jd.lib.airticket.country.Country;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.ui.TravelTitle;
import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;
import com.jd.lib.airticket.util.SecurityUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：国际机票新增乘机人页面
 */
public class IntFlightAddBoarderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the country picker; onActivityResult only accepts a country under this
     * code.
     */
    private static final int REQUEST_SELECT_COUNTRY = 103;
    /**
     * 证件类型代码，顺序与 R.array.int_boarder_id_type 的文字一致
     */
    private static final String[] ID_TYPE_CODES = {"PSP", "HKM", "TWM", "TW2", "TW1"};

    /**
     * Its SpaceStripWatcher runs on every text change in this field.
     */
    EditText lastNameEdit;
    private EditText firstNameEdit;
    private EditText idNumberEdit;
    private EditText mobileEdit;
    TextView idTypeText;
    TextView birthdayText;
    TextView validityText;
    private TextView nationalityText;
    private String[] idTypes;
    IdSelectDialog idTypeDialog;
    /**
     * 性别：所选单选按钮的文字
     */
    String sex = "";
    private Country nationality;

    /**
     * Stays null until a birthday is picked; checkAndSubmit rejects a null value, and the picker
     * opens on it once it is set.
     */
    Calendar birthdayCalendar = null;
    Date birthDate;
    /**
     * Optional ID expiry date; when null, the check against the last departure is skipped and an
     * empty string is sent.
     */
    Date validityDate;

    /**
     * 等待保存的乘机人
     */
    PassengerInfo passenger;
    /**
     * 订单页已选的乘机人
     */
    List<PassengerInfo> passengerList;

    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_int_add_boarder_layout);
        setPageId("AirTicket_New");
        // 被系统重建时直接关闭页面
        if (savedInstanceState != null) {
            // A rebuilt page is closed before any view is wired.
            finish();
            return;
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        passengerList = FlightDetailStore.getPassengers();
        idTypes = getResources().getStringArray(R.array.int_boarder_id_type);

        ((TravelTitle) findViewById(R.id.add_boarder_title)).setTitleBarCallback(new TitleBarListener(this));
        lastNameEdit = (EditText) findViewById(R.id.last_name);
        lastNameEdit.addTextChangedListener(new SpaceStripWatcher(this));
        firstNameEdit = (EditText) findViewById(R.id.first_name);
        ((RadioGroup) findViewById(R.id.sex_group)).setOnCheckedChangeListener(new RadioSelectListener(this));
        nationalityText = (TextView) findViewById(R.id.boarder_nationality);
        nationalityText.setOnClickListener(this);
        idTypeText = (TextView) findViewById(R.id.boarder_id_type);
        // 默认选第一个
        idTypeText.setText(idTypes[0]);
        idTypeText.setOnClickListener(this);
        idNumberEdit = (EditText) findViewById(R.id.zj_num);
        birthdayText = (TextView) findViewById(R.id.boarder_birthday);
        birthdayText.setOnClickListener(this);
        validityText = (TextView) findViewById(R.id.boarder_validity);
        validityText.setOnClickListener(this);
        mobileEdit = (EditText) findViewById(R.id.boarder_mobile);
        findViewById(R.id.name_help).setOnClickListener(this);
        ((Button) findViewById(R.id.ok_btn)).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 国籍选择页用 "country" 带回所选国家
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == RESULT_OK && data != null) {
            // The country is taken only when the result is OK and carries a non-null "country", so
            // cancelling leaves the earlier choice.
            Country country = (Country) data.getParcelableExtra("country");
            if (country != null) {
                nationality = country;
                nationalityText.setText(country.name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.boarder_nationality) {
            startActivityForResult(new Intent(this, FlightSelectCountryActivity.class), REQUEST_SELECT_COUNTRY);
        } else if (id == R.id.boarder_id_type) {
            // A new dialog is built on every tap and opened on the current ID type.
            idTypeDialog = new IdSelectDialog(this, new OptionPickListener(this, idTypes), idTypes);
            idTypeDialog.setSelectedId(idTypeText.getText().toString());
            idTypeDialog.show();
        } else if (id == R.id.boarder_birthday) {
            // 未选过时从 1985-01-01 开始；选定后 BirthdayPickCallback 记下 birthdayCalendar
            Calendar start = birthdayCalendar;
            if (start == null) {
                start = Calendar.getInstance();
                start.set(1985, 0, 1);
            }
            // Birthdays can be picked from 100 years ago up to the current year.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            new DateTimePickerDialog(this, "date", year - 100, year, start, new BirthdayPickCallback(this)).show();
        } else if (id == R.id.boarder_validity) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Expiry dates run from this year to 50 years ahead, starting at today.
            new DateTimePickerDialog(this, "date", year, year + 50, Calendar.getInstance(), new ExpiryDatePickCallback(this)).show();
        } else if (id == R.id.name_help) {
            JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, getString(R.string.jdtravel_int_help_name), "我知道了");
            // The name help dialog only explains; its single button closes it.
            dialog.setOnLeftButtonClickListener(new DialogDismissListener2(this, dialog));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (id == R.id.ok_btn) {
            checkAndSubmit();
        }
    }

    /**
     * 逐项校验输入，第一个不通过的项给出提示；全部通过后保存乘机人
     */
    private void checkAndSubmit() {
        // The checks follow the form order, and each failure shows a dialog and returns, so at
        // most one error shows at a time.
        if (AgeUtil.isInputEmpty(lastNameEdit)) {
            showFieldError(lastNameEdit, getString(R.string.jdtravel_int_surname_invalid));
            return;
        }
        if (AgeUtil.isInputEmpty(firstNameEdit)) {
            showFieldError(firstNameEdit, getString(R.string.jdtravel_int_given_name_invalid));
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            showErrorMessage(getString(R.string.jdtravel_int_sex_invalid));
            return;
        }
        if (nationality == null) {
            showErrorMessage(getString(R.string.jdtravel_int_nationality_invalid));
            return;
        }
        if (AgeUtil.isInputEmpty(idNumberEdit)) {
            showFieldError(idNumberEdit, getString(R.string.jdtravel_domestic_order_id_invalid));
            return;
        }
        String idNumber = AgeUtil.getTrimmedText(idNumberEdit);
        // 护照号码 1 到 9 位字母或数字，其他证件 1 到 18 位
        if (idTypeText.getText().toString().equals("护照")) {
            // A passport number such as "E1234567" passes, but ten characters or a hyphen fails;
            // this error uses its own dialog that does not return focus to the field.
            if (!Pattern.matches("[a-zA-Z0-9]{1,9}", idNumber)) {
                JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, "护照号码输入格式错误。", "我知道了");
                dialog.setOnLeftButtonClickListener(new DialogCloseListener(this, dialog));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
        } else if (!Pattern.matches("[A-Za-z0-9]{1,18}", idNumber)) {
            showFieldError(idNumberEdit, getString(R.string.jdtravel_domestic_order_id_invalid));
            return;
        }
        // Checked for null first, because both of the following checks dereference
        // birthdayCalendar.
        if (birthdayCalendar == null || !AgeUtil.isValidBirthDate(birthdayCalendar.getTime())) {
            showErrorMessage(getString(R.string.jdtravel_order_birthdate_invalid));
            return;
        }
        if (AgeUtil.isUnderFourteenDays(birthdayCalendar.getTime())) {
            showErrorMessage("未满14天的婴儿暂不支持购买机票");
            return;
        }
        // 证件有效期须晚于最后一程的出发日期
        String lastDepDate = getIntent().getStringExtra("last_dep_date");
        // Skipped when no expiry was chosen or no last_dep_date was passed; a parse failure is
        // logged and saving goes on.
        if (validityDate != null && !TextUtils.isEmpty(lastDepDate)) {
            try {
                // before is strict, so an expiry on the last departure day itself is accepted.
                if (validityDate.before(DateUtils.parseDateWithPattern(lastDepDate, "yyyy-MM-dd"))) {
                    showErrorMessage(getString(R.string.jdtravel_int_validity_invalid));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        submit(idNumber);
    }

    /**
     * 通过网络保存乘机人，结果由 AddBoarderCallback 处理
     */
    private void submit(String idNumber) {
        passenger = new PassengerInfo();
        // Names are trimmed and upper-cased; for example surname "ab" and given name "cd" give
        // name "AB/CD".
        passenger.surName = AgeUtil.getTrimmedText(lastNameEdit).toUpperCase();
        passenger.givenName = AgeUtil.getTrimmedText(firstNameEdit).toUpperCase();
        passenger.name = passenger.surName + "/" + passenger.givenName;
        passenger.sex = sex;
        // The chosen country's code is used for both nationality and certificate country.
        passenger.nationality = nationality.code;
        passenger.certificateCountry = nationality.code;
        // The shown text is looked up in idTypes, and that index selects the code from
        // ID_TYPE_CODES, which is in the same order.
        passenger.papersType = ID_TYPE_CODES[Arrays.asList(idTypes).indexOf(idTypeText.getText().toString())];
        passenger.papersNumber = idNumber;
        passenger.birthday = DateUtils.formatDate(birthdayCalendar.getTime(), "yyyy-MM-dd");
        passenger.identityVaildDate = validityDate != null ? DateUtils.formatDate(validityDate, "yyyy-MM-dd") : "";
        passenger.passengerMobile = AgeUtil.getTrimmedText(mobileEdit);
        // 按去程日期判断是否儿童
        passenger.ticketType = AgeUtil.isChild(birthdayCalendar, FlightDetailStore.getDepartCalendar()) ? "CHD" : "ADT";

        JSONObject params = new JSONObject();
        try {
            params.put("passengerName", passenger.name);
            params.put("surname", passenger.surName);
            params.put("givenName", passenger.givenName);
            params.put("sex", passenger.sex);
            params.put("nationality", passenger.nationality);
            params.put("certificateCountry", passenger.certificateCountry);
            params.put("ticketType", passenger.ticketType);
            params.put("papersType", passenger.papersType);
            // Only the request carries the ID number passed through SecurityUtils.encrypt; the
            // passenger object keeps it as entered.
            params.put("papersNumber", SecurityUtils.encrypt(passenger.papersNumber, "ENCRYPTION_KEY_PLACEHOLDER"));
            params.put("passengerBirthday", passenger.birthday);
            params.put("identityVaildDate", passenger.identityVaildDate);
            params.put("passengerMobile", passenger.passengerMobile);
        } catch (JSONException e) {
        }
        Log.i("IntFlightAddBoarderActivity", "params = " + params);
        // Uses the list page's shared request settings, with AddBoarderCallback as the listener.
        IntBoarderListActivity.sendRequest(this, "addIntUsedLinkman", params, new AddBoarderCallback(this));
    }

    /**
     * 输入有误的提示，关闭后输入框重新获得焦点
     */
    final void showFieldError(EditText editText, String text) {
        // The dialog cannot be cancelled; DialogConfirmClickListener gets the field, so closing
        // the dialog can return focus to it.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, text, "我知道了");
        dialog.setOnLeftButtonClickListener(new DialogConfirmClickListener(this, dialog, editText));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Used for errors that have no text field to focus, such as sex, nationality, birthday and
     * expiry.
     */
    private void showErrorMessage(String msg) {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, msg, "我知道了");
        dialog.setOnLeftButtonClickListener(new DialogCancelClickListener5(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
