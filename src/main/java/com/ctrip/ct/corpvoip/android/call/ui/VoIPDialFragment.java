/*
 * In-call keypad screen with a status line, a call-duration label, hang-up and minimize buttons,
 * and twelve keys. Each key press sends that key's label as DTMF through SDKManager and appends it
 * to dtmfStr, which is shown in the status line. onCreateView reads the current status and
 * duration from the VoIPCallEngine singleton. updateCallingStatus and updateCallTime are public so
 * the host can push later changes. Minimize removes this fragment from its activity, while hang-up
 * goes through the engine. Each method first asks ASMUtils for a handler, and a returned handler
 * replaces the body.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpvoip.R;
import com.ctrip.ct.corpvoip.android.call.manager.SDKManager;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallEngine;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

public class VoIPDialFragment extends Fragment implements View.OnClickListener {

    private TextView mUserInputTxt;
    private TextView mDurationTxt;
    /**
     * Hidden in LOGIN and NONE states, shown in CALLING and CONNECTING.
     */
    private ClickShowImageView hangupBtn;
    /**
     * Grows with every key press for the fragment's lifetime; nothing in this class resets it.
     */
    private String dtmfStr = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Here the handler's return value becomes the fragment's view.
        if (ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 1) != null) {
            return (View) ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 1)
                    .accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = View.inflate(getActivity(), R.layout.fragment_dial_view, null);
        view.findViewById(R.id.minimize_btn).setOnClickListener(this);
        hangupBtn = (ClickShowImageView) view.findViewById(R.id.hungup_btn);
        hangupBtn.setOnClickListener(this);
        // The twelve keys are told apart only by id; onClick sends whatever text the key shows.
        view.findViewById(R.id.num_0).setOnClickListener(this);
        view.findViewById(R.id.num_1).setOnClickListener(this);
        view.findViewById(R.id.num_2).setOnClickListener(this);
        view.findViewById(R.id.num_3).setOnClickListener(this);
        view.findViewById(R.id.num_4).setOnClickListener(this);
        view.findViewById(R.id.num_5).setOnClickListener(this);
        view.findViewById(R.id.num_6).setOnClickListener(this);
        view.findViewById(R.id.num_7).setOnClickListener(this);
        view.findViewById(R.id.num_8).setOnClickListener(this);
        view.findViewById(R.id.num_9).setOnClickListener(this);
        view.findViewById(R.id.num_10).setOnClickListener(this);
        view.findViewById(R.id.num_11).setOnClickListener(this);

        mUserInputTxt = (TextView) view.findViewById(R.id.user_input_txt);
        mDurationTxt = (TextView) view.findViewById(R.id.call_duration_txt);
        mUserInputTxt.setText("");
        mDurationTxt.setText("");

        // The status is pulled from the engine, so a fragment that is re-added after minimize
        // shows the current state at once.
        updateCallingStatus(VoIPCallEngine.getInstance().getCallStatus());
        // Needs mDurationTxt, so it runs only after the views are bound.
        updateCallTime();
        return view;
    }

    public void updateCallingStatus(VoIPCallStatus.CallStatus status) {
        if (ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 2) != null) {
            ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 2).accessFunc(2, new Object[]{status}, this);
            return;
        }
        // Once the fragment is detached, no views are touched.
        if (isDetached()) {
            return;
        }

        // Only LOGIN and NONE leave this text in place; the other branches overwrite it. For
        // example, TALKING with dtmfStr "12" ends showing the calling string.
        if (!TextUtils.isEmpty(dtmfStr)) {
            mUserInputTxt.setText(dtmfStr);
        }

        // getResources() throws IllegalStateException when the fragment has no context, which the
        // catch absorbs. A null status throws NullPointerException at the switch, and the catch
        // does not cover that.
        try {
            switch (status) {
                case CALLING:
                case CONNECTING:
                    mUserInputTxt.setText(getResources().getString(R.string.calling));
                    // INVISIBLE keeps the label's space in the layout, so the other views do not
                    // shift when the duration appears.
                    mDurationTxt.setVisibility(View.INVISIBLE);
                    hangupBtn.setVisibility(View.VISIBLE);
                    break;
                case LOGIN:
                case NONE:
                    hangupBtn.setVisibility(View.INVISIBLE);
                    break;
                case TALKING:
                    mUserInputTxt.setText(getResources().getString(R.string.calling));
                    // The duration is visible only while talking. The hang-up button keeps
                    // whatever visibility the previous state gave it.
                    mDurationTxt.setVisibility(View.VISIBLE);
                    break;
                case FINISHED:
                    mUserInputTxt.setText(getResources().getString(R.string.call_ended));
                    break;
                default:
                    // Any status without its own case, including ones added to the enum later,
                    // shows the failure text.
                    mUserInputTxt.setText(getResources().getString(R.string.call_failed));
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike updateCallingStatus, there is no detach check here. It relies on onCreateView having
     * bound mDurationTxt.
     */
    public void updateCallTime() {
        if (ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 3) != null) {
            ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 3).accessFunc(3, new Object[0], this);
            return;
        }
        int time = VoIPCallEngine.getInstance().getCallDuration();
        mDurationTxt.setText(String.format("%s", StringUtil.getTalkTime(time)));
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 4) != null) {
            ASMUtils.getInterface("f24cde46a3beb3efaeb7391b390258be", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.num_0 || id == R.id.num_1 || id == R.id.num_2 || id == R.id.num_3 || id == R.id.num_4 || id == R.id.num_5
                || id == R.id.num_6 || id == R.id.num_7 || id == R.id.num_8 || id == R.id.num_9 || id == R.id.num_10 || id == R.id.num_11) {
            try {
                TextView tv = (TextView) v;
                // The DTMF is sent before the digit is appended. If the send throws, the catch
                // skips the append and the display stays unchanged.
                SDKManager.getInstance().sendDTMF(tv.getText().toString());
                dtmfStr = dtmfStr + tv.getText().toString();
                mUserInputTxt.setText(dtmfStr);
                // Shrink the text as the entered digits get longer
                String inputStr = mUserInputTxt.getText().toString();
                // For example, 18 characters keep input_text_normal, 20 use input_text_smaller,
                // and 26 or more use input_text_min. getDimension returns pixels, hence
                // COMPLEX_UNIT_PX.
                int len = TextUtils.isEmpty(inputStr) ? 0 : inputStr.length();
                if (len <= 18) {
                    mUserInputTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.input_text_normal));
                } else if (len > 18 && len <= 25) {
                    mUserInputTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.input_text_smaller));
                } else {
                    mUserInputTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.input_text_min));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.hungup_btn) {
            VoIPCallEngine.getInstance().hangup();
        } else if (id == R.id.minimize_btn) {
            // Minimize removes only this fragment and leaves the activity running.
            // commitAllowingStateLoss avoids the exception a normal commit throws after the
            // activity's state has been saved.
            if (getActivity().getSupportFragmentManager() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
