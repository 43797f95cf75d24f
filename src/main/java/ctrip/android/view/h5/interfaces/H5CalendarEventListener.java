package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5CalendarEventListener {

    H5URLCommand getUrlCommand();

    void addCalendarAfterPermission(H5URLCommand command);

    void onActivityDestroyed();
}
