/*
 * Provides a tab switcher of up to three radio buttons in one RadioGroup, inflated and added to
 * this LinearLayout when it is constructed. Callers set the button labels with
 * setTabItemArrayText, the names passed back to the listener with setTagNameList, and the listener
 * itself. A tab is then chosen by the user, by setDefaultTab or by setSelectedButton. Every change
 * of checked button goes through the one OnCheckedChangeListener, which records the position in
 * index and reports the position and its tag name. Each method defers to an ASMUtils-supplied
 * replacement when one exists for its number.
 */
package ctrip.android.view.h5.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.R;

import java.util.ArrayList;
import java.util.List;

public class CtripH5GroupButton extends LinearLayout {

    private  RadioGroup mRadioGroup;

    private  RadioButton mRadioButton0,mRadioButton1,mRadioButton2;

    /**
     * Position of the last checked button. It stays -1 until a button is checked and is read back
     * by getIndex.
     */
    private  int index = -1; //(0 ,1,2),default is -1

    /**
     * Notified from the checked-change handler; while it is null, changes are recorded in index
     * but not reported.
     */
    private  OnTabItemSelectedListener onTabItemSelectedListener = null;

    /**
     * Tag names indexed by tab position. Filled by setTagNameList and read at positions 0 to 2
     * when a tab is checked.
     */
    private  ArrayList<String> tagNameList = new ArrayList<String>();

    public CtripH5GroupButton(Context context) {
        super(context);
        setupView();
    }

