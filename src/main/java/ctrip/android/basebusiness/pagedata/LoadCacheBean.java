package ctrip.android.basebusiness.pagedata;

/**
 * Data loaded once for the whole app and shared by pages: the number of debit cards the bank
 * list download gave.
 */
public class LoadCacheBean extends CacheBean {
    private static final LoadCacheBean INSTANCE = new LoadCacheBean();

    public int depositCardCount = 0;

    public static LoadCacheBean getInstance() {
        return INSTANCE;
    }

    @Override
    public void clean() {
        depositCardCount = 0;
    }
}
