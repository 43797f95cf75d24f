/*
 * Shows the chosen payment method as one row: an icon, a name, an optional card number, extra card
 * text, a foreign-card tip, and a change area with an arrow. Callers fill it through separate
 * setters, and setThirdPayType combines them for a ThirdPayViewModel. A tap on the change area
 * goes to the wrapper that setChangePayTypeListener stores. The wrapper drops fast repeat taps
 * before calling the caller's listener. setCardNumberExtra posts a width calculation so the name
 * is limited to the space the extra text leaves. As in the save-card view, each method passes its
 * call to an ASMUtils handler when one is returned for its index, and skips its own body.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 选择支付方式customView
 */

public class SelectPayTypeView extends RelativeLayout {
    /**
     * This holds the wrapper built by setChangePayTypeListener. It stays null until then, and taps
     * on the change area do nothing while it is null.
     */
    private View.OnClickListener mChangePayTypeListener;
    private SVGImageView mSvgPayIcon;
    private TextView mTvPayTypeName;
    private TextView mTvPayCardNumber;
    private TextView mTvPayCardNumberExtra;
    private RelativeLayout mPayName;
    private TextView mTvForeignCardTip;
    /**
     * Used only by setChageIcon to show or hide the change area.
     */
    private LinearLayout mllPayTypeChange;

    /**
     * Style values for setImageViewStyle: COMMON gives a 24dp icon and FOREIGN_CARD gives 29dp.
     */
    public static final int COMMON = 0;
    public static final int FOREIGN_CARD = 1;

