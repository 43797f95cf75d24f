package ctrip.android.baseqrcodelib;

/**
 * 二维码识别R文件
 */
public final class R {

    /**
     * don't instantiate
     */
    private R() {
    }


    public static final class color {

        /**
         * don't instantiate
         */
        private color() {
        }

        /**
         *
         * qrscan background mask
         *
         */
        public static final int baseqrcode_viewfinder_mask        = 2131099702;
        /**
         *
         * qrscan red blood
         *
         */
        public static final int baseqrcode_blood_red             = 2131099698;

        /**
         *
         * qrscan alpha red blood
         *
         */
        public static final int baseqrcode_blood_red_aaa         = 2131099699;
        /**
         *
         * qrscan scan position point
         *
         */
        public static final int baseqrcode_possible_result_points = 2131099700;
        /**
         *
         * qrscan background divider
         *
         */
        public static final int baseqrcode_ui_bg_divider9        = 2131099701;
    }

    public static final class drawable {

        /**
         * don't instantiate
         */
        private drawable() {
        }
        /**
         *
         * qrscan back icon
         *
         */
        public static final int baseqrcode_back_btn             = 2131230821;

        /**
         *
         * qrscan light on
         *
         */
        public static final int baseqrcode_flashlight_on_icon   = 2131230823;
        /**
         *
         * qrscan light off
         *
         */
        public static final int baseqrcode_flashlight_off_icon  = 2131230822;
        /**
         *
         * qrscan line move
         *
         */
        public static final int baseqrcode_scanline_ico         = 2131230824;

        /**
         *
         * qrscan light on/off switch
         *
         */
        public static final int baseqrcode_selector_flashlight = 2131230825;
    }

    public static final class id {

        /**
         * don't instantiate
         */
        private id() {
        }



        public static final int back_btn                = 2131296467;
        public static final int decode                  = 2131296981;
        public static final int decode_failed           = 2131296982;
        public static final int decode_succeeded        = 2131296983;
        public static final int auto_focus              = 2131296457;
        public static final int quit                    = 2131298516;
        public static final int preview_surfaceview     = 2131298470;
        public static final int qrfinder_view           = 2131298511;
        public static final int restart_preview         = 2131298581;
        public static final int return_scan_result      = 2131298582;
        public static final int flashlight_ckbox      = 2131297238;
    }

    public static final class layout {

        /**
         * don't instantiate
         */
        private layout() {
        }

        /**
         *
         * qrscan activity
         *
         */
        public static final int activity_base_qrscan = 2131492892;
    }

    public static final class raw {

        /**
         * don't instantiate
         */
        private raw() {
        }

        public static final int common_voice_1  = 2131689474;
    }

    public static final class string {

        /**
         * don't instantiate
         */
        private string() {
        }

        public static final int app_name             = 2131755052;
        public static final int baseqrcode_scan_guide = 2131755055;
    }

}
