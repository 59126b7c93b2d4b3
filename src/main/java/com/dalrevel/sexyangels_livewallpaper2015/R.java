package com.dalrevel.sexyangels_livewallpaper2015;

/* Auto-generated R file */
public final class R {
    public static final class array {
        public static final int backgrounds=0x7f060002;
        public static final int backgrounds_names=0x7f060003;
        public static final int falling_objects=0x7f060000;
        public static final int falling_objects_names=0x7f060001;
        public static final int fps=0x7f060006;
        public static final int speed=0x7f060004;
        public static final int speed_names=0x7f060005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int adbanner=0x7f020000;
        public static final int angel_1=0x7f020001;
        public static final int angel_2=0x7f020002;
        public static final int angel_3=0x7f020003;
        public static final int angel_4=0x7f020004;
        public static final int angel_5=0x7f020005;
        public static final int angel_6=0x7f020006;
        public static final int angel_7=0x7f020007;
        public static final int feather_1=0x7f020008;
        public static final int feather_2=0x7f020009;
        public static final int feather_3=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int sparkle_1=0x7f02000c;
        public static final int sparkle_2=0x7f02000d;
        public static final int thumbnail=0x7f02000e;
    }
    public static final class id {
        public static final int admob=0x7f070000;
        public static final int banner=0x7f070001;
        public static final int importantInstructions=0x7f070002;
        public static final int more_apps_button=0x7f070005;
        public static final int setlivewallpaper_button=0x7f070003;
        public static final int textView1=0x7f070004;
    }
    public static final class layout {
        public static final int advertisementpreference=0x7f030000;
        public static final int setlivewallpaperactivity=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int background_description=0x7f05000b;
        public static final int background_title=0x7f05000a;
        public static final int count_description=0x7f050005;
        public static final int count_title=0x7f050004;
        public static final int performance_title=0x7f05000e;
        public static final int sensor_description=0x7f050010;
        public static final int sensor_title=0x7f05000f;
        public static final int setlivewallpaperactivity_button=0x7f050013;
        public static final int setlivewallpaperactivity_important=0x7f050011;
        public static final int setlivewallpaperactivity_moreapps_button=0x7f050014;
        public static final int setlivewallpaperactivity_text=0x7f050012;
        public static final int settings=0x7f050003;
        public static final int showfeathers_description=0x7f050009;
        public static final int showfeathers_title=0x7f050008;
        public static final int showsparkles_description=0x7f050007;
        public static final int showsparkles_title=0x7f050006;
        public static final int speed_description=0x7f05000d;
        public static final int speed_title=0x7f05000c;
        public static final int wallpaper=0x7f050001;
        public static final int wallpaper_description=0x7f050002;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpapersettings=0x7f040001;
    }
}
