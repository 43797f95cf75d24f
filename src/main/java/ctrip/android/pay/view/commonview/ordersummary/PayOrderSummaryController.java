/*
 * Fills an order-summary container by choosing a layout from the class of the first custom title
 * model, building it as soon as the controller is constructed. A flight-style list becomes one
 * SimpleOrderView row per model, a hotel model inflates a PayHotelOrderHeader with a detail
 * layout, and a car model inflates a car layout filled with its fields. Anything else falls back
 * to the common path, which only fills two TextViews already in the root. The car and hotel paths
 * also fall back there when their model is null or invalid, and they do so before clearing the
 * root, so those two views can still be found.
 */
package ctrip.android.pay.view.commonview.ordersummary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.Spans;
import ctrip.business.ViewModel;
import ctrip.business.pay.bus.model.PayCustomTitleModel;
import ctrip.business.pay.bus.model.PaymentCarTitleModel;
import ctrip.business.pay.bus.model.PaymentHotelTitleModel;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SummaryController
 */
public class PayOrderSummaryController {

    private Context mContext;
    private TextView tvOrderSummary;
    private TextView tvOrderSubSummary;
    private LinearLayout mRootView;

    /**
     * Expected to hold one kind of title model; the first element alone decides which layout is
     * built.
     */
    private ArrayList<ViewModel> mCustomTitleModels;
    /**
     * This and paytoSubTitle may be replaced by the hotel model's title and content before
     * display.
     */
    private String orderDesc;
    private String paytoSubTitle;

