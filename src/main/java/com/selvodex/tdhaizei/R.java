package com.selvodex.tdhaizei;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020007;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int cancel=0x7f040004;
        public static final int defalutLocalNotifactionTicker=0x7f040007;
        public static final int defalutLocalNotifactionTitle=0x7f040006;
        public static final int downloadTitle=0x7f040001;
        public static final int exit=0x7f040002;
        public static final int exit_message=0x7f040005;
        public static final int ok=0x7f040003;
    }
    public static final class layout {
        public static final int progress=0x7f030000;
    }
    public static final class id {
        public static final int progress=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
