package ctrip.android.basebusiness.pagedata;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Carries a page's {@link CacheBean} (and extra data) in a Bundle to the next page. The bean stays
 * in this process: the parcel holds only a key to it, so it does not cross processes.
 */
public class CtripPageExchangeModel implements Parcelable {

    private static final Map<Long, CacheBean> sViewDataStore = new ConcurrentHashMap<>();
    private static final AtomicLong sNextKey = new AtomicLong(1);

    private CacheBean viewData;
    private Bundle extraData;
    private long viewDataKey;

    public CtripPageExchangeModel() {
    }

    protected CtripPageExchangeModel(Parcel in) {
        long key = in.readLong();
        if (key != 0) {
            viewData = sViewDataStore.remove(key);
            viewDataKey = key;
        }
        extraData = in.readBundle(getClass().getClassLoader());
    }

    public CacheBean getViewData() {
        return viewData;
    }

    public void setViewData(CacheBean viewData) {
        this.viewData = viewData;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        long key = 0;
        if (viewData != null) {
            if (viewDataKey == 0) {
                viewDataKey = sNextKey.getAndIncrement();
            }
            key = viewDataKey;
            sViewDataStore.put(key, viewData);
        }
        dest.writeLong(key);
        dest.writeBundle(extraData);
    }

    public static final Creator<CtripPageExchangeModel> CREATOR = new Creator<CtripPageExchangeModel>() {
        @Override
        public CtripPageExchangeModel createFromParcel(Parcel in) {
            return new CtripPageExchangeModel(in);
        }

        @Override
        public CtripPageExchangeModel[] newArray(int size) {
            return new CtripPageExchangeModel[size];
        }
    };
}
