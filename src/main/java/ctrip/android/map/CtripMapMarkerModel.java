/*
 * Holds the serializable description of one map marker: its kind (icon or card), coordinate,
 * texts, icon and card styles, colors, offsets, layer level and many rendering flags, together
 * with the enums that bound those choices. Callers fill the public fields directly, and the
 * defaults, including isAppTypeIBU, are set per instance at construction. Deserialization does not
 * rerun those initializers, so a copy keeps the values that were written. Bitmaps are transient,
 * and writeObject hides the live markerView during the write, so a serialized copy carries only
 * plain data and comes back with those fields null. The LayerLevel getter and setter defer to a
 * registered dispatcher first and fall back to the enum's own field.
 */
package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;
import android.graphics.Bitmap;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 地图Marker模型
 */
public class CtripMapMarkerModel implements Serializable {
    /**
     * Initial value of every new model's yOffset; a caller that wants a different container offset
     * overwrites the field after construction.
     */
    public static final int DEFAULT_Y_OFFSET = -19762;

    public enum MarkerType {
        ICON,
        CARD
    }

    public enum MarkerSize {
        DEFAULT,
        SMALL
    }

    // 卡片样式类型
    public enum MarkerCardType {
        DEFAULT, DESTINATION, GATHERING, BLUE_ONE_LINE, GRAY_ONE_LINE, NORMAL_ONE_LINE, WHITE,
        WHITE_WITH_BUTTON, WHITE_WITH_ORANGE_BUTTON, TITLE_WITH_BLUE_BUTTON, GATHERING_BLUE, COMPACTONELINE, BLACKANDBLUE, WORDS, DETAIL_IMAGE,
        SPLIT, POI_HEAT, CITY_HEAT, DEFAULT_LITE, PHOTO,;
    }

    public enum MarkerIconStyle {
        DEFAULT, // 默认,使用图片
        NUMBER,//数字,使用number 绘制box标注
    }


    //customNumber时候的选择背景色
    public enum CustomNumberColor {
        DEFAULT,//经典蓝色
        GREEN,//绿色
        RED,//红色
    }

    public enum LayerLevel {
        /**
         * Each constant starts with a fixed level, from 0 for DEFAULT up to 3 for TOP, and
         * getLevel reads it.
         */
        DEFAULT(0), LOW(1), HIGH(2), TOP(3);
        private int level;

        LayerLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            // When a dispatcher is registered for this key and index, the value comes from it and
            // the stored level is not read.
            if (ASMUtils.getInterface("9e1d0fe56e06e33dc848b83d9446a522", 3) != null) {
                return (Integer) ASMUtils.getInterface("9e1d0fe56e06e33dc848b83d9446a522", 3)
                        .accessFunc(3, new Object[0], this);
            }
            return level;
        }

