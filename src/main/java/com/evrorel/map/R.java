package com.evrorel.map;

public final class R {
	private R() {
	}

	public static final class style {
		public static final int ActivityTranslucentTheme = 2131820547;
		private style() {
		}
	}

	public static final class string {
		public static final int app_name = 2131755214;
		private string() {
		}
	}

	public static final class mipmap {
		public static final int icon_map_only_wifi = 2131624834;
		public static final int map_text_bg = 2131624928;

		private mipmap() {
		}
	}

	public static final class layout {
		public static final int base_mapview = 2131493226;
		private layout() {
		}
	}

	public static final class id {
		public static final int lyBelowTitleView = 2131298473;
		public static final int lyFloat = 2131298549;
		public static final int lyFloatContent = 2131298550;
		public static final int map = 2131298823;
		public static final int tvFloatTitle = 2131300521;
		private id() {
		}
	}
}
