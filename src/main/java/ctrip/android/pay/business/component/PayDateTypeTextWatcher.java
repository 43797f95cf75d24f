/*
 * Formats a card expiry field as MM/YY while the user types. It rejects characters that would give
 * an impossible month or a year outside the range from the current year to 25 years ahead.
 * beforeTextChanged records the prior length and text, and onTextChanged inserts the slash after
 * the month. afterTextChanged checks a newly typed character by its position, or passes
 * multi-character growth to changeContent, and writes any correction back with the watcher
 * detached so it does not re-enter itself. Each pass ends by reporting the previous and final text
 * to the optional IAfterTextChangedListener.
 */
package ctrip.android.pay.business.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.listener.IAfterTextChangedListener;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  数据格式：  ##/**    ##代表月份, **代表年份
 *  这个类处理，用户的有效性判断,在用户输入前两个字符之后，自动加入"/"
 */
public class PayDateTypeTextWatcher implements TextWatcher {
    /**
     * 信用卡可有效年份 25年
     */
    private static final int CARD_EXPIRE_DATE_MAX_YEAR = 25;

    private EditText mEditText;

    /**
     * Taken from characters 2–3 of DateUtil.getCurrentDate() when the watcher is created, as
     * currentMonth is from characters 4–5; together they set the lower bound for an accepted
     * expiry.
     */
    private int currentYear = StringUtil.toInt(DateUtil.getCurrentDate().substring(2,4)); //当前时间 年
    private int currentMonth = StringUtil.toInt(DateUtil.getCurrentDate().substring(4,6)); //当前时间 月

    /**
     * Matches a two-digit month from 01 to 12.
     */
    private String monthRegex = "^(0[1-9]|1[0-2])$"; //只能输入：  hh/**  hh [01 - 12]

    /**
     * Length just before each change; a growth of exactly 1 in afterTextChanged marks
     * single-character typing, and a larger growth marks a paste.
     */
    private int beforeLength = 0;

    private IAfterTextChangedListener mAfterTextChangedListener = null;

    /**
     * Text before the change, passed to the listener together with the final text.
     */
    private String mBeforeText = "";

    public PayDateTypeTextWatcher(EditText editText) {
        mEditText = editText;
    }

