package com.fenbedor;

public final class R {
	public static final class id {
		public static final int layoutBanner = 2131361863;
		public static final int webView = 2131361862;
	};
	public static final class layout {
		public static final int activity_simple_webview = 2130903045;
	};
	public static final class string {
		public static final int app_name = 0x7f05004b;	
	};
	public static final class style {
		public static final int AppBaseTheme = 0x7f080021;

		public static final int AppTheme = 0x7f080022;
	};
};
