/*
 * Holds the user's answer to a slider or character-selection challenge and turns it into JSON. The
 * constructor records the device timezone, and callers set the remaining fields. getValueStr
 * formats tapped regions as a coordinate string. toJSONObject sends the non-empty optional fields
 * plus the timezone.
 */
package ctrip.android.view.slideviewlib.model;

import android.graphics.Rect;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.KeyConstants;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class VerifyMsgModel {
    // 滑动时间
    public String slidingTime;

    // 滑动轨迹
    public String slidingTrack;

    // 选字类型的取值
    public String value;

    // 时区，单位为分钟
    public String timezone;

    // 输入时间
    public String inputTime;

    /**
     * getRawOffset is in milliseconds and excludes daylight saving, and dividing by 60,000 gives
     * minutes. Either branch stores the negated minute count, so UTC+8 gives 480 and then "-480",
     * while UTC-5 gives "300".
     */
    public VerifyMsgModel () {
        // 时区偏移（分钟），正偏移取负
        int offset = TimeZone.getDefault().getRawOffset()/(60*1000);
        if (offset > 0) {
            this.timezone = "" + (-1 * offset);
        } else {
            this.timezone = "" + (-1 * offset);
        }
    }

    public JSONObject toJSONObject(){
        if(ASMUtils.getInterface("8e800568d616544397335714a3c75089", 1) != null){
            return (JSONObject)ASMUtils.getInterface("8e800568d616544397335714a3c75089", 1).accessFunc(1, new Object[0], this);
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Optional fields are left out of the JSON when null or empty, while the timezone is
        // always present because the constructor sets it.
        if (!StringUtil.emptyOrNull(slidingTime)) {
            map.put(KeyConstants.VERIFYMSG_SLIDING_TIME, slidingTime);
        }
        if (!StringUtil.emptyOrNull(slidingTrack)) {
            map.put(KeyConstants.VERIFYMSG_SLIDING_TRACK, slidingTrack);
        }
        if (!StringUtil.emptyOrNull(value)) {
            map.put(KeyConstants.VERIFYMSG_VALUE, value);
        }
        map.put(KeyConstants.VERIFYMSG_TIMEZONE, timezone);
        if (!StringUtil.emptyOrNull(inputTime)) {
            map.put(KeyConstants.VERIFYMSG_INPUT_TIME, inputTime);
        }
        return new JSONObject(map);
    }

    /**
     * Each Rect adds its center x and then its center y, so n rects give 2n strings, and half the
     * width and height use integer division before the float step. Example: left 10, top 20, width
     * 20, height 40 with ratio 2 gives centers 20 and 40, then "10.0" and "20.0", and the result
     * "[10.0, 20.0]". A null or empty list leaves the array null, and Arrays.toString returns
     * "null".
     */
    public String getValueStr(ArrayList<Rect> list, float ratio){
        if(ASMUtils.getInterface("8e800568d616544397335714a3c75089", 2) != null){
            return (String)ASMUtils.getInterface("8e800568d616544397335714a3c75089", 2).accessFunc(2, new Object[]{list, new Float(ratio)}, this);
        }
        String[] coordinates = null;
        if (list != null && list.size() > 0) {
            coordinates = new String[list.size() * 2];
            int r = 0;
            for (int i=0; i<list.size(); i++) {
                Rect rect = list.get(i);
                // 每个区域中心点的坐标按比例换算
                if (ratio > 0.0f) {
                    coordinates[r++] = "" + (((rect.left + rect.width() / 2)) / ratio);
                    coordinates[r++] = "" + (((rect.top + rect.height() / 2)) / ratio);
                } else {
                    coordinates[r++] = "" + (((rect.left + rect.width() / 2)) * ratio);
                    coordinates[r++] = "" + (((rect.top + rect.height() / 2)) * ratio);
                }
            }
        }
        return Arrays.toString(coordinates);
    }
}