    public PayDateTypeTextWatcher(EditText editText,IAfterTextChangedListener afterTextChangedListener) {
        this.mEditText = editText;
        this.mAfterTextChangedListener = afterTextChangedListener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call and its
        // arguments go to that handler and the body below does not run; the same guard opens every
        // method here.
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 1) != null) {
            ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            return;
        }
        LogUtil.d("TextWatcher--onTextChanged--s:"+s+";start:"+start+";before:"+before+";count:"+count);

        int length = mEditText.getText().toString().length();

        try {

            // A first digit from 2 to 9 in an empty field cannot start a valid month, so it is
            // padded: typing 5 becomes 05/ with the caret after the slash. A non-digit makes
            // parseInt throw, and the catch below swallows it.
            if (beforeLength == 0 && length == 1 && start == 0 && s.length() == 1 && Integer.parseInt(""+s) > 1) {//第一个数应该小于等于1
                //修改时不回调
                mEditText.removeTextChangedListener(this);
                mEditText.setText("0" + s + "/");
                mEditText.setSelection(3);
                mEditText.addTextChangedListener(this);
            } else if (length == 2 && start == 1 && count == 1) {//输入两个字符
                // 输入两个字符 ，加入/
                //修改时不回调
                mEditText.removeTextChangedListener(this);
                // Typing the second character, for example 1 then 2, turns 12 into 12/; month
                // validity is left to afterTextChanged.
                mEditText.setText(s + "/");
                mEditText.setSelection(3);
                mEditText.addTextChangedListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param start 第一个字符在原始字符串中的位置
     * @param count 原始的字符数
     * @param after 新的字符数
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 2) != null) {
            ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            return;
        }
        beforeLength = mEditText.getText().toString().length();
        mBeforeText = s.toString();
    }


    @Override
    public void afterTextChanged(Editable s) {
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 3) != null) {
            ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 3).accessFunc(3, new Object[]{s}, this);
            return;
        }
        String content = s.toString();
        String afterContent = null;

        if (content != null) {

            int afterLength = content.length();
            // Exactly one character added: only the position just filled is checked, and that
            // character is dropped if it is invalid; deletions leave the text alone.
            if (afterLength - beforeLength == 1) {

                if (content.length() == 2) { // 月份：0开头时第二位不能为0，1开头时第二位只能是0-2
                    // For example, 00 becomes 0, and 13 to 19 become 1.
                    if (content.startsWith("0") && content.endsWith("0")) {
                        afterContent = content.substring(0, 1);
                    } else if (content.startsWith("1") && (!content.endsWith("0") && !content.endsWith("1") && !content.endsWith("2"))) {
                        afterContent = content.substring(0, 1);
                    }
                } else if (content.length() == 4) {  // 限制年份的十位数
                    // At four characters (MM/Y) only the tens digit of the year exists. With
                    // currentYear 30 that digit must be 3 to 5, since (30 + 25) / 10 = 5, so 12/2
                    // and 12/6 both revert to 12/.
                    int year = saveParseInt(content.substring(3));
                    int shi = (currentYear)/10;//年份十位数的最小值
                    if (year < shi) {
                        afterContent = content.substring(0, 3);
                    } else if (year > (currentYear + CARD_EXPIRE_DATE_MAX_YEAR) / 10) {//年份十位数不能大于最大值的十位数，
                        afterContent = content.substring(0, 3);
                    }
                } else if (content.length() == 5){
                    // With currentYear 30 and currentMonth 6, 12/56 reverts to 12/5, 05/30 reverts
                    // to 05/3, and 07/30 stays.
                    int newYear = saveParseInt(content.substring(3));
                    if (newYear < currentYear || newYear > currentYear + CARD_EXPIRE_DATE_MAX_YEAR) {
                        //限制
                        //如果输入的年份在 [当前年份 25年后]之内,则保留
                        afterContent = content.substring(0, 4);
                    }else if (newYear == currentYear) {
                        if (StringUtil.toInt(content.substring(0, 2)) < currentMonth) {//若是当前年份，则月份不能小于当前月份
                            //限制
                            afterContent = content.substring(0, 4);
                        }
                    }
                }
            } else if (beforeLength < content.length()) {
                // 判断用户输入或者粘贴，的文本合法性
                afterContent = changeContent(content);
            }
        }
        if (afterContent != null) {//只在上面afterContent不是null的时候才执行下面代码
            //改动
            mEditText.removeTextChangedListener(this);
            // An empty string from changeContent clears the field, and the caret is moved to the
            // end of whatever text remains.
            mEditText.setText(afterContent);
            mEditText.setSelection(mEditText.getText().toString().length());
            mEditText.addTextChangedListener(this);
        }

        // Called after every change, deletions included, with the corrected text, so a rejected
        // last digit is reported as 05/3 rather than 05/30.
        if(mAfterTextChangedListener != null) {
            mAfterTextChangedListener.afterTextChanged(mBeforeText,mEditText.getText().toString());
        }
    }

    /**
     * Rebuilds pasted or multi-character input: slashes are removed, the first two characters
     * become the month and the rest the year. Returns MM/YY when valid and an empty string when
     * not. Returns null, meaning no change, for fewer than two characters or a non-numeric year.
     */
    private String changeContent(String content) {
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 4) != null) {
            return (String) ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 4).accessFunc(4, new Object[]{content}, this);
        }
        String afterContent = null;
        String mDateStr=content.replace("/", "");//content要是 ##/* 格式，转为 ##* 格式

        int length = mDateStr.length();

        try {
            //若是大于2的自动填入 "/"
            if (length > 2) { // 验证是否合法，并加入 "/"
                // For example, 1235 with currentYear 30: month 12 passes, and year 35 has first
                // digit 3 and lies within 30 to 55, giving 12/35.
                String month = mDateStr.substring(0, 2);//月份只能取前两个字符
                boolean isTrue = isCorrectMonth(month);
                String year = mDateStr.substring(2, mDateStr.length());//剩下的字符串是年份
                int firstYear = Integer.valueOf(year.substring(0, 1));
                int yearNum = Integer.valueOf(year);
                // A one-digit year is checked only on its tens digit. A longer year is also
                // checked against the full range and, in the current year, against the current month.
                if (firstYear < currentYear/10 || firstYear > (currentYear + CARD_EXPIRE_DATE_MAX_YEAR) / 10) {//年份十位数不能大于最大值的十位数，且不能小于当前十位数
                    isTrue = false;
                }else if (year.length() >= 2) {
                    if (yearNum < currentYear || yearNum > (currentYear + CARD_EXPIRE_DATE_MAX_YEAR)) { // 前两位年份是要这个范围
                        isTrue = false;
                    } else if (yearNum == currentYear && StringUtil.toInt(month) < currentMonth) {
                        isTrue = false;
                    }
                }
                if (isTrue) {
                    // yearNum is the parsed int, so leading zeros in the year string are not kept.
                    afterContent = month + "/" + yearNum;
                } else {
                    afterContent = "";
                }
            } else if (length == 2) {
                // 验证是月份是否正确
                if (isCorrectMonth(mDateStr)) {
                    // Two characters: 07 becomes 07/, while 13 or 00 clears the field.
                    afterContent = mDateStr + "/";
                } else {
                    afterContent = "";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return afterContent;
    }

    /**
     * 判断msg是否符合正则
     * @param msg
     * @return
     */
    private boolean isCorrectMonth(String msg) {
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 5) != null) {
            return (boolean) ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 5).accessFunc(5, new Object[]{msg}, this);
        }
        // Compiled on each call; matches() needs the whole string to fit, so 1 or 123 fail.
        Pattern p = Pattern.compile(monthRegex);

        Matcher m = p.matcher(msg);

        boolean mark = m.matches();

        if (!mark)
            return false;
        else
            return true;
    }

    /**
     * 将字符串解析为int类型，
     * 若strInt非int 类型字符串则返回0
     * @param strInt
     * @return
     */
    private int saveParseInt(String strInt) {
        if (ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 6) != null) {
            return (int) ASMUtils.getInterface("084577010f99abc7154021e3b66f7692", 6).accessFunc(6, new Object[]{strInt}, this);
        }
        // A failed parse yields 0, which the year checks in afterTextChanged treat as too small
        // whenever currentYear is 10 or more, so the character is dropped.
        int temp = 0;
        try {
            temp = Integer.valueOf(strInt);
        }catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
        return temp;
    }
}
