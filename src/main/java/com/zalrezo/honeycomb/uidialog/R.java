package com.zalrezo.honeycomb.uidialog;

public final class R {
	public static final class attr {
        public static final int mrl_rippleAlpha=0x7f010024;
        public static final int mrl_rippleBackground=0x7f010028;
        public static final int mrl_rippleDelayClick=0x7f010029;
        public static final int mrl_rippleDimension=0x7f010022;
        public static final int mrl_rippleDuration=0x7f010025;
        public static final int mrl_rippleFadeDuration=0x7f010026;
        public static final int mrl_rippleHover=0x7f010027;
        public static final int mrl_rippleInAdapter=0x7f01002b;
        public static final int mrl_rippleOverlay=0x7f010023;
        public static final int mrl_ripplePersistent=0x7f01002a;
        public static final int mrl_rippleColor=0x7f010021;
        public static final int mrl_rippleRoundedCorners=0x7f01002c;
	}
	public static final class color {
		public static final int blue_uidialog_button_n=0x7f0d0014;
		public static final int blue_uidialog_button_p=0x7f0d0015;
		public static final int button_blue=0x7f0d00a9;
		public static final int button_red=0x7f0d00aa;
		public static final int red_uidialog_button_n=0x7f0d0068;
		public static final int red_uidialog_button_p=0x7f0d0069;
	}
	public static final class drawable {
		public static final int custom_toast=0x7f02017b;
		public static final int ic_launcher=0x7f0201c6;
		public static final int shape_dialog_bg=0x7f020251;
		public static final int shape_dialog_button_line_bg=0x7f020252;
	}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070007;
        public static final int activity_vertical_margin=0x7f070010;
	}
	public static final class id {
		public static final int ripple=0x7f0e0167;
		public static final int uidialog_button_savesetting=0x7f0e0168;
		public static final int uidialog_linearlayout_ui=0x7f0e0166;
		public static final int uidialog_scrollview=0x7f0e0165;
	}
	public static final class integer {
		public static final int ui_default_height=0x7f090006;
		public static final int ui_default_width=0x7f090007;
		public static final int ui_textSize_default=0x7f090008;
		public static final int ui_textSize_normal=0x7f090009;
		public static final int ui_textsize_min=0x7f09000a;
	}
	public static final class layout {
		public static final int dialog_uidialog=0x7f03006b;
		public static final int transient_notification=0x7f030105;
	}
	public static final class raw {
		public static final int eventservice=0x7f060000;
	}
	public static final class string {
		public static final int app_name=0x7f0b0043;
		public static final int inputkb=0x7f0b00bf;
		public static final int toast_engine_crash_then_restart=0x7f0b0152;
		public static final int toast_failed_got_root=0x7f0b0153;
		public static final int toast_on_start_script=0x7f0b0154;
		public static final int toast_on_stop_script=0x7f0b0155;
		public static final int toast_run_failed=0x7f0b0156;
		public static final int toast_script_already_running=0x7f0b0157;
		public static final int toast_script_checked_failed=0x7f0b0158;
		public static final int toast_script_engine_failed_start=0x7f0b0159;
		public static final int ui_activity=0x7f0b0161;
		public static final int ui_checkbox=0x7f0b0162;
		public static final int ui_checkbox_checked=0x7f0b0163;
		public static final int ui_checkbox_hintcontent=0x7f0b0164;
		public static final int ui_edittext=0x7f0b0165;
		public static final int ui_edittext_defaultcontent=0x7f0b0166;
		public static final int ui_edittext_hintcontent=0x7f0b0167;
		public static final int ui_edittext_inputnumber=0x7f0b0168;
		public static final int ui_edittext_maxlength=0x7f0b0169;
		public static final int ui_layout_height=0x7f0b016a;
		public static final int ui_layout_width=0x7f0b016b;
		public static final int ui_linearlayout=0x7f0b016c;
		public static final int ui_name=0x7f0b016d;
		public static final int ui_spinner=0x7f0b016e;
		public static final int ui_spinner_defaultitem=0x7f0b016f;
		public static final int ui_spinner_items=0x7f0b0170;
		public static final int ui_textsize=0x7f0b0171;
		public static final int ui_textview=0x7f0b0172;
		public static final int ui_textview_textcontent=0x7f0b0173;
		public static final int uidialog_exit_app=0x7f0b0174;
		public static final int uidialog_options=0x7f0b0175;
		public static final int uidialog_save_setting=0x7f0b0176;
	}
	public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a003a;
		public static final int Theme_Dialog=0x7f0a006a;
		public static final int anim_view=0x7f0a007e;
		public static final int uidialog_button=0x7f0a01fe;
	}
	public static final class xml {
		public static final int method=0x7f050001;
	}

	public static final class anim {
		public static final int anim_in=0x7f040001;
		public static final int anim_out=0x7f040002;
	}

	public static final class styleable {
        public static final int[] MaterialRippleLayout={
		0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
		0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
		0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c
        };
        public static final int MaterialRippleLayout_mrl_rippleAlpha=3;
        public static final int MaterialRippleLayout_mrl_rippleBackground=7;
        public static final int MaterialRippleLayout_mrl_rippleColor=0;
        public static final int MaterialRippleLayout_mrl_rippleDelayClick=8;
        public static final int MaterialRippleLayout_mrl_rippleDimension=1;
        public static final int MaterialRippleLayout_mrl_rippleDuration=4;
        public static final int MaterialRippleLayout_mrl_rippleFadeDuration=5;
        public static final int MaterialRippleLayout_mrl_rippleHover=6;
        public static final int MaterialRippleLayout_mrl_rippleInAdapter=10;
        public static final int MaterialRippleLayout_mrl_rippleOverlay=2;
        public static final int MaterialRippleLayout_mrl_ripplePersistent=9;
        public static final int MaterialRippleLayout_mrl_rippleRoundedCorners=11;
	};
}
