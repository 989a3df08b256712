/*
 * Age-group tests against a given day, birth-date checks, validation of 18-digit ID numbers with
 * their check character, and regex checks for names, email and mobile numbers. A successful
 * validateIdCard stores the birthday from the number in static state, which getIdCardBirthday
 * returns until the next successful call.
 */
package com.jd.lib.airticket.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 年龄、身份证号与输入项校验
 * 婴儿：乘机日未满2周岁；儿童：满2周岁未满12周岁；成人：满12周岁
 */
public class AgeUtil {

    /** 最近一次校验通过的身份证上的生日（yyyy年MM月dd日） */
    private static String idCardBirthday = "";

    /**
     * One weight per position of the first 17 digits, used in the weighted sum of validateIdCard.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A null date gives the current time instead of failing.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }

    /** 满 years 周岁的日期是否不晚于 day */
    private static boolean hasAge(Calendar birthday, Calendar day, int years) {
        // Adds the years to a copy of the birthday, so the caller's Calendar is unchanged. A
        // passenger who turns 2 on the flight day already counts as 2. A birthday on 29 February
        // moves to 28 February in a non-leap year.
        Calendar c = (Calendar) birthday.clone();
        c.add(Calendar.YEAR, years);
        return !c.after(day);
    }

    /** 乘机日（day）是否婴儿 */
    public static boolean isInfant(Calendar birthday, Calendar day) {
        return !hasAge(birthday, day, 2);
    }

    /** 乘机日（day）是否儿童 */
    public static boolean isChild(Calendar birthday, Calendar day) {
        // Child means at least 2 and not yet 12 on that day.
        return hasAge(birthday, day, 2) && !hasAge(birthday, day, 12);
    }

    /** 乘机日（day）是否成人 */
    public static boolean isAdult(Calendar birthday, Calendar day) {
        return hasAge(birthday, day, 12);
    }

    /** 今天是否成人 */
    public static boolean isAdult(Date birthday) {
        return birthday != null && isAdult(toCalendar(birthday), Calendar.getInstance());
    }

    /** 出生未满14天 */
    public static boolean isUnderFourteenDays(Date birthday) {
        if (birthday == null) {
            return false;
        }
        Calendar c = toCalendar(birthday);
        // Compared with the current moment, including time of day, not with midnight.
        c.add(Calendar.DAY_OF_MONTH, 14);
        return c.after(Calendar.getInstance());
    }

    /** 出生日期已选且不晚于今天 */
    public static boolean isValidBirthDate(Date birthday) {
        // A birthday later than now is rejected, as is a missing one.
        return birthday != null && !birthday.after(new Date());
    }

    /**
     * 校验18位身份证号：号码合法返回""，否则返回错误说明；合法时记下其中的生日
     */
    public static String validateIdCard(String id) throws ParseException {
        // 17 digits plus a digit, X or x; anything else gets the length message.
        if (id == null || !Pattern.matches("\\d{17}[0-9Xx]", id)) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes an impossible birthday such as month 13 throw ParseException to the
        // caller instead of returning a message.
        format.setLenient(false);
        Date birthday = format.parse(id.substring(6, 14));
        if (birthday.after(new Date())) {
            return "身份证号码中的出生日期有误";
        }
        // Weighted sum of the first 17 digits; the remainder mod 11 picks the expected last
        // character, so a remainder of 2 requires X, in either case.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != ID_CHECK_CODES[sum % 11]) {
            return "身份证号码校验位有误";
        }
        // Saved only after every check passes.
        idCardBirthday = DateUtils.formatDate(birthday, "yyyy年MM月dd日");
        return "";
    }

    /** 最近一次校验通过的身份证上的生日（yyyy年MM月dd日） */
    public static String getIdCardBirthday() {
        return idCardBirthday;
    }

    public static String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean isInputEmpty(TextView view) {
        return TextUtils.isEmpty(getTrimmedText(view));
    }

    /** 中文姓名或英文姓名（姓/名） */
    public static boolean isValidName(String name) {
        // Trimmed first; accepts CJK characters, Latin letters, slashes and spaces, so a Latin
        // name written as surname/given name passes.
        return name != null && Pattern.matches("[\\u4e00-\\u9fa5a-zA-Z/ ]+", name.trim());
    }

    public static boolean isValidEmail(String email) {
        return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    public static boolean isValidMobile(String mobile) {
        // 11 digits starting with 1.
        return mobile != null && Pattern.matches("1\\d{10}", mobile);
    }
}
