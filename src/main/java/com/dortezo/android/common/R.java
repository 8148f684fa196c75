package com.dortezo.android.common;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2130968588;
        public static final int slide_in_from_top = 2130968589;
        public static final int slide_out_to_bottom = 2130968590;
        public static final int slide_out_to_top = 2130968591;
    }
    public static final class attr {
        /**  Only used by AdapterView subclasses. 
 For example GridView and ListView 
          */
        public static final int ptrAdapterViewBackground = 0x7f010010;
        /**  The style used for the animation 
          */
        public static final int ptrAnimationStyle = 0x7f01000c;
        /**  A drawable to use for the Loading Views 
          */
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        /**  Reference to a Drawable that should be used as the Background for the Header and Footer Loading Views 
          */
        public static final int ptrHeaderBackground = 0x7f010001;
        /**  ID of theme to use for the Sub Header Text 
          */
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        /**  Sets the Text Appearance to use for the text in the Pull to Refresh View's Header 
          */
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        /**  ID of theme to use for the Text 
          */
        public static final int ptrHeaderTextColor = 0x7f010002;
        /**  Whether this ListView should use it's extras method to add the loading views to it 
          */
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        /**  Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh. 
          */
        public static final int ptrOverScroll = 0x7f010009;
        /**  A drawable to use as the background of the Refreshable View 
          */
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        /**  Whether the Drawable should be continually rotated as you pull. 
          */
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        /**  ID of theme to use for the Sub Header Text 
          */
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    }
    public static final class color {
        public static final int dialog_tiltle_blue = 0x7f060000;
    }
    public static final class dimen {
        /**  Default Padding value for the Header/Footer 
          */
        public static final int header_footer_left_right_padding = 0x7f070003;
        /**  Default Padding value for the Header/Footer 
          */
        public static final int header_footer_top_bottom_padding = 0x7f070004;
        /**  The radius used for corner radii 
          */
        public static final int indicator_corner_radius = 0x7f070001;
        /**  Internal padding used on items in the indicator 
          */
        public static final int indicator_internal_padding = 0x7f070002;
        public static final int indicator_right_padding = 0x7f070000;
    }
    public static final class drawable {
        /**  Part of the Default Loading Drawable 
          */
        public static final int default_ptr_flip = 0x7f02000e;
        /**  Part of the Default Loading Drawable 
          */
        public static final int default_ptr_rotate = 0x7f02000f;
        public static final int dialog_bg_click = 0x7f020011;
        public static final int dialog_bg_normal = 0x7f020012;
        public static final int dialog_button_colorlist = 0x7f020013;
        public static final int dialog_button_submit = 0x7f020014;
        public static final int dialog_cut_line = 0x7f020015;
        public static final int dialog_split_h = 0x7f020016;
        public static final int dialog_split_v = 0x7f020017;
        public static final int ic_launcher = 0x7f02002d;
        /**  ArrowHead */
        public static final int indicator_arrow = 0x7f020045;
        /**  The Bottom Background 
          */
        public static final int indicator_bg_bottom = 0x7f020046;
        /**  The Top Background 
          */
        public static final int indicator_bg_top = 0x7f020047;
        public static final int info = 0x7f020048;
        public static final int popup_bg = 0x7f020079;
        public static final int refresh = 0x7f020081;
        public static final int refresh_button = 0x7f020082;
        public static final int refresh_push = 0x7f020083;
        public static final int title = 0x7f0200a4;
        public static final int title_background = 0x7f0200a5;
    }
    public static final class id {
        public static final int AlipayTitle = 0x7f08008e;
        /**  Both Header and Footer Loading Layouts will be used 
          */
        public static final int both = 0x7f080014;
        public static final int btn_refresh = 0x7f08008f;
        public static final int dialog_button_group = 0x7f080118;
        public static final int dialog_content_view = 0x7f080117;
        public static final int dialog_divider = 0x7f080115;
        public static final int dialog_message = 0x7f080116;
        public static final int dialog_split_v = 0x7f08011a;
        public static final int dialog_title = 0x7f080114;
        /**  Neither Header or Footer loading layouts can be used 
          */
        public static final int disabled = 0x7f080015;
        public static final int fl_inner = 0x7f0801d3;
        public static final int gridview = 0x7f080000;
        public static final int left_button = 0x7f080119;
        public static final int mainView = 0x7f08008c;
        public static final int pull_to_refresh_image = 0x7f0801d4;
        public static final int pull_to_refresh_progress = 0x7f0801d5;
        public static final int pull_to_refresh_sub_text = 0x7f0801d7;
        public static final int pull_to_refresh_text = 0x7f0801d6;
        public static final int right_button = 0x7f08011b;
        public static final int scrollview = 0x7f080002;
        public static final int webView = 0x7f08008d;
        public static final int webview = 0x7f080001;
        public static final int flip = 0x7f08001b;
        /**  Only the Footer Loading Layout will be functional 
          */
        public static final int pullFromEnd = 0x7f080018;
        public static final int rotate = 0x7f08001c;
        public static final int manualOnly = 0x7f080016;
        public static final int pullDownFromTop = 0x7f080017;
        /**  Only the Header Loading Layout will be functional 
          */
        public static final int pullFromStart = 0x7f080019;
        public static final int pullUpFromBottom = 0x7f08001a;
    }
    public static final class layout {
        public static final int alipay = 0x7f030015;
        public static final int alipay_title = 0x7f030016;
        public static final int dialog_alert = 0x7f030024;
        public static final int pull_to_refresh_header_horizontal = 0x7f03003d;
        public static final int pull_to_refresh_header_vertical = 0x7f03003e;
    }
    public static final class string {
        public static final int Cancel = 0x7f09000a;
        public static final int Ensure = 0x7f090009;
        public static final int app_name = 0x7f090006;
        public static final int cancel = 0x7f09000e;
        public static final int cancel_install_alipay = 0x7f090015;
        public static final int cancel_install_msp = 0x7f090014;
        public static final int check_sign_failed = 0x7f09000b;
        public static final int confirm_install = 0x7f090008;
        public static final int confirm_install_hint = 0x7f090007;
        public static final int confirm_title = 0x7f09000c;
        public static final int content_description_icon = 0x7f09000f;
        public static final int download = 0x7f090012;
        public static final int download_fail = 0x7f090013;
        public static final int ensure = 0x7f09000d;
        public static final int install_alipay = 0x7f090018;
        public static final int install_msp = 0x7f090017;
        public static final int processing = 0x7f090011;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090003;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090005;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f090004;
        /**  Strings used in the PullToRefresh Library 
          */
        public static final int pull_to_refresh_pull_label = 0x7f090000;
        public static final int pull_to_refresh_refreshing_label = 0x7f090002;
        public static final int pull_to_refresh_release_label = 0x7f090001;
        public static final int redo = 0x7f090016;
        public static final int refresh = 0x7f090010;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0000;
    }
    public static final class styleable {
        /**  Only used by AdapterView subclasses. 
 For example GridView and ListView 
          */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**  The style used for the animation 
          */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**  A drawable to use for the Loading Views 
          */
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**  Reference to a Drawable that should be used as the Background for the Header and Footer Loading Views 
          */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**  ID of theme to use for the Sub Header Text 
          */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**  Sets the Text Appearance to use for the text in the Pull to Refresh View's Header 
          */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**  ID of theme to use for the Text 
          */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**  Whether this ListView should use it's extras method to add the loading views to it 
          */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**  Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh. 
          */
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrMode = 4;
        /**  A drawable to use as the background of the Refreshable View 
          */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**  Whether the Drawable should be continually rotated as you pull. 
          */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**  ID of theme to use for the Sub Header Text 
          */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
    }
}
