package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.foundation.util.DeviceUtil;

/**
 * The card marker (bubble) of a CtripMapMarkerModel of type CARD: title, subtitle, price and an
 * action button on a rounded card whose colours follow the card type and colour type, with a
 * pointer below. A custom view given to createOrUpdateMarker replaces the card body.
 */
public class CtripMapCardMarkerView extends FrameLayout {

    public CtripMapCardMarkerView(@NonNull Context context) {
        super(context);
    }

    public CtripMapCardMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel markerModel) {
        createOrUpdateMarker(markerModel, null);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel markerModel, View customView) {
        if (markerModel == null) {
            return;
        }
        removeAllViews();
        if (customView != null) {
            if (customView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) customView.getParent()).removeView(customView);
            }
            addView(customView);
            return;
        }
        View root = View.inflate(getContext(), R.layout.cmap_card_marker_view, this);
        View body = root.findViewById(R.id.markerCardBody);
        TextView title = (TextView) root.findViewById(R.id.markerTitleTxt);
        TextView subTitle = (TextView) root.findViewById(R.id.markerSubTitleTxt);
        TextView price = (TextView) root.findViewById(R.id.markerPriceTxt);
        TextView action = (TextView) root.findViewById(R.id.markerActionTxt);
        TextView action2 = (TextView) root.findViewById(R.id.markerActionTxt2);

        int[] colors = cardColors(markerModel);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colors[0]);
        bg.setCornerRadius(DeviceUtil.getPixelFromDip(markerModel.compactStyle ? 4 : 8));
        if (!markerModel.disableStroke) {
            bg.setStroke(1, Color.parseColor("#DDDDDD"));
        }
        body.setBackground(bg);

        title.setText(markerModel.mTitle);
        title.setTextColor(markerModel.wordsColor != -1 ? markerModel.wordsColor : colors[1]);
        title.setTypeface(null, markerModel.isTitleBold ? Typeface.BOLD : Typeface.NORMAL);
        if (markerModel.titleFontSize > 0) {
            title.setTextSize(markerModel.titleFontSize);
        }
        title.setSingleLine(!markerModel.wordsMultiline);
        title.setGravity(markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.CENTER ? Gravity.CENTER_HORIZONTAL
                : markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.RIGHT ? Gravity.RIGHT : Gravity.LEFT);

        setTextOrHide(subTitle, markerModel.mSubTitle);
        setTextOrHide(price, markerModel.mPrice);
        setTextOrHide(action, markerModel.mActionBtnTitle);
        setTextOrHide(action2, markerModel.mSubTitle2);
        if (action.getVisibility() == View.VISIBLE) {
            GradientDrawable btn = new GradientDrawable();
            btn.setCornerRadius(DeviceUtil.getPixelFromDip(4));
            btn.setColor(markerModel.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY
                    ? Color.parseColor("#999999") : Color.parseColor("#FF7D00"));
            action.setBackground(btn);
            action.setClickable(markerModel.isActionButtonClickable);
        }
        // WORDS cards are plain text on the map: no pointer below them.
        root.findViewById(R.id.markerCardArrow).setVisibility(
                markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS ? View.GONE : View.VISIBLE);
    }

    private static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Background and text colour of the card. */
    private static int[] cardColors(CtripMapMarkerModel model) {
        if (!TextUtils.isEmpty(model.markerBgColor)) {
            try {
                return new int[]{Color.parseColor(model.markerBgColor), Color.WHITE};
            } catch (IllegalArgumentException ignored) {
                // falls back to the card type colours
            }
        }
        if (model.isSelected || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT
                || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.CLICKED) {
            return new int[]{Color.parseColor(model.isHighlightBlue ? "#0086F6" : "#FF7D00"), Color.WHITE};
        }
        if (model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            return new int[]{Color.parseColor("#999999"), Color.WHITE};
        }
        switch (model.mCardType) {
            case BLUE_ONE_LINE:
            case GATHERING_BLUE:
            case TITLE_WITH_BLUE_BUTTON:
                return new int[]{Color.parseColor("#0086F6"), Color.WHITE};
            case GRAY_ONE_LINE:
                return new int[]{Color.parseColor("#666666"), Color.WHITE};
            case BLACKANDBLUE:
                return new int[]{Color.parseColor("#333333"), Color.WHITE};
            case WORDS:
                return new int[]{Color.TRANSPARENT, Color.parseColor("#333333")};
            default:
                return new int[]{Color.WHITE, Color.parseColor("#333333")};
        }
    }
}
