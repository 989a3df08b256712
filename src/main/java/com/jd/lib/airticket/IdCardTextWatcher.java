package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextWatcher;

import com.jd.lib.airticket.util.AgeUtil;
import com.jd.lib.airticket.util.DateUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 国内身份证号码变化观察者：
 *  检查只有18位和证件类型为 '身份证'，去检查是否合法
 */
final class IdCardTextWatcher implements TextWatcher {

    final FlightBoarderActivity activity;

    /**
     * 构造函数
     *
     * @param activity 乘机人编辑页面
     */
    IdCardTextWatcher(FlightBoarderActivity activity) {
        this.activity = activity;
    }

    /**
     * 不做处理
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文本的变化内容
     *         如果长度不为18，就无效
     *         如果证件的类型不是身份证，就无效
     *         证件号码合法时
     *         就将证件号码中的出生年月取出来
     *         生日的显示
     *         成员的出生年月也要更新
     *         不合法时提示
     *         有异常也不改变内容
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 18) {
            return;
        }
        // Only when the selected type text is exactly "身份证".
        String type = activity.idTypeView.getText().toString();
        if (!type.equals("身份证")) {
            return;
        }
        String id = s.toString();
        try {
            String error = AgeUtil.validateIdCard(id);
            // An empty string from validateIdCard means the number passed. The birthday is then
            // read through AgeUtil.getIdCardBirthday() in the yyyy年MM月dd日 form that the parse below
            // expects.
            if (error.equals("")) {// 证件号码无异常
                activity.birthdayView.setText(AgeUtil.getIdCardBirthday());
                activity.birthDate = DateUtils.parseDateWithPattern(AgeUtil.getIdCardBirthday(), "yyyy年MM月dd日");
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.jdtravel_domestic_order_id_invalid));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 不做处理
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
