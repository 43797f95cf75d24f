package com.ctrip.ubt.mobile;

import java.util.Map;

/**
 * Holds the app's listeners that add business data to what the agent logs: extra data for
 * click actions and for sensor-check results, and extra data keyed by page id for page views.
 */
public class UBTBusinessManager {

    public interface IUBTExtraDataListener {
        Map<String, String> getExtraData();
    }

    public interface IUBTExtraKeyDataListener {
        Map<String, String> getExtraData(String key);
    }

    private volatile IUBTExtraDataListener clickActionListener;
    private volatile IUBTExtraDataListener sensorCheckListener;
    private volatile IUBTExtraKeyDataListener pageViewListener;

    private static class Holder {
        private static final UBTBusinessManager INSTANCE = new UBTBusinessManager();
    }

    public static UBTBusinessManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setClickActionListener(IUBTExtraDataListener listener) {
        this.clickActionListener = listener;
    }

    public void setSensorCheckListener(IUBTExtraDataListener listener) {
        this.sensorCheckListener = listener;
    }

    public void setPageViewListener(IUBTExtraKeyDataListener listener) {
        this.pageViewListener = listener;
    }

    public Map<String, String> getClickActionExtraData() {
        IUBTExtraDataListener listener = clickActionListener;
        return listener == null ? null : listener.getExtraData();
    }

    public Map<String, String> getSensorCheckExtraData() {
        IUBTExtraDataListener listener = sensorCheckListener;
        return listener == null ? null : listener.getExtraData();
    }

    public Map<String, String> getPageViewExtraData(String pageId) {
        IUBTExtraKeyDataListener listener = pageViewListener;
        return listener == null ? null : listener.getExtraData(pageId);
    }
}
