package ctrip.android.view.h5.view.history.services;

/**
 * One product the user looked at before, shown as a card in the history pager.
 */
public class HistoryInfo {
    public String bizType;
    public String productId;
    public String title;
    public String picURL;
    public double price;
    public String url;
}
