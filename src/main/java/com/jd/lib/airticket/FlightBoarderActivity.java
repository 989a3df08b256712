/*
 * Shows a form for one boarding passenger's name, ID type, ID number and birth date, and checks it
 * before calling submit(). submit(), initData, initViews and initExtras are empty here for
 * subclasses to fill in. onCreate picks the ID-type labels, binds the views and their listeners,
 * then runs the three init hooks. onClick routes every click by view id. The OK button runs its
 * checks in a fixed order and stops at the first failure with a dialog. The ID-type and birthday
 * fields open pickers that are given this activity as their callback owner.
 */
package com.jd.lib.airticket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.airticket.bean.ErrorTipsHelper;
import com.jd.lib.airticket.bean.FlightDetailData;
import com.jd.lib.airticket.bean.Passenger;
import com.jd.lib.airticket.ui.DialogHelper;
import com.jd.lib.airticket.ui.IdSelectDialog;
import com.jd.lib.airticket.ui.JDFlightClearEditText;
import com.jd.lib.airticket.ui.TravelTitle;
import com.jd.lib.airticket.ui.datetime.DateTimePickerDialog;
import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for every view it wires, so one onClick method dispatches on
 * the view id.
 */
public class FlightBoarderActivity extends BaseActivity implements View.OnClickListener {

    protected TextView              idTypeView;
    protected JDFlightClearEditText nameEdit;
    protected TextView              birthdayView;
    protected JDFlightClearEditText idNumberEdit;
    protected TravelTitle           titleBar;
    protected Button                okButton;
    protected LinearLayout          birthdayLayout;
    protected View                  birthdayDivider;
    protected TextView              infantTipView;
    protected TextView              childInfantTipView;
    /**
     * Labels offered by the ID-type picker. Entry 0 becomes the default shown in idTypeView. The
     * array stays null until onCreate fills it.
     */
    protected String[]              idTypes     = null;
    private int                selectedIdTypeIndex = -1;

    /** 确定按钮　出生日期 **/
    protected Date                  birthDate;

    protected DateTimePickerDialog                            birthdayPicker;
    /**
     * Starting date for the birthday picker. It is created on the first open and defaults to 1
     * January 1985, because month 0 is January in Calendar.
     */
    protected Calendar                                        birthdayCalendar = null;
    protected IdSelectDialog                                  idTypePicker;

    /** 证件号码输入框监听器 **/
    private final TextWatcher                                 idNumberWatcher = new IdCardTextWatcher(this);

    protected ImageView                                       nameHelpIcon;
    
