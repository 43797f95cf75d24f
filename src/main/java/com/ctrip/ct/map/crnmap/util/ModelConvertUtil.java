/*
 * Converts map markers to and from the Annotation model used on the JS side.
 * getAnnotationFromMarkerModel maps each enum field of a CtripMapMarkerModel to a fixed string,
 * copies the coordinate into a new Coordinate, and derives an identify key from it.
 * getMarkerModelFromAnnotation goes the other way with direct field copies and a few null
 * fallbacks. The two directions are not symmetric: each copies fields the other ignores, so a
 * round trip can lose data. Both methods first ask ASMUtils.getInterface for a handler and, if one
 * is returned, return its accessFunc result instead of running their own body.
 */
package com.ctrip.ct.map.crnmap.util;

import androidx.annotation.NonNull;

import com.ctrip.ct.map.crnmap.model.Annotation;
import com.ctrip.ct.map.crnmap.model.CenterOffset;
import com.ctrip.ct.map.crnmap.model.Coordinate;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel;

/**
 * Holds no state; both methods are static and build a fresh object on each call.
 */
public class ModelConvertUtil {

    /**
     * 地图Marker模型字段转换成JS端使用模型。
     * 转换规则：
     * 1.枚举类型：转换为对应的字符串标识。
     * 2.coordinate采用内置类型替换。
     * 3.无对应字段，暂时为空。
     */
    public static Annotation getAnnotationFromMarkerModel(CtripMapMarkerModel model){
        // The handler is looked up by this key and index 1; when one exists, none of the
        // conversion below runs, and even a null model goes to it.
        if (ASMUtils.getInterface("43639cbd8a2744192cbca5f078ff419b", 1) != null) {
            return (Annotation) ASMUtils.getInterface("43639cbd8a2744192cbca5f078ff419b", 1).accessFunc(1, new Object[]{model}, null);
        }
        // A null model gives a null result rather than an empty Annotation.
        if (model == null){
            return null;
        }
        Annotation annotation = new Annotation();
        annotation.setTitle(model.mTitle);
        annotation.setSubtitle(model.mSubTitle);
        annotation.setSubtitle2(model.mSubTitle2);
        // Only CARD and ICON set a type string; any other value leaves the Annotation's type
        // unset. As with every switch below, a null enum field throws NullPointerException.
        switch (model.mType){
            case CARD:
                annotation.setType("card");
                break;
            case ICON:
                annotation.setType("icon");
                break;
            default:
                break;
        }

        // Any style other than NUMBER, including ones added later, becomes "default".
        switch (model.mIconStyle){
            case NUMBER:
                annotation.setIconstyle("number");
                break;
            default:
                annotation.setIconstyle("default");
                break;
        }

        // The strings do not follow the enum names, for example START_POS gives "start", DEST_POS
        // gives "end" and RENTALCAR_STORE gives "rental_car_store", so a new constant needs its
        // own case or it falls through to "default".
        switch (model.mIconType){
            case RENTALCAR_CENTER:
                annotation.setIcontype("rental_car_center");
                break;
            case RENTALCAR_STORE:
                annotation.setIcontype("rental_car_store");
                break;
            case TRAFFIC:
                annotation.setIcontype("traffic");
                break;
            case METRO:
                annotation.setIcontype("metro");
                break;
            case PLAY:
                annotation.setIcontype("play");
                break;
            case FOOD:
                annotation.setIcontype("food");
                break;
            case HOTEL:
                annotation.setIcontype("hotel");
                break;
            case MINSU:
                annotation.setIcontype("minsu");
                break;
            case SHOPPING:
                annotation.setIcontype("shopping");
                break;
            case AIRPORT:
                annotation.setIcontype("airPort");
                break;
            case SCENIC:
                annotation.setIcontype("scenic");
                break;
            case TARGET_POS:
                annotation.setIcontype("targetPos");
                break;
            case START_POS:
                annotation.setIcontype("start");
                break;
            case DEST_POS:
                annotation.setIcontype("end");
                break;
            case BLUEPOING:
                annotation.setIcontype("bluePoing");
                break;
            case LANDMARK:
                annotation.setIcontype("landmark");
                break;
            case CUSTOMNUMBER:
                annotation.setIcontype("customNumber");
                break;
            case COMMERICALAREA:
                annotation.setIcontype("commericalArea");
                break;
            case TRAINSTATION:
                annotation.setIcontype("trainStation");
                break;
            case CURRENT_POS:
                annotation.setIcontype("currentPos");
                break;
            case POI:
                annotation.setIcontype("poi");
                break;
            case NEARBYHOTEL:
                annotation.setIcontype("nearByHotel");
                break;
            case CURRENTHOTEL:
                annotation.setIcontype("currentHotel");
                break;
            case CITY_CENTER:
                annotation.setIcontype("cityCenter");
                break;
            case CUSTOM:
                annotation.setIcontype("custom");
                break;
            default:
                annotation.setIcontype("default");
                break;
        }

        // Unlisted card types map to "default".
        switch (model.mCardType){
            case TITLE_WITH_BLUE_BUTTON:
                annotation.setCardstyle("titleButton");
                break;
            case BLUE_ONE_LINE:
                annotation.setCardstyle("blueOneLine");
                break;
            case GRAY_ONE_LINE:
                annotation.setCardstyle("grayOneLine");
                break;
            case DESTINATION:
                annotation.setCardstyle("destination");
                break;
            case GATHERING:
                annotation.setCardstyle("gathering");
                break;
            case WHITE_WITH_BUTTON:
                annotation.setCardstyle("whiteWithButton");
                break;
            case WHITE_WITH_ORANGE_BUTTON:
                annotation.setCardstyle("whiteWithOrangeButton");
                break;
            case WHITE:
                annotation.setCardstyle("white");
                break;
            case NORMAL_ONE_LINE:
                annotation.setCardstyle("normalOneLine");
                break;
            case COMPACTONELINE:
                annotation.setCardstyle("compactOneLine");
                break;
            case SPLIT:
                annotation.setCardstyle("split");
                break;
            default:
                annotation.setCardstyle("default");
                break;
        }

        // NORMAL and any unlisted color type both give "normal".
        switch (model.mMakerColorType){
            case NORMAL:
                annotation.setColorStyle("normal");
                break;
            case GREY:
                annotation.setColorStyle("grey");
                break;
            case CLICKED:
                annotation.setColorStyle("clicked");
                break;
            case HIGHLIGHT:
                annotation.setColorStyle("highlight");
                break;
            case WHITE:
                annotation.setColorStyle("white");
                break;
            default:
                annotation.setColorStyle("normal");
                break;
        }

        // A Coordinate is always created and attached. When mCoordinate is null, its latitude,
        // longitude and type keep the Coordinate class's own defaults, and the annotation's
        // coordinateType is left unset.
        Coordinate coordinate = new Coordinate();
        if(model.mCoordinate != null){
            coordinate.setLatitude(model.mCoordinate.getLatitude());
            coordinate.setLongitude(model.mCoordinate.getLongitude());
            // The same label goes on both the Coordinate and the Annotation. An unknown type is
            // labelled "gcj02", but latitude and longitude are copied unchanged, not converted.
            switch (model.mCoordinate.getCoordinateType()) {
                case GCJ02:
                    coordinate.setType("gcj02");
                    annotation.setCoordinateType("gcj02");
                    break;
                case BD09:
                    coordinate.setType("bd09");
                    annotation.setCoordinateType("bd09");
                    break;
                case WGS84:
                    coordinate.setType("wgs84");
                    annotation.setCoordinateType("wgs84");
                    break;
                default:
                    coordinate.setType("gcj02");
                    annotation.setCoordinateType("gcj02");
                    break;
            }
        }
        annotation.setCoordinate(coordinate);

        annotation.setBtnTitle(model.mActionBtnTitle);
        // The offsets are wrapped as they are, with no scaling.
        CenterOffset centerOffset = new CenterOffset(model.xOffset, model.yOffset);
        annotation.setCenterOffset(centerOffset);
        // Both offset directions fall back to "up" for any unlisted value.
        switch (model.offsetDirection){
            case UP:
                annotation.setOffsetDirection("up");
                break;
            case CENTER:
                annotation.setOffsetDirection("center");
                break;
            case DOWN:
                annotation.setOffsetDirection("down");
                break;
            default:
                annotation.setOffsetDirection("up");
                break;
        }
        switch (model.selectedOffsetDirection){
            case UP:
                annotation.setSelectedOffsetDirection("up");
                break;
            case CENTER:
                annotation.setSelectedOffsetDirection("center");
                break;
            case DOWN:
                annotation.setSelectedOffsetDirection("down");
                break;
            default:
                annotation.setSelectedOffsetDirection("up");
                break;
        }
        // Unlisted dot directions become "none".
        switch (model.dotDirection){
            case NONE:
                annotation.setDotDirection("none");
                break;
            case UP:
                annotation.setDotDirection("up");
                break;
            case DOWN:
                annotation.setDotDirection("down");
                break;
            case RIGHT:
                annotation.setDotDirection("right");
                break;
            case LEFT:
                annotation.setDotDirection("left");
                break;
            default:
                annotation.setDotDirection("none");
                break;
        }
        // Layer levels rank from 0 for DEFAULT to 3 for TOP. There is no default case, so any
        // other level leaves displayPriority at the Annotation's default.
        switch (model.mLayerLevel){
            case DEFAULT:
                annotation.setDisplayPriority(0);
                break;
            case LOW:
                annotation.setDisplayPriority(1);
                break;
            case HIGH:
                annotation.setDisplayPriority(2);
                break;
            case TOP:
                annotation.setDisplayPriority(3);
                break;
        }

        // The alpha digits are always dropped and the RGB part is padded to six digits. For
        // example, 0xFF3366CC gives "#3366cc", while 0x0000FF gives "#0000ff".
        annotation.setWordsAnnotaitonColor(String.format("#%06x", model.wordsColor & 0xFFFFFF));
        // This must run after setCoordinate, because it reads back the coordinate attached above.
        // The key is the longitude text, then the latitude text, then a suffix, with no separator.
        // For example, a longitude of "121.5" and a latitude of "31.2" on a CARD give
        // "121.531.2card". Every non-CARD type, including a null-safe ICON, gets "icon".
        if(model.mType == CtripMapMarkerModel.MarkerType.CARD){
            annotation.setIdentify(String.valueOf(annotation.getCoordinate().getLongitude())+String.valueOf(annotation.getCoordinate().getLatitude())+"card");
        }else{
            annotation.setIdentify(String.valueOf(annotation.getCoordinate().getLongitude())+String.valueOf(annotation.getCoordinate().getLatitude())+"icon");

        }
        // These four flags and the price are copied as they are, and the reverse method copies the
        // same fields back.
        annotation.setCompactStyle(model.compactStyle);
        annotation.setMakeButtonClickable(model.isActionButtonClickable);
        annotation.setAngle(model.angle);
        annotation.setHighlightBule(model.isHighlightBlue);
        annotation.setPrice(model.mPrice);
        return annotation;
    }


