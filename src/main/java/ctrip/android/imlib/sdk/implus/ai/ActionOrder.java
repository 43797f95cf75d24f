package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

/** Order actions offered in an IM+ chat menu, with their optional confirm alert. */
public class ActionOrder {

    public static class Action {
        public String title;
        /** A URL to open, or the bus data for the order's business. */
        public String action;
        public String args;
        /** 0 open action, 1 show args, 2 ask the robot, 3 call the click API. */
        public int clickAction;
        public int isAutoShow;
        public int orderAction;
        public String relationGuid;
        public AlertInfo alertInfo;
    }

    public static class AlertInfo {
        public String content;
        public List<BTN> btnList;
    }

    public static class BTN {
        public String title;
        /** 1 goes on with the action, anything else closes the alert. */
        public int action;
    }
}
