package ctrip.android.location;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int hello = 2131755449;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820553;
        public static final int AppTheme = 2131820554;

        private style() {
        }
    }

}
