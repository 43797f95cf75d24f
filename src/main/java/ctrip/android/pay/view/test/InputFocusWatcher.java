/*
 * Fills empty inputs on the pay test settings screen with sample order data when they gain focus.
 * onFocusChange picks a sample value by view id and moves the cursor to the end. It then checks
 * the focused field's parent container and asks the fragment to clear one order summary (flight,
 * hotel or car). The fragment is held weakly; once it is gone, getFragment returns null and the
 * clearing is skipped.
 */
package ctrip.android.pay.view.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class InputFocusWatcher implements View.OnFocusChangeListener {
    /**
     * Compact timestamp pattern; its zone is set to Asia/Shanghai when the biz-params field is
     * prefilled.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Weak so that this listener does not keep the fragment alive after the fragment is destroyed.
     */
    private WeakReference<SettingCtripPayTestFragment> fragmentRef;

    public InputFocusWatcher(SettingCtripPayTestFragment settingCtripPayTestFragment) {
        this.fragmentRef = new WeakReference<>(settingCtripPayTestFragment);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 1) != null) {
            // Each method here first asks the dispatcher for a handler at its own index and, if
            // one exists, delegates to it. Here the focus flag is passed as a Byte, 1 for true and
            // 0 for false.
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 1).accessFunc(1, new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this);
        } else if (hasFocus) {
            // Prefill empty test inputs with sample values when they gain focus
            if ((view instanceof EditText) && StringUtil.emptyOrNull(((EditText) view).getText().toString())) {
                // Only fields that are empty when they gain focus are filled, so text the tester
                // typed is kept.
                EditText editText = (EditText) view;
                int id = view.getId();
                if (id == R.id.et_checkin_date) {
                    editText.setText("3月12日");
                } else if (id == R.id.et_checkout_date) {
                    editText.setText("3月15日");
                } else if (id == R.id.et_night_count) {
                    editText.setText("2");
                } else if (id == R.id.et_room_count) {
                    editText.setText("1");
                } else if (id == R.id.et_exit_tip) {
                    editText.setText("好赞！你选到了本店最便宜的房型");
                } else if (id == R.id.et_order_tag) {
                    editText.setText("返程");
                } else if (id == R.id.et_order_title) {
                    editText.setText("上海虹桥机场 - 北京首都机场");
                } else if (id == R.id.et_order_sub_title) {
                    editText.setText("2017-04-01 周一 07:40起飞");
                } else if (id == R.id.et_pay_car_model) {
                    editText.setText("别克GL8(沪牌)");
                } else if (id == R.id.et_pay_car_return_address) {
                    editText.setText("上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东");
                } else if (id == R.id.et_pay_car_return_time) {
                    editText.setText("04月01日 18:30");
                } else if (id == R.id.et_pay_car_take_address) {
                    editText.setText("上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东");
                } else if (id == R.id.et_pay_car_take_time) {
                    editText.setText("04月01日 18:30");
                } else if (id == R.id.et_pay_car_use_duration) {
                    editText.setText("2天11小时");
                } else if (id == R.id.pay_et_sign_and_pay_biz_params_json) {
                    this.dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    // Sample JSON with time, location, orderInfo and fees sections for the
                    // sign-and-pay business parameters.
                    editText.setText("{\"time\":{},\"location\":{\"startLocation\":\"上海SOHO\"},\"orderInfo\":{\"serviceIntroduction\":\"打车服务信息\",\"orderamount\":\"1\",\"suborderType\":\"1\",\"isReserve\":true},\"fees\":[{\"feeName\":\"示例打车\",\"feeDesc\":\"示例打车到火车站\"}]}");
                }
                // The cursor moves to the end even when the id matched no case and the field stays
                // empty.
                editText.setSelection(editText.getText().toString().length());
                // The mapping crosses over: a field in the flight summary clears type 1 (hotel), a
                // field in the hotel summary clears type 0 (flight), and a car field clears type 2
                // (car). The cast assumes the parent is a ViewGroup.
                if (((ViewGroup) view.getParent()).getId() == R.id.rl_flight_summary) {
                    clearHotelSummary();
                } else if (((ViewGroup) view.getParent()).getId() == R.id.ll_hotel_summary) {
                    clearFlightSummary();
                } else if (((ViewGroup) view.getParent()).getId() == R.id.rl_car_summary) {
                    clearCarSummary();
                }
            }
        }
    }

    /**
     * Asks the fragment to clear order summary type 2; does nothing once the fragment is gone.
     */
    private void clearCarSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 2) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 2).accessFunc(2, new Object[0], this);
        } else if (getFragment() != null) {
            getFragment().clearOrderSummary(2);
        }
    }

    /**
     * Returns null if the reference was never set or the fragment has already been collected.
     */
    public SettingCtripPayTestFragment getFragment() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 3) != null) {
            return (SettingCtripPayTestFragment) ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 3).accessFunc(3, new Object[0], this);
        }
        if (this.fragmentRef == null) {
            return null;
        }
        return (SettingCtripPayTestFragment) this.fragmentRef.get();
    }

    /**
     * Asks the fragment to clear order summary type 1, reached from a field in the flight summary.
     */
    private void clearHotelSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 4) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 4).accessFunc(4, new Object[0], this);
        } else if (getFragment() != null) {
            getFragment().clearOrderSummary(1);
        }
    }

    /**
     * Asks the fragment to clear order summary type 0, reached from a field in the hotel summary.
     */
    private void clearFlightSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 5) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 5).accessFunc(5, new Object[0], this);
        } else if (getFragment() != null) {
            getFragment().clearOrderSummary(0);
        }
    }
}
