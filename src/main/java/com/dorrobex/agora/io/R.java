package com.dorrobex.agora.io;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font=0x7f030095;
        public static final int fontProviderAuthority=0x7f030097;
        public static final int fontProviderCerts=0x7f030098;
        public static final int fontProviderFetchStrategy=0x7f030099;
        public static final int fontProviderFetchTimeout=0x7f03009a;
        public static final int fontProviderPackage=0x7f03009b;
        public static final int fontProviderQuery=0x7f03009c;
        public static final int fontStyle=0x7f03009d;
        public static final int fontWeight=0x7f03009e;

        private attr() {}
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f040000;

        private bool() {}
    }
    public static final class color {
        public static final int notification_action_color_filter=0x7f05004a;
        public static final int notification_icon_bg_color=0x7f05004b;
        public static final int ripple_material_light=0x7f050077;
        public static final int secondary_text_default_material_light=0x7f050079;

        private color() {}
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f06004a;
        public static final int compat_button_inset_vertical_material=0x7f06004b;
        public static final int compat_button_padding_horizontal_material=0x7f06004c;
        public static final int compat_button_padding_vertical_material=0x7f06004d;
        public static final int compat_control_corner_material=0x7f06004e;
        public static final int notification_action_icon_size=0x7f060098;
        public static final int notification_action_text_size=0x7f060099;
        public static final int notification_big_circle_margin=0x7f06009a;
        public static final int notification_content_margin_start=0x7f06009b;
        public static final int notification_large_icon_height=0x7f06009c;
        public static final int notification_large_icon_width=0x7f06009d;
        public static final int notification_main_column_padding_top=0x7f06009e;
        public static final int notification_media_narrow_margin=0x7f06009f;
        public static final int notification_right_icon_size=0x7f0600a0;
        public static final int notification_right_side_padding_top=0x7f0600a1;
        public static final int notification_small_icon_background_padding=0x7f0600a2;
        public static final int notification_small_icon_size_as_large=0x7f0600a3;
        public static final int notification_subtext_size=0x7f0600a4;
        public static final int notification_top_pad=0x7f0600a5;
        public static final int notification_top_pad_large_text=0x7f0600a6;

        private dimen() {}
    }
    public static final class drawable {
        public static final int notification_action_background=0x7f07006f;
        public static final int notification_bg=0x7f070070;
        public static final int notification_bg_low=0x7f070071;
        public static final int notification_bg_low_normal=0x7f070072;
        public static final int notification_bg_low_pressed=0x7f070073;
        public static final int notification_bg_normal=0x7f070074;
        public static final int notification_bg_normal_pressed=0x7f070075;
        public static final int notification_icon_background=0x7f070076;
        public static final int notification_template_icon_bg=0x7f070077;
        public static final int notification_template_icon_low_bg=0x7f070078;
        public static final int notification_tile_bg=0x7f070079;
        public static final int notify_panel_notification_icon_bg=0x7f07007a;

        private drawable() {}
    }
    public static final class id {
        public static final int action_container=0x7f08000e;
        public static final int action_divider=0x7f080010;
        public static final int action_image=0x7f080011;
        public static final int action_text=0x7f080017;
        public static final int actions=0x7f080019;
        public static final int async=0x7f08001f;
        public static final int blocking=0x7f080029;
        public static final int chronometer=0x7f080031;
        public static final int forever=0x7f080053;
        public static final int icon=0x7f080058;
        public static final int icon_group=0x7f080059;
        public static final int info=0x7f08005e;
        public static final int italic=0x7f08005f;
        public static final int line1=0x7f080073;
        public static final int line3=0x7f080074;
        public static final int normal=0x7f080081;
        public static final int notification_background=0x7f080082;
        public static final int notification_main_column=0x7f080083;
        public static final int notification_main_column_container=0x7f080084;
        public static final int right_icon=0x7f0800fa;
        public static final int right_side=0x7f0800fb;
        public static final int text=0x7f080120;
        public static final int text2=0x7f080121;
        public static final int time=0x7f080129;
        public static final int title=0x7f08012a;

        private id() {}
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum=0x7f090009;

        private integer() {}
    }
    public static final class layout {
        public static final int notification_action=0x7f0a0033;
        public static final int notification_action_tombstone=0x7f0a0034;
        public static final int notification_template_custom_big=0x7f0a003b;
        public static final int notification_template_icon_group=0x7f0a003c;
        public static final int notification_template_part_chronometer=0x7f0a0040;
        public static final int notification_template_part_time=0x7f0a0041;

        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f0c001f;
        public static final int status_bar_notification_info_overflow=0x7f0c0045;

        private string() {}
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x7f0d0104;
        public static final int TextAppearance_Compat_Notification_Info=0x7f0d0105;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f0d0107;
        public static final int TextAppearance_Compat_Notification_Time=0x7f0d010a;
        public static final int TextAppearance_Compat_Notification_Title=0x7f0d010c;
        public static final int Widget_Compat_NotificationActionContainer=0x7f0d0182;
        public static final int Widget_Compat_NotificationActionText=0x7f0d0183;

        private style() {}
    }
    public static final class styleable {
        public static final int[] FontFamilyFont={
            0x7f030095, 0x7f03009d, 0x7f03009e
        };
        public static final int FontFamilyFont_font=0;
        public static final int FontFamilyFont_fontStyle=1;
        public static final int FontFamilyFont_fontWeight=2;
        public static final int[] FontFamily={
            0x7f030097, 0x7f030098, 0x7f030099, 0x7f03009a,
            0x7f03009b, 0x7f03009c
        };
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=1;
        public static final int FontFamily_fontProviderFetchStrategy=2;
        public static final int FontFamily_fontProviderFetchTimeout=3;
        public static final int FontFamily_fontProviderPackage=4;
        public static final int FontFamily_fontProviderQuery=5;

        private styleable() {}
    }
}