        /**
         * Enum constants are single shared instances, so a local setLevel changes the level seen
         * by every marker holding that constant, not just one model.
         */
        public void setLevel(int level) {
            if (ASMUtils.getInterface("9e1d0fe56e06e33dc848b83d9446a522", 4) != null) {
                ASMUtils.getInterface("9e1d0fe56e06e33dc848b83d9446a522", 4)
                        .accessFunc(4, new Object[]{level}, this);
                return;
            }
            this.level = level;
        }
    }

    // 图标类型
    public enum MarkerIconType {
        // PIN
        POI, POI_HOTEL, HOTEL,
        // 以下ICON
        SHOPPING, PLAY, SCENIC, FOOD, TRAFFIC, TRAFFIC_AIRPLANE, TRAFFIC_TRAIN, TRAFFIC_BUS, TRAFFIC_METRO,
        // 民宿
        MINSU,
        // 城市中心
        CITY_CENTER,
        // 当前位置
        CURRENT_POS, START_POS, DEST_POS, TARGET_POS,
        // POI停靠点
        PARK,
        // 有票
        TICKET,
        // 租车网点
        RENTALCAR_STORE,
        // 接送中心
        RENTALCAR_CENTER,
        // 当前酒店
        CURRENTHOTEL,
        // 机场
        AIRPORT,
        // 火车站
        TRAINSTATION,
        // 商圈
        COMMERICALAREA, METRO,LANDMARK,NEARBYHOTEL,
        // 蓝点
        BLUEPOING,CURRENTPOI,CUSTOMNUMBER,CUSTOM,DEFAULT,
        ;
    }

    // 图钉types
    public enum MarkerColorType {
        NORMAL, HIGHLIGHT, GREY, WHITE,CLICKED,
    }

    public enum MarkerActionType {
        GREY, ORANGE;
    }

    public enum MarkerOffsetDirection {
        UP, CENTER, DOWN
    }

    //气泡卡片标题对齐方式
    public enum TitleAlignDirection {
        LEFT, CENTER, RIGHT
    }

    // 小红点显示位置
    public enum DotDirection {
        UP, DOWN, LEFT, RIGHT, NONE
    }

    /**
     * type
     */
    public MarkerType mType;
    /**
     * IMAGE NAME
     */
    public String mIconName;
    public String mIconSelectedName;
    /**
     * images
     */
    public int markerRes;
    public int markerResSelected;
    /**
     * coordinate
     */
    public CtripMapLatLng mCoordinate;
    /**
     * title
     */
    public String mTitle;
    public String mSubTitle;

    /**
     * 标题图标 展示在标题左侧
     */
    public String mTitleIcon;

    /**
     * Transient bitmaps are skipped by serialization, so a deserialized model has them null; only
     * the string fields naming the icons survive the round trip.
     */
    public transient Bitmap mTitleIconBmp;

    /**
     * price
     */
    public String mPrice;
    /**
     * extraInfo
     */
    public String mExtraInfo;
    /**
     * tag text
     */
    public String mTag;
    /**
     * tag icon
     */
    public String mTagIcon;

    // 标签图标
    public transient Bitmap mTagIconBmp;
    /**
     * iconType
     */
    public MarkerIconType mIconType;
    /**
     * iconStyle
     */
    public MarkerIconStyle mIconStyle = MarkerIconStyle.DEFAULT;

    /**
     * cardType
     */
    public MarkerCardType mCardType = MarkerCardType.DEFAULT;

    public MarkerSize mMarkerSize;

    public MarkerColorType mMakerColorType;

    /**
     * 图标缩放比例
     */
    public float mIconResize = 1f;
    public float mSelectedIconResize = 1f;
    /**
     * 推荐等级（用于城市热度卡片）
     */
    public String heatGrade;
    /**
     * 呈现样式（用于热力气泡）
     */
    public int heatBgIndex;
    /**
     * flag
     */
    public int flag;
    /**
     * 数字
     */
    public int mCount = -1;
    /**
     * 状态
     */
    public boolean isLiked;
    public boolean isSelected;
    public boolean isHot;
    public boolean disableStroke;
    //定位蓝色气泡的图标  是否高亮
    public boolean isHighlightBlue;
    //marker 点选的时候是否刷新当前marker view
    public boolean updateViewWhileSelected = true;
    public int markerMarginGap = -1;

    @Deprecated
    public boolean isHighlight = false;

    public boolean countFlag = true;

    /**
     * 是否国际站App
     */
    public boolean isAppTypeIBU = StringUtil.equals(AppInfoConfig.getAppId(), "37");

    /**
     * container上xOffset
     */
    public int xOffset = 0;
    /**
     * container上yOffset
     */
    public int yOffset = DEFAULT_Y_OFFSET;

    public MarkerOffsetDirection offsetDirection = MarkerOffsetDirection.UP;
    public MarkerOffsetDirection selectedOffsetDirection = MarkerOffsetDirection.UP;
    /**
     * 固定anchor
     */
    public float[] anchor;

    public CtripMapMarkerModel.MarkerActionType mActionBtnBgColor;
    /**
     * 气泡按钮标题
     */
    public String mActionBtnTitle;

    /**
     * 绿豆气泡 text 颜色
     */
    public int wordsColor = -1;

    /**
     * 绿豆小圆点是否显示
     */
    public boolean dotVisible = true;

    /**
     * 绿豆气泡是否是多行, 默认为单行
     */
    public boolean wordsMultiline = false;

    /**
     * 气泡是否点击可触发事件
     */
    public boolean enableInteractionForWordsAnnotation = false;

    /**
     * 气泡文字是否加粗
     */
    public boolean isTitleBold = true;

    public DotDirection dotDirection = DotDirection.NONE;
    /**
     * 气泡卡片文字对齐方向
     */
    public TitleAlignDirection titleAlign = TitleAlignDirection.LEFT;
    /**
     * 图片地址
     */
    public String imageUrl;

    public String imageTag;

    public boolean forceBottom = false;

    /**
     * 图标的角度
     */
    public float angle = -1;

    //标题的字体大小
    public float titleFontSize;

    /**
     * 选中气泡的状态下，气泡内的按钮是否支持点击
     */
    public boolean isActionButtonClickable;

    /**
     * 标题上方是否有切口形状的标签
     */
    public boolean hasTopTag = false;

    public boolean compactStyle;

    public String markerBgColor;

    //标签文字颜色
    public String annTagColor;

    /**
     * Starts as DEFAULT, whose level is 0 unless setLevel has changed that shared constant.
     */
    public LayerLevel mLayerLevel = LayerLevel.DEFAULT;

    public String mTagIcon1;

    public transient Bitmap mTagIcon1Bmp;

    public String mTagIcon2;

    public transient Bitmap mTagIcon2Bmp;

    public String mSubTitle2;

    public CustomNumberColor customNumberColor = CustomNumberColor.DEFAULT;


    //imageTag 颜色
    public int imageTagColor = -1;

    /**
     * A live view is not transient, but writeObject clears it around the default write, because
     * Android views are not Serializable and writing one would throw NotSerializableException.
     */
    public View markerView;

    public int maxStringCountInLine;

    public String tag1;
    public String tag2;
    public String comments;

    /**
     * ObjectOutputStream calls this hook instead of writing the fields itself; all other
     * non-transient fields are still written by defaultWriteObject.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        View view = markerView;
        // Nulling the field before the write keeps the view out of the stream, so a deserialized
        // copy always has markerView null.
        markerView = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restoring in finally means the in-memory model gets its view back even when the
            // write throws an IOException.
            markerView = view;
        }
    }

}
