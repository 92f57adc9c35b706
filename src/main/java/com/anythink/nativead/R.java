package com.anythink.nativead;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int anythink_plugin_banner_ad_bg = 2131230900;
        public static final int anythink_plugin_banner_cta_bg = 2131230901;
        public static final int anythink_plugin_banner_icon_close = 2131230902;
        public static final int anythink_plugin_splash_ad_bg = 2131230903;
        public static final int anythink_plugin_splash_ad_logo = 2131230904;
        public static final int anythink_plugin_splash_btn = 2131230905;
        public static final int anythink_plugin_splash_btn_bg = 2131230906;
        public static final int anythink_plugin_splash_default_bg = 2131230907;
        public static final int anythink_plugin_splash_skip_bg = 2131230908;
        public static final int anythink_plugin_splash_star = 2131230909;
        public static final int anythink_plugin_splash_star_gray = 2131230910;
    }

    public static final class id {
        private id() {
        }

        public static final int anythink_plugin_320_banner_adchoice_icon = 2131296410;
        public static final int anythink_plugin_320_banner_adfrom_view = 2131296411;
        public static final int anythink_plugin_320_banner_cta = 2131296412;
        public static final int anythink_plugin_320_banner_desc = 2131296413;
        public static final int anythink_plugin_320_banner_icon = 2131296414;
        public static final int anythink_plugin_320_banner_title = 2131296415;
        public static final int anythink_plugin_640_banner_adchoice_icon = 2131296416;
        public static final int anythink_plugin_640_banner_adfrom_view = 2131296417;
        public static final int anythink_plugin_640_banner_cta = 2131296418;
        public static final int anythink_plugin_640_banner_desc = 2131296419;
        public static final int anythink_plugin_640_banner_from = 2131296420;
        public static final int anythink_plugin_640_banner_title = 2131296421;
        public static final int anythink_plugin_640_image_area = 2131296422;
        public static final int anythink_plugin_auto_banner_adchoice_icon = 2131296423;
        public static final int anythink_plugin_auto_banner_adfrom_view = 2131296424;
        public static final int anythink_plugin_auto_banner_cta = 2131296425;
        public static final int anythink_plugin_auto_banner_desc = 2131296426;
        public static final int anythink_plugin_auto_banner_icon = 2131296427;
        public static final int anythink_plugin_auto_banner_title = 2131296428;
        public static final int anythink_plugin_rating_view = 2131296429;
        public static final int anythink_plugin_splash_ad_content_image_area = 2131296430;
        public static final int anythink_plugin_splash_ad_express_area = 2131296431;
        public static final int anythink_plugin_splash_ad_install_btn = 2131296432;
        public static final int anythink_plugin_splash_ad_logo = 2131296433;
        public static final int anythink_plugin_splash_ad_title = 2131296434;
        public static final int anythink_plugin_splash_bg = 2131296435;
        public static final int anythink_plugin_splash_desc = 2131296436;
        public static final int anythink_plugin_splash_native = 2131296437;
        public static final int anythink_plugin_splash_right_area = 2131296438;
        public static final int anythink_plugin_splash_skip = 2131296439;
        public static final int anythink_plugin_splash_skip_area = 2131296440;
    }

    public static final class layout {
        private layout() {
        }

        public static final int anythink_plugin_banner_320x50 = 2131492922;
        public static final int anythink_plugin_banner_640x150 = 2131492923;
        public static final int anythink_plugin_banner_auto = 2131492924;
        public static final int anythink_plugin_splash_ad_layout = 2131492925;
        public static final int anythink_plugin_splash_view_layout = 2131492926;
    }

    public static final class string {
        private string() {
        }

        public static final int anythink_plugin_splash_skip_text = 2131689548;
    }
}