    /**
     * 获得焦点辅助
     */
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_add_boarder_layout);
        // With a saved state the page closes, so none of the views, listeners or hooks below are
        // set up in that case.
        if(savedInstanceState != null){
            //被系统重建时直接关闭页面
            finish();
        }else {
            inputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Custom ID types are used only when insurance is selected, a selection holder exists
            // and its certificate-type string is non-empty. In every other case the resource array
            // is used.
            if (FlightDetailData.isInsuranceSelected() && FlightDetailData.getSelectionHolder() != null && !TextUtils.isEmpty(FlightDetailData.getSelectionHolder().psgCertificateType)) {
                final String[] result = FlightDetailData.getSelectionHolder().psgCertificateType.split("/");

                // A non-empty string made only of slashes, such as "/", splits into zero elements,
                // which sends it to the resource fallback. Two slash-separated codes give a
                // two-element label array.
                if (result.length > 0) {
                    idTypes = new String[result.length];
                    for (int i = 0; i < result.length; i++) {
                        idTypes[i] = Passenger.lookupTypeLabel(result[i]);
                    }
                } else {
                    idTypes = getResources().getStringArray(R.array.add_boarder_id_type);
                }
            } else {
                idTypes = getResources().getStringArray(R.array.add_boarder_id_type);
            }

            idTypeView = (TextView) findViewById(R.id.boarder_id_type);
            // If the array is empty the label stays blank; the picker handles that case by
            // clearing its selection.
            if (idTypes != null && idTypes.length > 0) {
                // 默认选第一个
                idTypeView.setText(idTypes[0]);
            }
            idTypeView.setOnClickListener(this);
            nameEdit = (JDFlightClearEditText) this.findViewById(R.id.boarder_name);
            birthdayView = (TextView) this.findViewById(R.id.boarder_birthday);
            birthdayView.setOnClickListener(this);

            nameHelpIcon = (ImageView) findViewById(R.id.name_help);
            nameHelpIcon.setOnClickListener(this);

            idNumberEdit = (JDFlightClearEditText) this.findViewById(R.id.zj_num);
            idNumberEdit.addTextChangedListener(idNumberWatcher);

            titleBar = (TravelTitle) this.findViewById(R.id.add_boarder_title);
            titleBar.setTitleBarCallback(new BoarderTitleListener(this));

            birthdayLayout = (LinearLayout) this.findViewById(R.id.birthday_layout);
            birthdayDivider = this.findViewById(R.id.birthday_divider);

            infantTipView = (TextView) this.findViewById(R.id.infant_passenger_tip);
            infantTipView.setOnClickListener(this);
            childInfantTipView = (TextView) this.findViewById(R.id.child_infant_book_tip);
            childInfantTipView.setOnClickListener(this);
            okButton = (Button) this.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(this);
            // The hooks run only after every view is bound, so subclasses can use these fields.
            // The order is data, then views, then extras.
            initData();
            initViews();
            initExtras();
        }
    }

    protected void initExtras() {

    }
    protected void initViews() {

    }
    protected void initData() {

    }
    /**
     * 更新证件类型选择
     * 
     * @param type
     */
    protected final void updateIdType(String type) {
        // Branching compares the displayed label text, so the identity-card path runs only when
        // the label is exactly that string.
        idTypeView.setText(type);

        // 身份证需要特殊处理
        if (type.equals("身份证")) {
            birthdayLayout.setVisibility(View.GONE);
            birthdayDivider.setVisibility(View.GONE);
            // validateIdCard returns an empty string for a valid number, and only then is the
            // derived birthday shown and parsed. Any exception is swallowed, which leaves the
            // birthday text and birthDate unchanged.
            try {
                //身份证情况下，设置出生日期
                String idNumber = AgeUtil.validateIdCard(this.idNumberEdit.getText().toString());
                if (idNumber.equals("")) {
                    birthdayView.setText(AgeUtil.getIdCardBirthday());
                    birthDate = DateUtils.parseDateWithPattern(AgeUtil.getIdCardBirthday(), "yyyy年MM月dd日");
                }
            } catch (Exception e) {
            }
        } else {
            birthdayLayout.setVisibility(View.VISIBLE);
            birthdayDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.name_help) {
            showHelpDialog(null, getString(R.string.jdtravel_help_name));
        } else if (v.getId() == R.id.ok_btn) {
            //保证输入框验证正确后才能进行后面的逻辑处理，否则提示
            if (AgeUtil.isInputEmpty(nameEdit)) {
                showInputError(nameEdit, getString(R.string.jdtravel_domestic_order_name_invalid));
                return;
            }
            if(!AgeUtil.isValidName(nameEdit.getText().toString())){
                showInputError(nameEdit, getString(R.string.jdtravel_boarder_name_regex));
                return;
            }
            if (AgeUtil.isInputEmpty(idNumberEdit)) {
                showInputError(idNumberEdit, getString(R.string.jdtravel_domestic_order_id_invalid));
                return;
            }

            //护照号码格式校验
            if (getTextOf(idTypeView).equals("护照")){
                // Pattern.matches needs the whole string to match, so 1 to 9 ASCII letters or
                // digits pass. An 8-character value passes, while a 10-character value or one with
                // a hyphen fails.
                if (!Pattern.matches("[a-zA-Z0-9]{1,9}",getTextOf(idNumberEdit))){
                    // This error uses a cancelable dialog closed by DismissListener, unlike
                    // showInputError.
                    JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(FlightBoarderActivity.this, "护照号码输入格式错误。", "我知道了");
                    dialog.setOnLeftButtonClickListener(new DismissListener(this,dialog));
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
            }

            //身份证号码的验证
            if (getTextOf(idTypeView).equals("身份证")) {
                String idNumber = getTextOf(idNumberEdit);
                try {
                    // If parsing throws, idNumber keeps the raw input. That input is non-empty at
                    // this point, so it is reported as invalid below.
                    idNumber = AgeUtil.validateIdCard(idNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(idNumber)) {
                    showInputError(idNumberEdit, getString(R.string.jdtravel_domestic_order_id_invalid));
                    return;
                }
                // The birthday derived from the card must equal the birthday text exactly. That
                // text is normally set by updateIdType, since the birthday row is hidden for
                // identity cards.
                if (!AgeUtil.getIdCardBirthday().equals(birthdayView.getText().toString())) {
                    showInputError(idNumberEdit, "输入信息不正确认,出生日期与身份证的日期不一致");
                    return;
                }
            } else {
                //其他证件类型时，只需要根据正则处理
                String idNumber = getTextOf(idNumberEdit);
                // Every non-identity-card type, passports included, must be 1 to 18 letters or
                // digits. A passport has already passed the stricter 9-character rule above.
                if (!Pattern.compile("^[A-Za-z0-9]{1,18}$").matcher(idNumber).matches()) {
                    showInputError(idNumberEdit, getString(R.string.jdtravel_domestic_order_id_invalid));
                    return;
                }
            }
            // If parsing fails, birthDate keeps its earlier value, which may still be null, and
            // isValidBirthDate decides the outcome.
            if(AgeUtil.isInputEmpty(birthdayView)){
                showErrorMessage(getString(R.string.jdtravel_order_birthdate_invalid));
                return;
            }else if(!AgeUtil.isInputEmpty(birthdayView)){
                try {
                    birthDate = DateUtils.parseDateWithPattern(birthdayView.getText().toString(), "yyyy年MM月dd日");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 校验出生日期是否有效
            if(!AgeUtil.isValidBirthDate(birthDate)){
                showErrorMessage(getString(R.string.jdtravel_order_birthdate_invalid));
            }else {
                // Babies younger than 14 days are refused. submit() is reached only after every
                // check above has passed.
                if (AgeUtil.isUnderFourteenDays(birthDate)) {
                    showErrorMessage("未满14天的婴儿暂不支持购买机票");
                } else {
                    submit();
                }
            }
        } else if (v.getId() == R.id.boarder_id_type) {
            String[] types = idTypes;

            String idType = idTypeView.getText().toString();

            // A new picker is built on each click from the current labels. The label currently
            // shown is preselected, and when it is blank the selection is cleared.
            idTypePicker = new IdSelectDialog(this, new OptionPickCallback(this, types), types);

            if (TextUtils.isEmpty(idType)) {
                idTypePicker.setSelectedId("");
                idTypePicker.resetSelection();
            } else {
                idTypePicker.setSelectedId(idType);
            }

            idTypePicker.show();
        } else if (v.getId() == R.id.boarder_birthday) {
            // The calendar is kept across openings, so only the first open falls back to the 1985
            // default.
            if (birthdayCalendar == null) {
                birthdayCalendar = Calendar.getInstance();
                birthdayCalendar.set(1985, 0, 1);
            }

            // The picker spans 100 years on each side of the current year.
            birthdayPicker = new DateTimePickerDialog(this, "date",
                    Calendar.getInstance().get(Calendar.YEAR) - 100, // start year
                    Calendar.getInstance().get(Calendar.YEAR) + 100, // end year
                    birthdayCalendar, new BirthdayPickedListener(this));
            birthdayPicker.show();
        }else if(v.getId() == R.id.infant_passenger_tip){
            showHelpDialog("婴儿乘机人说明", ErrorTipsHelper.getInfantPassengerTips());
        }else if(v.getId() == R.id.child_infant_book_tip){
            showHelpDialog("儿童婴儿预订说明", ErrorTipsHelper.getInfantChildNotice());
        }
    }

    private void showHelpDialog(String title,String content){
        // The help dialog closes with the back key but not with a touch outside it. Its button is
        // handled by DialogDismissListener4.
        JDDialog dialog = DialogHelper.getInstance().createDialog(this, title, content, "我知道了");
        dialog.setOnLeftButtonClickListener(new DialogDismissListener4(this,dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showInputError(final EditText editText, String text){
        // This dialog cannot be cancelled by back or by an outside touch. Its button listener is
        // given the failing field.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(FlightBoarderActivity.this, text, "我知道了");
        dialog.setOnLeftButtonClickListener(new ConfirmInputClickListener(this,dialog,editText));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected final void showErrorMessage(String msg) {
        // This dialog follows the same non-cancelable style as showInputError but is not tied to
        // any field. Subclasses can call it, since it is protected.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(FlightBoarderActivity.this, msg, "我知道了");
        dialog.setOnLeftButtonClickListener(new SafeDismissListener(this,dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected static String getTextOf(final TextView textView) {
        // Throws if textView is null, because the text is read without a guard.
        return textView.getText().toString();
    }

    /**
     * The default does nothing. It is called only from the OK-button path after all checks pass.
     */
    protected void submit() {
        
    }
}
