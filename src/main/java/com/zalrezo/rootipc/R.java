package com.zalrezo.rootipc;

public final class R {

	public static final class anim {
		/**
		 * R.anim.anim_in
		 */
		public static final int anim_in = 2130968577;
		/**
		 * R.anim.anim_out
		 */
		public static final int anim_out = 2130968578;
	}

	public static final class drawable {
		/**
		 * R.drawable.custom_toast
		 */
		public static final int custom_toast = 2130837883;
		/**
		 * R.drawable.ic_launcher
		 */
		public static final int ic_launcher = 2130837958;
	}

	public static final class layout {
		public static final int transient_notification = 2130903301;
	}

	public static final class raw {
		public static final int eventservice = 2131099648;
	}

	public static final class string {
		public static final int app_name = 2131427395;
		public static final int inputkb = 2131427519;
		public static final int toast_engine_crash_then_restart = 2131427666;
		public static final int toast_failed_got_root = 2131427667;
		public static final int toast_on_start_script = 2131427668;
		public static final int toast_on_stop_script = 2131427669;
		public static final int toast_run_failed = 2131427670;
		public static final int toast_script_already_running = 2131427671;
		public static final int toast_script_checked_failed = 2131427672;
		public static final int toast_script_engine_failed_start = 2131427673;
	}

	public static final class style {
		/**
		 * R.style.AppBaseTheme
		 */
		public static final int AppBaseTheme = 2131361792;
		/**
		 * R.style.AppTheme
		 */
		public static final int AppTheme = 2131361850;
		public static final int anim_view = 2131361918;
	}

	public static final class xml {
		public static final int method = 2131034113;
	}
}