    /**
     * Building happens inside the constructor, so the root must already be in its final state when
     * the controller is created.
     */
    public PayOrderSummaryController(LinearLayout myRoot, Context context, ArrayList<ViewModel> customTitleModels, String orderDesc, String subSummary) {
        mRootView = myRoot;
        mContext = context;
        mCustomTitleModels = customTitleModels;
        this.orderDesc = orderDesc;
        this.paytoSubTitle = subSummary;
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 1) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // When the list is empty or its first element is null or unrecognised, the result is null
        // and the common summary is used.
        Class titleModel = getTitleModel(mCustomTitleModels);
        if (titleModel == PayCustomTitleModel.class) {
            setFlightOrderSummary();
        } else if (titleModel == PaymentHotelTitleModel.class) {
            setHotelOrderSummary();
        } else if (titleModel == PaymentCarTitleModel.class) {
            setCarOrderSummary();
        } else {
            setCommonOrderSummary();
        }
    }

    private void setCarOrderSummary() {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 2) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // A null or invalid car model returns through setCommonOrderSummary while the root's
        // original children are still there.
        PaymentCarTitleModel carModel = (PaymentCarTitleModel) mCustomTitleModels.get(0);
        if (carModel == null || !carModel.isValid()) {
            setCommonOrderSummary();
            return;
        }
        mRootView.removeAllViews();

        // inflate with a root attaches the layout to mRootView and returns mRootView itself, so
        // these lookups search the whole root.
        View carOrderView = LayoutInflater.from(mContext).inflate(R.layout.pay_layout_order_summary_title_car, mRootView);
        TextView take_time = (TextView) carOrderView.findViewById(R.id.pay_take_car_time);
        take_time.setText(carModel.takecartime);

        TextView re_take_time = (TextView) carOrderView.findViewById(R.id.pay_return_car_time);
        re_take_time.setText(carModel.recartime);

        TextView pay_take_car_address = (TextView) carOrderView.findViewById(R.id.pay_take_car_address);
        pay_take_car_address.setText(carModel.takecaraddress);

        TextView pay_return_car_address = (TextView) carOrderView.findViewById(R.id.pay_return_car_address);
        pay_return_car_address.setText(carModel.recaraddress);

        TextView pay_useduration = (TextView) carOrderView.findViewById(R.id.pay_use_duration);
        pay_useduration.setText(carModel.useduration);

        TextView pay_car_model = (TextView) carOrderView.findViewById(R.id.pay_car_model);
        pay_car_model.setText(carModel.carmodel);
    }

    private void setHotelOrderSummary() {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 3) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // As with cars, the validity check comes before removeAllViews so that the common fallback
        // can still find its views.
        PaymentHotelTitleModel hotelModel = (PaymentHotelTitleModel) mCustomTitleModels.get(0);
        if (hotelModel == null || !hotelModel.isValid()) {
            setCommonOrderSummary();
            return;
        }
        mRootView.removeAllViews();
        View hotelOrderView = LayoutInflater.from(mContext).inflate(R.layout.pay_layout_order_summary_title_hotel, mRootView);
        PayHotelOrderHeader header = (PayHotelOrderHeader) hotelOrderView.findViewById(R.id.layout_hotel_header);
        PayHotelDetailLayout detail = (PayHotelDetailLayout) hotelOrderView.findViewById(R.id.layout_hotel_detail);

        // The model's title and content override the constructor strings only when non-empty;
        // otherwise the passed-in text is shown.
        if (!TextUtils.isEmpty(hotelModel.title))
            orderDesc = hotelModel.title;
        if (!TextUtils.isEmpty(hotelModel.content))
            paytoSubTitle = hotelModel.content;

        header.setTitle(orderDesc);
        header.setSubtitle(paytoSubTitle);
        // Each detail value is paired with a fixed label string and handed to
        // Spans.genSpannableString to build the text shown.
        detail.setCheckIn(Spans.genSpannableString(hotelModel.checkin, "入住"));
        detail.setCheckout(Spans.genSpannableString(hotelModel.checkout, "离店"));
        detail.setNight(Spans.genSpannableString(hotelModel.night, "晚"));
        detail.setRoom(Spans.genSpannableString(hotelModel.room, "间"));
    }


    private void setFlightOrderSummary() {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 4) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 4).accessFunc(4, new Object[0], this);
            return;
        }

        mRootView.removeAllViews();
        // Counts rows already added, so only the first row has no top padding and each later row
        // gets 8dp. Three models give padding 0, 8, 8.
        int paddingTop = 0;
        for (PayCustomTitleModel model : (ArrayList<PayCustomTitleModel>) (ArrayList) mCustomTitleModels) {
            // A null entry is skipped without counting, so if the first entry is null the next one
            // still gets no padding.
            if (model == null) {
                continue;
            }
            SimpleOrderView orderView = new SimpleOrderView(mContext);
            if (paddingTop > 0) {
                orderView.setPadding(0, DeviceUtil.getPixelFromDip(8), 0, 0);
            }
            orderView.setTitle(model.title);
            orderView.setContent(model.content);
            orderView.setTagText(model.tag);
            mRootView.addView(orderView);
            paddingTop++;
        }
    }

    private void setCommonOrderSummary() {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 5) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Looks the views up among the root's current children, which come from whatever the root
        // held before this controller ran.
        tvOrderSummary = (TextView) mRootView.findViewById(R.id.tvOrderSummary);
        tvOrderSubSummary = (TextView) mRootView.findViewById(R.id.tvOrderSubSummary);
        setTextOrGone(tvOrderSummary, orderDesc);
        setTextOrGone(tvOrderSubSummary, paytoSubTitle);
    }


    private void setTextOrGone(TextView tv, String text) {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 6) != null) { // hotfix patch, if present, runs instead
            ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 6).accessFunc(6, new Object[] { tv, text }, this);
            return;
        }

        // Non-empty text is set; null or empty text hides the view. This method never makes a view
        // visible again.
        if (!StringUtil.emptyOrNull(text)) {
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }

    }

    private Class getTitleModel(List<ViewModel> customTitleModels) {
        if (ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 7) != null) { // hotfix patch, if present, runs instead
            return (Class) ASMUtils.getInterface("efd391b8a955d552ed89eff336775e64", 7).accessFunc(7, new Object[] { customTitleModels }, this);
        }

        // A null or empty list gives null, which initView treats as the common case.
        if (CommonUtil.isListEmpty(customTitleModels)) return null;
        Object model = customTitleModels.get(0);
        if (model instanceof PayCustomTitleModel) {
            return PayCustomTitleModel.class;
        } else if (model instanceof PaymentHotelTitleModel) {
            return PaymentHotelTitleModel.class;
        } else if (model instanceof PaymentCarTitleModel) {
            return PaymentCarTitleModel.class;
        }
        return null;
    }


}
