package com.valravan.vampireidol.resources;

public final class R {
    public static final class color {
        public static final int card_background = 0x7f060000;
        public static final int card_shadow = 0x7f060001;
        public static final int lite_blue = 0x7f060002;
        public static final int window_background = 0x7f060003;
        public static final int black_de = 0x7f060004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
        public static final int action_button_height = 0x7f070002;
        public static final int action_button_text_size = 0x7f070003;
        public static final int action_button_min_width = 0x7f070004;
        public static final int action_button_padding_horizontal = 0x7f070005;
    }
    public static final class drawable {
        public static final int crossshock_listview_button = 0x7f02004b;
        public static final int material_card = 0x7f020055;
        public static final int ic_launcher = 0x7f020050;
        public static final int bg_button_normal = 0x7f020003;
        public static final int bg_button_pressed = 0x7f020004;
        public static final int crossshock_listview_button2 = 0x7f02004c;
        public static final int crossshock_listview_background = 0x7f02004a;
        public static final int border = 0x7f020005;
        public static final int x = 0x7f020064;
        public static final int adialog_bg = 0x7f020001;
        public static final int button = 0x7f020006;
        public static final int aclose_bg_2 = 0x7f020000;
        public static final int crossshock_listview_button3 = 0x7f02004d;
        public static final int ci_icon = 0x7f02000c;
        public static final int crossshock_list_text = 0x7f020049;
    }
    public static final class id {
    	
        public static final int wvABanner = 0x7f0a003a;
        public static final int ivABanner = 0x7f0a003b;
        public static final int ibtnTarget = 0x7f0a003c;
        public static final int ibtnTarget2 = 0x7f0a003d;
        public static final int ibtnTarget3 = 0x7f0a003e;
        public static final int btnCloseABanner = 0x7f0a0041;
        public static final int textView1 = 0x7f0a0040;
        public static final int chkToday = 0x7f0a003f;
        public static final int tv_cs_address = 0x7f0a0042;
        public static final int textView2 = 0x7f0a0043;
        public static final int ACouponWebview = 0x7f0a0044;
        public static final int btnCloseACoupon = 0x7f0a0045;
        public static final int aNoticelistView = 0x7f0a0048;
        public static final int btnCloseANotice = 0x7f0a0049;
        public static final int contentView = 0x7f0a004c;
        public static final int material_background = 0x7f0a004b;
        public static final int ivAnoticeBanner = 0x7f0a004a;
        public static final int title = 0x7f0a004d;
        public static final int message_content_root = 0x7f0a004e;
        public static final int message_content_view = 0x7f0a004f;
        public static final int message = 0x7f0a0050;
        public static final int buttonLayout = 0x7f0a0051;
        public static final int AWebview = 0x7f0a0053;
        public static final int btnCloseAWebview = 0x7f0a0054;
        public static final int btnAUpdate = 0x7f0a0052;
        public static final int crossshocklistView = 0x7f0a005d;
        public static final int btnCloseCrossShock = 0x7f0a005e;
        public static final int tvCrossShockExplain = 0x7f0a005c;
        public static final int loGameIcon = 0x7f0a005f;
        public static final int ivCrossShockGameIcon = 0x7f0a0060;
        public static final int btnCrossShockInstall = 0x7f0a0061;
        public static final int tvCrossShockGameTitle = 0x7f0a0062;
        public static final int tvCrossShockGameInfo = 0x7f0a0063;
        public static final int push_basebackground = 0x7f0a0068;
        public static final int push_background = 0x7f0a0069;
        public static final int push_icon = 0x7f0a006a;
        public static final int push_title = 0x7f0a006b;
        public static final int push_message = 0x7f0a006c;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }
    public static final class layout {
        public static final int abanner = 0x7f030000;
        public static final int abanner_landscape = 0x7f030001;
        public static final int ablock = 0x7f030002;
        public static final int acoupon = 0x7f030003;
        public static final int acoupon_landscape = 0x7f030004;
        public static final int anotice = 0x7f030006;
        public static final int anotice_item = 0x7f030007;
        public static final int anotice_landscape = 0x7f030008;
        public static final int anotice_landscape_item = 0x7f030009;
        public static final int aupdate = 0x7f03000a;
        public static final int awebview = 0x7f03000b;
        public static final int awebview_landscape = 0x7f03000c;
        public static final int crossshock = 0x7f030010;
        public static final int crossshock_item = 0x7f030011;
        public static final int crossshock_landscape = 0x7f030012;
        public static final int push = 0x7f03001a;
    }
    public static final class string {
        public static final int avocado_cp_os = 0x7f050000;
        public static final int avocado_cp_id = 0x7f050001;
        public static final int avocado_cp_key = 0x7f050002;
        public static final int gcm_sender_id = 0x7f050003;
        public static final int adbrix_app_key = 0x7f050004;
        public static final int adbrix_hash_key = 0x7f050005;
        public static final int facebookAppId = 0x7f050007;
        public static final int facebookAppIdScheme = 0x7f050008;
        public static final int toast_key = 0x7f050006;
        public static final int dontshowfortoday = 0x7f05000a;
        public static final int locale = 0x7f050009;
        public static final int block_1 = 0x7f05000b;
        public static final int block_2 = 0x7f05000c;
        public static final int update_title = 0x7f05000d;
        public static final int update_body = 0x7f05000e;
    }
    public static final class style {
        public static final int ActionButton = 0x7f080000;
    }
}
