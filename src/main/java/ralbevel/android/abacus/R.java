package ralbevel.android.abacus;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099656;
        public static final int common_google_signin_btn_text_dark_default = 2131099648;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099649;
        public static final int common_google_signin_btn_text_dark_focused = 2131099650;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099651;
        public static final int common_google_signin_btn_text_light = 2131099657;
        public static final int common_google_signin_btn_text_light_default = 2131099652;
        public static final int common_google_signin_btn_text_light_disabled = 2131099653;
        public static final int common_google_signin_btn_text_light_focused = 2131099654;
        public static final int common_google_signin_btn_text_light_pressed = 2131099655;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int ber = 2130837505;
        public static final int button_stateful_s = 2130837506;
        public static final int colon_w = 2130837507;
        public static final int comma = 2130837508;
        public static final int common_full_open_on_phone = 2130837509;
        public static final int common_google_signin_btn_icon_dark = 2130837510;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837511;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837512;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837513;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837514;
        public static final int common_google_signin_btn_icon_light = 2130837515;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837516;
        public static final int common_google_signin_btn_icon_light_focused = 2130837517;
        public static final int common_google_signin_btn_icon_light_normal = 2130837518;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837519;
        public static final int common_google_signin_btn_text_dark = 2130837520;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837521;
        public static final int common_google_signin_btn_text_dark_focused = 2130837522;
        public static final int common_google_signin_btn_text_dark_normal = 2130837523;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837524;
        public static final int common_google_signin_btn_text_light = 2130837525;
        public static final int common_google_signin_btn_text_light_disabled = 2130837526;
        public static final int common_google_signin_btn_text_light_focused = 2130837527;
        public static final int common_google_signin_btn_text_light_normal = 2130837528;
        public static final int common_google_signin_btn_text_light_pressed = 2130837529;
        public static final int common_ic_googleplayservices = 2130837530;
        public static final int corner = 2130837531;
        public static final int dot = 2130837532;
        public static final int frame = 2130837533;
        public static final int ic_launcher = 2130837534;
        public static final int image = 2130837535;
        public static final int led0w = 2130837536;
        public static final int led1w = 2130837537;
        public static final int led2w = 2130837538;
        public static final int led3w = 2130837539;
        public static final int led4w = 2130837540;
        public static final int led5w = 2130837541;
        public static final int led6w = 2130837542;
        public static final int led7w = 2130837543;
        public static final int led8w = 2130837544;
        public static final int led9w = 2130837545;
        public static final int maru = 2130837546;
        public static final int minus = 2130837547;
        public static final int num0 = 2130837548;
        public static final int num1 = 2130837549;
        public static final int num2 = 2130837550;
        public static final int num3 = 2130837551;
        public static final int num4 = 2130837552;
        public static final int num5 = 2130837553;
        public static final int num6 = 2130837554;
        public static final int num7 = 2130837555;
        public static final int num8 = 2130837556;
        public static final int num9 = 2130837557;
        public static final int partition = 2130837558;
        public static final int soroban = 2130837559;
        public static final int tama = 2130837560;
    }

    public static final class id {
        public static final int Button01 = 2131296265;
        public static final int Button02 = 2131296267;
        public static final int CheckBox01 = 2131296276;
        public static final int CheckBox02 = 2131296277;
        public static final int CheckBox03 = 2131296278;
        public static final int ImageView01 = 2131296268;
        public static final int ImageView02 = 2131296279;
        public static final int Spinner01 = 2131296271;
        public static final int Spinner02 = 2131296273;
        public static final int Spinner03 = 2131296275;
        public static final int TextView00 = 2131296269;
        public static final int TextView01 = 2131296270;
        public static final int TextView02 = 2131296272;
        public static final int TextView03 = 2131296274;
        public static final int ad_view = 2131296266;
        public static final int adjust_height = 2131296256;
        public static final int adjust_width = 2131296257;
        public static final int auto = 2131296262;
        public static final int dark = 2131296263;
        public static final int icon_only = 2131296259;
        public static final int light = 2131296264;
        public static final int none = 2131296258;
        public static final int standard = 2131296260;
        public static final int wide = 2131296261;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int banner = 2130903040;
        public static final int main = 2130903041;
        public static final int main_start = 2130903042;
        public static final int setup = 2130903043;
        public static final int text = 2130903044;
    }

    public static final class raw {
        public static final int katch = 2130968576;
    }

    public static final class string {
        public static final int accept = 2131034159;
        public static final int advanced = 2131034132;
        public static final int app_name = 2131034133;
        public static final int assist = 2131034134;
        public static final int beginner = 2131034135;
        public static final int changes = 2131034136;
        public static final int common_google_play_services_enable_button = 2131034112;
        public static final int common_google_play_services_enable_text = 2131034113;
        public static final int common_google_play_services_enable_title = 2131034114;
        public static final int common_google_play_services_install_button = 2131034115;
        public static final int common_google_play_services_install_text_phone = 2131034116;
        public static final int common_google_play_services_install_text_tablet = 2131034117;
        public static final int common_google_play_services_install_title = 2131034118;
        public static final int common_google_play_services_notification_ticker = 2131034119;
        public static final int common_google_play_services_unknown_issue = 2131034120;
        public static final int common_google_play_services_unsupported_text = 2131034121;
        public static final int common_google_play_services_unsupported_title = 2131034122;
        public static final int common_google_play_services_update_button = 2131034123;
        public static final int common_google_play_services_update_text = 2131034124;
        public static final int common_google_play_services_update_title = 2131034125;
        public static final int common_google_play_services_updating_text = 2131034126;
        public static final int common_google_play_services_updating_title = 2131034127;
        public static final int common_google_play_services_wear_update_text = 2131034128;
        public static final int common_open_on_phone = 2131034129;
        public static final int common_signin_button_text = 2131034130;
        public static final int common_signin_button_text_long = 2131034131;
        public static final int create_calendar_message = 2131034160;
        public static final int create_calendar_title = 2131034161;
        public static final int debug_menu_ad_information = 2131034162;
        public static final int debug_menu_creative_preview = 2131034163;
        public static final int debug_menu_title = 2131034164;
        public static final int debug_menu_troubleshooting = 2131034165;
        public static final int decline = 2131034166;
        public static final int digits10 = 2131034137;
        public static final int digits11 = 2131034138;
        public static final int digits12 = 2131034139;
        public static final int digits7 = 2131034140;
        public static final int digits8 = 2131034141;
        public static final int digits9 = 2131034142;
        public static final int elementary = 2131034143;
        public static final int finish = 2131034144;
        public static final int free_mode = 2131034145;
        public static final int gravity = 2131034146;
        public static final int gravity_check = 2131034147;
        public static final int hello = 2131034148;
        public static final int intermediate = 2131034149;
        public static final int it_ends = 2131034150;
        public static final int link_to_pub = 2131034151;
        public static final int number = 2131034152;
        public static final int setting = 2131034153;
        public static final int sketching_count = 2131034154;
        public static final int sound = 2131034155;
        public static final int start = 2131034156;
        public static final int subtraction = 2131034157;
        public static final int thank_you_pub = 2131034158;
        public static final int store_picture_message = 2131034167;
        public static final int store_picture_title = 2131034168;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131230720;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130771974, 2130771975, 2130771976};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
