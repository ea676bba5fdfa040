package com.iplay.mszcyhqd;

/**
 * The three ids MainActivity takes from this package. Each equals the id aapt gives the resource
 * (pinned in res/values/public.xml), so they stay constant expressions for MainActivity's switch.
 */
public final class R {

    private R() {

    }
    public static final class dimen {
        /** layout/activity_main */
        public static final int abc_disabled_alpha_material_light = 0x7f050001;

        private dimen() {

        }
    }
    public static final class color {
        /** id/zhuxiao */
        public static final int button_material_dark = 0x7f0400c2;

        /** id/enterGameView */
        public static final int material_grey_850 = 0x7f0400c3;

        private color() {

        }
    }
}