    /**
     * JS端使用模型转换成地图Marker模型。
     */
    public static CtripMapMarkerModel getMarkerModelFromAnnotation(@NonNull Annotation annotation){
        // This works like the first method but uses handler index 2 and passes the annotation.
        if (ASMUtils.getInterface("43639cbd8a2744192cbca5f078ff419b", 2) != null) {
            return (CtripMapMarkerModel) ASMUtils.getInterface("43639cbd8a2744192cbca5f078ff419b", 2).accessFunc(2, new Object[]{annotation}, null);
        }
        CtripMapMarkerModel ctripMapMarkerModel = new CtripMapMarkerModel();

        // Only the exact string "icon" gives ICON; null, "card" or anything else gives CARD.
        ctripMapMarkerModel.mType = (("icon".equals(annotation.getType()))? CtripMapMarkerModel.MarkerType.ICON: CtripMapMarkerModel.MarkerType.CARD);
        // Unlike the forward direction, no switch is done here; the marker's enum fields take the
        // getters' results directly.
        ctripMapMarkerModel.mCardType = annotation.getCardstyle();
        ctripMapMarkerModel.mIconType = annotation.getIcontype();
        ctripMapMarkerModel.mIconStyle = annotation.getIconstyle();
        ctripMapMarkerModel.mMakerColorType = annotation.getColorStyle();
        // Icon names, image URL and tag, extra info, comments and tags are copied only in this
        // direction; the forward conversion never fills them.
        ctripMapMarkerModel.mIconName = annotation.getIconName();
        ctripMapMarkerModel.mIconSelectedName = annotation.getIconSelectedName();
        ctripMapMarkerModel.mTitle = annotation.getTitle();
        ctripMapMarkerModel.mSubTitle = annotation.getSubtitle();
        ctripMapMarkerModel.mSubTitle2 = annotation.getSubtitle2();
        ctripMapMarkerModel.mCount = annotation.getCount();

        // A missing centerOffset gives offsets of 0 and 0 rather than failing.
        ctripMapMarkerModel.xOffset = (annotation.getCenterOffset() != null)?annotation.getCenterOffset().getX():0;
        ctripMapMarkerModel.yOffset = (annotation.getCenterOffset() != null)?annotation.getCenterOffset().getY():0;

        ctripMapMarkerModel.offsetDirection = annotation.getOffsetDirection();
        ctripMapMarkerModel.selectedOffsetDirection = annotation.getSelectedOffsetDirection();
        ctripMapMarkerModel.dotDirection = annotation.getDotDirection();

        // This reads getWordsColor, while the forward direction writes through
        // setWordsAnnotaitonColor, so words color is not guaranteed to round-trip.
        ctripMapMarkerModel.wordsColor = annotation.getWordsColor();
        ctripMapMarkerModel.imageUrl = annotation.getAnnImageFromUrl();
        ctripMapMarkerModel.imageTag = annotation.getAnnImageTag();
        ctripMapMarkerModel.mExtraInfo = annotation.getExt();
        ctripMapMarkerModel.comments = annotation.getComment();
        ctripMapMarkerModel.tag1 = annotation.getTags1Str();
        ctripMapMarkerModel.tag2 = annotation.getTags2Str();

        // btnTitle wins when it is non-null; otherwise actionBtnTitle is used, which may itself be
        // null.
        ctripMapMarkerModel.mActionBtnTitle = (annotation.getBtnTitle() != null)?annotation.getBtnTitle():annotation.getActionBtnTitle();
        ctripMapMarkerModel.dotVisible = annotation.isDotVisible();
        ctripMapMarkerModel.wordsMultiline = annotation.isWordsMultiLine();

        ctripMapMarkerModel.imageTagColor = annotation.getAnnImageTagColor();

        ctripMapMarkerModel.compactStyle = annotation.isCompactStyle();
        ctripMapMarkerModel.isActionButtonClickable = annotation.isMakeButtonClickable();
        ctripMapMarkerModel.angle = annotation.getAngle();
        ctripMapMarkerModel.isHighlightBlue = annotation.isHighlightBule();
        ctripMapMarkerModel.mLayerLevel = annotation.getDisplayPriority();
        ctripMapMarkerModel.mPrice = annotation.getPrice();
        return ctripMapMarkerModel;
    }

}
