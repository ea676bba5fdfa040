package com.example.vivodemo;

/* 定义资源引用的一些静态常量 */
public final class R {

    private R() {

    }
    public static final class drawable {
        public static final  int ic_launcher_background = 0x7f030023;

        public static final int ic_launcher_foreground = 0x7f030024;

        private drawable() {

        }
    }
    public static final class mipmap {
        public static final  int ic_launcher = 0x7f060000;

        public static final int ic_launcher_round = 0x7f060001;

        private mipmap() {

        }
    }
    public static final class color {
        public static final  int black = 0x7f020005;

        public static final int purple_200 = 0x7f02000a;

        public static final int purple_500 = 0x7f02000b;

        public static final int purple_700 = 0x7f02000c;

        public static final int teal_200 = 0x7f02000d;

        public static final int teal_700 = 0x7f02000e;

        public static final int white = 0x7f020012;

        private color() {

        }
    }
    public static final class id {
        public static final  int button1 = 0x7f040011;

        public static final  int button2 = 0x7f040012;

        public static final  int button3 = 0x7f040013;

        public static final  int hxmayi_id_dialog_message = 0x7f040056;

        public static final int hxmayi_id_dialog_title = 0x7f040057;

        public static final int sds = 0x7f040090;

        public static final int view1 = 0x7f0400b9;

        public static final int view2 = 0x7f0400c1;

        private id() {

        }
    }
    public static final class layout {
        public static final  int q_antiaddict_tip_dialog = 0x7f050000;

        private layout() {

        }
    }
    public static final class string {
        public static final  int app_name = 0x7f070002;

        private string() {

        }
    }

    public static final class xml {
        public static final  int backup_rules = 0x7f090000;

        public static final int data_extraction_rules = 0x7f090001;

        public static final int network_security_config = 0x7f090002;

        private xml() {

        }
    }
}
