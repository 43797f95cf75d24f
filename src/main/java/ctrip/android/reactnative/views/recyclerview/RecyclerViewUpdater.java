package ctrip.android.reactnative.views.recyclerview;

/**
 * Carries the data source the recycler view shows, so that the alphabet index can map a section to
 * its header row.
 */
public class RecyclerViewUpdater {
    public DataSource dataSource;

    public RecyclerViewUpdater(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
