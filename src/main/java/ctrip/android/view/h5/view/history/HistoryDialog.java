package ctrip.android.view.h5.view.history;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.view.h5.view.history.services.HistoryInfo;
import ctrip.foundation.util.DeviceUtil;

/**
 * The dialog the pull-down opens: a HistoryViewPager of the history cards of one product query.
 */
public class HistoryDialog extends Dialog {

    private final HistoryViewPager viewPager;
    private final float marginTopDp;
    private final List<HistoryInfo> historyInfos = new ArrayList<>();
    private String bizType;
    private String productId;
    private int saleCityId;
    private int departCityId;
    private String sailingId;

    public HistoryDialog(Context context, float marginTopDp) {
        super(context);
        this.marginTopDp = marginTopDp;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewPager = new HistoryViewPager(context);
        setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(200)));
        setCanceledOnTouchOutside(true);
        modifyDialogStyle();
    }

    public void setHistoryInfoListener(HistoryInfoListener listener) {
        viewPager.setHistoryInfoListener(listener);
    }

    public void setHistoryInfos(List<HistoryInfo> infos) {
        historyInfos.clear();
        if (infos != null) {
            historyInfos.addAll(infos);
        }
        viewPager.setHistoryInfos(historyInfos);
    }

    public void show(String bizType, String productId, int saleCityId, int departCityId, String sailingId) {
        this.bizType = bizType;
        this.productId = productId;
        this.saleCityId = saleCityId;
        this.departCityId = departCityId;
        this.sailingId = sailingId;
        viewPager.setHistoryInfos(historyInfos);
        show();
    }

    public void modifyDialogStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.y = DeviceUtil.getPixelFromDip(marginTopDp);
        window.setAttributes(params);
    }
}
