package com.ctrip.ubt.mobile;

public final class R {
    private R() {}

    public static final class id {
    	private id() {}
    	
        public static final int configfragment_lv_configlist = 2131296894;

        public static final int itme_msgtest_maxlength = 2131297448;

        public static final int itme_msgtest_msgtype = 2131297449;

        public static final int itme_msgtest_realtime = 2131297450;

        public static final int itme_msgtest_send = 2131297451;

        public static final int itme_config_tv_key = 2131297446;

        public static final int itme_config_tv_value = 2131297447;

        public static final int logfragment_bt_clearlog = 2131297673;

        public static final int logfragment_bt_readlog = 2131297674;

        public static final int logfragment_et_filterlog = 2131297675;

        public static final int logfragment_lv_log = 2131297676;

        public static final int ubtdebug_switch_tab_ll = 2131299215;

        public static final int ubtdebug_tab_api_ll = 2131299216;

        public static final int ubtdebug_tab_config_ll = 2131299217;

        public static final int ubtdebug_tab_log_ll = 2131299219;

        public static final int ubtdebug_tab_line_iv = 2131299218;

        public static final int ubtdebug_page_vp = 2131299214;

        public static final int ubtdebug_api_tv = 2131299211;

        public static final int ubtdebug_config_tv = 2131299212;

        public static final int ubtdebug_log_tv = 2131299213;

        public static final int view_info_tv_info = 2131299296;

        public static final int apifragment_bt_start = 2131296435;

        public static final int apifragment_bt_getDBInfo = 2131296434;

        public static final int apifragment_bt_stop = 2131296436;

        public static final int apifragment_et_setting = 2131296437;

        public static final int apifragment_lv_msglist = 2131296438;
        
        public static final int apifragment_sw_getDebugMode = 2131296439;

        public static final int apifragment_bt_closeLimit = 2131296433;

        public static final int apifragment_tv_note = 2131296440;
    }

    public static final class layout {
    	private layout() {}
    	
        public static final int item_config = 2131493357;

        public static final int item_msgtest = 2131493360;

        public static final int fragment_api = 2131493113;

        public static final int fragment_config = 2131493117;

        public static final int fragment_log = 2131493125;

        public static final int view_info = 2131493613;

        public static final int activity_ubtdebug = 2131492923;
    }

    public static final class string {
    	private string() {}
    	
        public static final int app_name = 2131755052;
    }
}