    public SelectPayTypeView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 1) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        View mView = LayoutInflater.from(context).inflate(R.layout.pay_select_type_view, this);
        mSvgPayIcon = (SVGImageView) mView.findViewById(R.id.pay_type_icon);
        mTvPayTypeName = (TextView) mView.findViewById(R.id.pay_type_name);
        mTvPayCardNumber = (TextView) mView.findViewById(R.id.pay_card_number);
        mTvForeignCardTip = (TextView) mView.findViewById(R.id.tv_foreign_card_tip);
        mTvPayCardNumberExtra = (TextView) mView.findViewById(R.id.pay_card_number_extra);
        mPayName = (RelativeLayout) mView.findViewById(R.id.ll_pay_type_name);
        LinearLayout mllPayTypeChange = (LinearLayout) mView.findViewById(R.id.ll_pay_type_change);
        // The handler reads mChangePayTypeListener when the tap happens, so a listener set after
        // construction still takes effect.
        mllPayTypeChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("faab1170920f0d4ecb856f0202abe8aa", 1) != null) {
                    ASMUtils.getInterface("faab1170920f0d4ecb856f0202abe8aa", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (mChangePayTypeListener != null) {
                    mChangePayTypeListener.onClick(v);
                }
            }
        });

        // The same change-area view is looked up again and kept in the field for setChageIcon.
        this.mllPayTypeChange = (LinearLayout) mView.findViewById(R.id.ll_pay_type_change);
        SVGImageView mSvgPayTypeChangeIcon = (SVGImageView) mView.findViewById(R.id.svg_pay_type_change_icon);
        mSvgPayTypeChangeIcon.setSvgPaintColor(context.getResources().getColor(R.color.pay_color_19a0f0));
        mSvgPayTypeChangeIcon.setSvgSrc(R.raw.pay_common_icon_arrow, context);
    }

    /**
     * 修改图标
     *
     * @Param isShow    是否显示
     */
    public void setChageIcon(boolean isShow) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 2) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 2).accessFunc(2, new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (mllPayTypeChange != null) {
            // INVISIBLE, not GONE, so the hidden area keeps its space and the rest of the row does
            // not move.
            mllPayTypeChange.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置View 大图标
     *
     * @param iconRes  res
     * @param circleBackGroundColor  图标颜色
     */
    public void setSvgIcon(int iconRes, int circleBackGroundColor) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 3) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 3).accessFunc(3, new Object[]{Integer.valueOf(iconRes), Integer.valueOf(circleBackGroundColor)}, this);
            return;
        }
        // The tint is set before the SVG source is loaded, the same order used for every SVG load
        // in both views.
        mSvgPayIcon.setSvgPaintColor(circleBackGroundColor);
        mSvgPayIcon.setSvgSrc(iconRes, getContext());
    }

    public void setImageView(int iconRes) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 4) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 4).accessFunc(4, new Object[]{Integer.valueOf(iconRes)}, this);
            return;
        }
        // A plain image resource with no tint; setThirdPayType uses this when the view model gives
        // no SVG color.
        mSvgPayIcon.setImageResource(iconRes);
    }

    /**
     * 设置view style
     *
     * @param style  style
     */
    public void setImageViewStyle(int style) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 5) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 5).accessFunc(5, new Object[]{Integer.valueOf(style)}, this);
            return;
        }
        int size;
        // The dip value is converted to pixels. For example, style 1 gives the pixel size of 29dp,
        // while COMMON and any unknown value give 24dp.
        switch (style) {
            case COMMON:
                size = DeviceInfoUtil.getPixelFromDip(24);
                break;
            case FOREIGN_CARD:
                size = DeviceInfoUtil.getPixelFromDip(29);
                break;
            default:
                size = DeviceInfoUtil.getPixelFromDip(24);
                break;
        }
        // The icon's LayoutParams object is changed in place, so height and width get the same
        // pixel size.
        mSvgPayIcon.getLayoutParams().height = size;
        mSvgPayIcon.getLayoutParams().width = size;
    }


    public SVGImageView getSvgPayIcon() {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 6) != null) {
            return (SVGImageView) ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 6).accessFunc(6, new Object[0], this);
        }
        return mSvgPayIcon;
    }

    public void setPayTypeName(String payTypeName) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 7) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 7).accessFunc(7, new Object[]{payTypeName}, this);
            return;
        }
        // A null or empty name keeps the previous text.
        if (!StringUtil.emptyOrNull(payTypeName)) {
            mTvPayTypeName.setText(payTypeName);
        }
    }

    public void setCardNumberExtra(String mPayCardNumberExtra) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 8) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 8).accessFunc(8, new Object[]{mPayCardNumberExtra}, this);
            return;
        }
        // Empty or null extra text returns at once: the view keeps its old text and visibility,
        // and no width adjustment is posted.
        if (!StringUtil.emptyOrNull(mPayCardNumberExtra)) {
            mTvPayCardNumberExtra.setText(mPayCardNumberExtra);
            mTvPayCardNumberExtra.setVisibility(VISIBLE);
        } else {
            return;
        }
        // A final copy is kept so the Runnable can measure the same text later.
        final String cardNumberExtra = mPayCardNumberExtra;
        // Posted so the widths are read after the views have been laid out, not while the text is
        // still being set.
        mTvPayCardNumberExtra.post(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("416a8ef4ae71c56542426c59de153c94", 1) != null) {
                    ASMUtils.getInterface("416a8ef4ae71c56542426c59de153c94", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                TextPaint cardNumberPading = mTvPayCardNumberExtra.getPaint();
                // The name may use the row width minus the measured width of the extra text. For
                // example, a 300px row with 80px of extra text gives a 220px limit; the result is
                // truncated to int.
                int payNameWidth = (int) (mPayName.getWidth() - cardNumberPading.measureText(cardNumberExtra));
                mTvPayTypeName.setMaxWidth(payNameWidth);
                // If the name is currently wider than the new limit, it gets a right padding of
                // DP_1; otherwise its padding stays as it is.
                if (payNameWidth < mTvPayTypeName.getWidth()) {
                    mTvPayTypeName.setPadding(0, 0,
                            (int) getResources().getDimension(R.dimen.DP_1),
                            0);
                }
            }
        });
    }

    public void setPayCardNumber(String payCardNumber) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 9) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 9).accessFunc(9, new Object[]{payCardNumber}, this);
            return;
        }
        // Unlike the name, an empty card number hides its view (GONE) instead of keeping old text.
        if (!StringUtil.emptyOrNull(payCardNumber)) {
            mTvPayCardNumber.setText(payCardNumber);
            mTvPayCardNumber.setVisibility(VISIBLE);
        } else {
            mTvPayCardNumber.setVisibility(GONE);
        }
    }

    public void setForeignCardTip(String foreignCardTip) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 10) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 10).accessFunc(10, new Object[]{foreignCardTip}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(foreignCardTip)) {
            mTvForeignCardTip.setText(foreignCardTip);
            mTvForeignCardTip.setVisibility(VISIBLE);
        } else {
            mTvForeignCardTip.setVisibility(GONE);
        }
    }

    public void setChangePayTypeListener(final OnClickListener listener) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 11) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 11).accessFunc(11, new Object[]{listener}, this);
            return;
        }
        // The caller's listener is wrapped, not stored directly. It is captured as final, and a
        // null listener is allowed, in which case taps are only filtered.
        this.mChangePayTypeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c4f9ee61d2dbed200c954c5bfb518ae2", 1) != null) {
                    ASMUtils.getInterface("c4f9ee61d2dbed200c954c5bfb518ae2", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // CheckDoubleClick decides whether this tap came too soon after the last one; if
                // so, it is dropped.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };

    }

    public void setThirdPayType(ThirdPayViewModel thirdPayViewModel) {
        if (ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 12) != null) {
            ASMUtils.getInterface("1b8ae82b78ea10a497f740dea6595b36", 12).accessFunc(12, new Object[]{thirdPayViewModel}, this);
            return;
        }
        // Passing an empty string hides the card number view.
        setPayCardNumber("");
        setPayTypeName(thirdPayViewModel.name);
        // A positive svgColor is used as a color resource id to tint the SVG icon. For example, 0
        // falls through to an untinted image resource.
        if (thirdPayViewModel.svgColor > 0) {
            setSvgIcon(thirdPayViewModel.icon, getContext().getResources().getColor(thirdPayViewModel.svgColor));
        } else {
            setImageView(thirdPayViewModel.icon);
        }
        // The icon is always reset to the 24dp COMMON size, whatever style was set before.
        setImageViewStyle(COMMON);

    }
}
