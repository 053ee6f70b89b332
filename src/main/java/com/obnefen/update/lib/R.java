package com.obnefen.update.lib;

public final class R {
    public static final class Style {
        public static final int DialogAnimation = 2131755176;
        public static final int UpdateAlertDialog = 2131755328;
    }

    public static final class StringRes {
        public static final int app_name = 2131689514;
        public static final int download_bar_title = 2131689601;
        public static final int update_failed = 2131689753;
    }

    public static final class LayoutRes2 {
        public static final int dialog_update_layout = 2131361988;
        public static final int download_notification = 2131361989;
    }

    public static final class IdRes {
        public static final int fl_lay = 2131230958;
        public static final int download_icon = 2131230908;
        public static final int download_pb = 2131230909;
        public static final int download_txt = 2131230910;
        public static final int iv_top = 2131231129;
        public static final int line = 2131231208;
        public static final int negativeButton = 2131231319;
        public static final int positiveButton = 2131231361;
        public static final int title = 2131231507;
        public static final int tv_content = 2131231601;
    }

    public static final class DrawableRes {
        public static final int icon_close_des = 2131165553;
        public static final int icon_top_des = 2131165710;
        public static final int ic_launcher_jxt_pro = 2131165517;
        public static final int ic_launcher_zhcrm = 2131165518;
        public static final int icon_notice_top = 2131165630;
        public static final int icon_notice_top_jxt = 2131165631;
        public static final int shape_white_bg = 2131165872;
    }
}
