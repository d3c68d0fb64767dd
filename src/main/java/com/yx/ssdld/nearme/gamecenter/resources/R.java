package com.yx.ssdld.nearme.gamecenter.resources;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int bg_load_ad_failed = 2130837505;
        public static final int oppo_native_banner_close_btn = 2130837506;
        public static final int oppo_native_close_bn_bg_img = 2130837507;
        public static final int oppo_native_logo_img = 2130837508;
    }

    public static final class id {
        public static final int close_iv = 2131165190;
        public static final int desc_tv = 2131165188;
        public static final int icon_iv = 2131165199;
        public static final int img_1_iv = 2131165187;
        public static final int iv_close = 2131165198;
        public static final int iv_icon = 2131165193;
        public static final int iv_logo = 2131165194;
        public static final int logo_iv = 2131165189;
        public static final int native_ad_container = 2131165185;
        public static final int native_ad_frame = 2131165184;
        public static final int rl_ad = 2131165186;
        public static final int rl_native_ad_container = 2131165192;
        public static final int title_tv = 2131165191;
        public static final int tv_action = 2131165197;
        public static final int tv_desc = 2131165196;
        public static final int tv_title = 2131165195;
    }

    public static final class layout {
        public static final int activity_native_interstitial = 2130903040;
        public static final int activity_splash_ad = 2130903041;
        public static final int layout_native_banner = 2130903042;
        public static final int layout_splash_bottom = 2130903043;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class style {
        public static final int Theme_Dialog_Custom = 2131034112;
        public static final int UnityThemeSelector = 2131034113;
    }

    public static final class xml {
        public static final int apk_file_paths = 2130968576;
    }
}
