package ctrip.android.pay.view.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ctrip.android.pay.R;
import ctrip.base.component.CtripBaseFragment;

/**
 * Pay test settings (test builds): whether the hybrid pay page takes its parameters from the local
 * file, and a sample order summary (flight, hotel or car) whose inputs fill in sample values when
 * they get focus. Only one kind of summary is kept at a time.
 */
public class SettingCtripPayTestFragment extends CtripBaseFragment {

    /**
     * Read by the hybrid pay job: take the pay parameters from the local file instead of the page.
     */
    public static boolean HYBRID_LOCAL_PARAM = false;

    private static final int[] FLIGHT_FIELDS = {R.id.et_order_tag, R.id.et_order_title, R.id.et_order_sub_title};
    private static final int[] HOTEL_FIELDS = {R.id.et_checkin_date, R.id.et_checkout_date, R.id.et_night_count,
            R.id.et_room_count, R.id.et_exit_tip};
    private static final int[] CAR_FIELDS = {R.id.et_pay_car_model, R.id.et_pay_car_take_address,
            R.id.et_pay_car_take_time, R.id.et_pay_car_return_address, R.id.et_pay_car_return_time,
            R.id.et_pay_car_use_duration};

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        CheckBox hybridLocal = new CheckBox(getContext());
        hybridLocal.setText("Hybrid: local pay parameters");
        hybridLocal.setChecked(HYBRID_LOCAL_PARAM);
        hybridLocal.setOnCheckedChangeListener((button, checked) -> HYBRID_LOCAL_PARAM = checked);
        content.addView(hybridLocal);

        InputFocusWatcher watcher = new InputFocusWatcher(this);
        content.addView(summary("Flight", R.id.rl_flight_summary, FLIGHT_FIELDS, watcher));
        content.addView(summary("Hotel", R.id.ll_hotel_summary, HOTEL_FIELDS, watcher));
        content.addView(summary("Car", R.id.rl_car_summary, CAR_FIELDS, watcher));

        EditText bizParams = new EditText(getContext());
        bizParams.setId(R.id.pay_et_sign_and_pay_biz_params_json);
        bizParams.setHint("sign and pay: biz params (JSON)");
        bizParams.setOnFocusChangeListener(watcher);
        content.addView(bizParams);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        rootView = scrollView;
        return scrollView;
    }

    private View summary(String title, int groupId, int[] fields, InputFocusWatcher watcher) {
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        group.setId(groupId);
        TextView label = new TextView(getContext());
        label.setText(title);
        group.addView(label);
        for (int id : fields) {
            EditText field = new EditText(getContext());
            field.setId(id);
            field.setOnFocusChangeListener(watcher);
            group.addView(field);
        }
        return group;
    }

    /**
     * Clears a sample order summary: 0 the flight one, 1 the hotel one; 2 (a car summary being
     * filled) clears both the flight and the hotel one.
     */
    public void clearOrderSummary(int type) {
        if (type == 0 || type == 2) {
            clear(FLIGHT_FIELDS);
        }
        if (type == 1 || type == 2) {
            clear(HOTEL_FIELDS);
        }
    }

    private void clear(int[] fields) {
        if (rootView == null) {
            return;
        }
        for (int id : fields) {
            View field = rootView.findViewById(id);
            if (field instanceof EditText) {
                ((EditText) field).setText("");
            }
        }
    }
}