    public CtripH5GroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 1) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Inflated with no parent, then added by hand with wrap-content width and height.
        View rootView = inflate(getContext(), R.layout.common_h5_title_groupradio_layout, null);
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_switch);
        mRadioButton0 = (RadioButton) rootView.findViewById(R.id.radioButton0);
        mRadioButton1 = (RadioButton) rootView.findViewById(R.id.radioButton1);
        mRadioButton2 = (RadioButton) rootView.findViewById(R.id.radioButton2);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached only after the group has been looked up from the inflated
        // layout.
        initRadioGroupListener();
    }

    public void setDefaultTab(int pageIndex){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 2) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 2).accessFunc(2, new Object[]{pageIndex}, this);
            return;
        }
        // Checking through the group fires the change handler, so index and the listener update
        // just as for a tap. Values other than 0, 1 and 2 are ignored.
        switch (pageIndex) {
            case 0:
                mRadioGroup.check(R.id.radioButton0);
                break;
            case 1:
                mRadioGroup.check(R.id.radioButton1);
                break;
            case 2:
                mRadioGroup.check(R.id.radioButton2);
                break;
            default:
                break;
        }
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 3) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        onTabItemSelectedListener = listener;
    }

    public void setTagNameList(List<String> strNameList){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 4) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 4).accessFunc(4, new Object[]{strNameList}, this);
            return;
        }
        // The entries are copied into the field, so later adds or removals on the caller's list
        // are not seen here.
        tagNameList.clear();
        tagNameList.addAll(strNameList);
    }

    private void initRadioGroupListener(){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 5) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 5).accessFunc(5, new Object[0], this);
            return;
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (ASMUtils.getInterface("4fa008d0d6c71d8e1d1b20f39c1052dd", 1) != null) {
                    ASMUtils.getInterface("4fa008d0d6c71d8e1d1b20f39c1052dd", 1).accessFunc(1, new Object[]{group, checkedId}, this);
                    return;
                }
                // The listener is called before index is updated, so getIndex inside the callback
                // still returns the previous tab. While a listener is set, the tag list must have
                // an entry at the checked position, or get throws IndexOutOfBoundsException.
                if (checkedId == R.id.radioButton0) {
                    if(onTabItemSelectedListener != null){
                        onTabItemSelectedListener.onTabItemClicked(0,tagNameList.get(0));
                    }
                    index = 0;
                } else if (checkedId == R.id.radioButton1) {
                    if(onTabItemSelectedListener != null){
                        onTabItemSelectedListener.onTabItemClicked(1,tagNameList.get(1));
                    }
                    index = 1;
                } else if (checkedId == R.id.radioButton2) {
                    if(onTabItemSelectedListener != null){
                        onTabItemSelectedListener.onTabItemClicked(2,tagNameList.get(2));
                    }
                    index = 2;
                }
            }
        });
    }

    public  void setTabItemArrayText(List<String> strList) {
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 6) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 6).accessFunc(6, new Object[]{strList}, this);
            return;
        }
        // Only lists of two or three labels change anything. With two, buttons 0 and 1 get text
        // and become visible; with three, button 2 does as well. Sizes 0, 1 or above 3 leave every
        // button untouched, and nothing here hides a button.
        if(strList.size()>1 && strList.size()<=3){
            mRadioButton0.setText(strList.get(0));
            mRadioButton0.setVisibility(View.VISIBLE);
            mRadioButton1.setText(strList.get(1));
            mRadioButton1.setVisibility(View.VISIBLE);
        }
        if(strList.size()==3){
            mRadioButton2.setText(strList.get(2));
            mRadioButton2.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectedButton(int index) {
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 7) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 7).accessFunc(7, new Object[]{index}, this);
            return;
        }
        // The chosen button gets full white text and the other two get white at alpha 102 of 255,
        // about 40% opacity. performClick then checks it through the group and runs the change
        // handler. Indexes other than 0 to 2 do nothing.
        if (index == 0 && !mRadioButton0.isSelected()) {
            mRadioButton0.setTextColor(Color.WHITE);
            mRadioButton1.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton2.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton0.performClick();
        } else if (index == 1 && !mRadioButton1.isSelected()) {
            mRadioButton1.setTextColor(Color.WHITE);
            mRadioButton0.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton2.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton1.performClick();
        } else if (index == 2 && !mRadioButton2.isSelected()) {
            mRadioButton2.setTextColor(Color.WHITE);
            mRadioButton1.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton0.setTextColor(Color.argb(102, 255, 255, 255));
            mRadioButton2.performClick();
        }
    }

    public void setAlpha(int i) {
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 8) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 8).accessFunc(8, new Object[]{i}, this);
            return;
        }
        // Maps a 0 to 255 alpha onto 0.0 to 1.0; for example, 102 becomes 0.4 and 255 becomes 1.0.
        float f = i / 255.0f;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Because the argument is a float, this calls the float overload inherited from View,
            // not this method again.
            setAlpha(f);
        } else {
            // View.setAlpha(float) does not exist before API 11, hence the animation fallback.
            setAlphaCompat(f);
        }
    }

    private void setAlphaCompat(float alpha) {
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 9) != null) {
            ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 9).accessFunc(9, new Object[]{alpha}, this);
            return;
        }
        // Start and end alpha are equal and the duration is zero, and fillAfter keeps the result
        // applied after the animation ends, so the view simply holds that opacity.
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public RadioButton getRadioButton(int index){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 10) != null) {
            return (RadioButton) ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 10).accessFunc(10, new Object[]{index}, this);
        }
        // Any index other than 0 or 1, including -1 or 3, returns the third button.
        if(index==0){
            return mRadioButton0;
        }
        if(index==1){
            return mRadioButton1;
        }
        return mRadioButton2;
    }

    public  int getIndex(){
        if (ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 11) != null) {
            // The dispatcher's Object result is unboxed to int by this cast.
            return (int) ASMUtils.getInterface("be84f88bae0b252d7281cabe8288d8bd", 11).accessFunc(11, new Object[0], this);
        }
        return index;
    }


    /**
     * Receives the newly checked tab's position, 0 to 2, and the entry at that position in the tag
     * name list.
     */
    public interface OnTabItemSelectedListener{
        public void onTabItemClicked(int index, String tagName);
    }
}
