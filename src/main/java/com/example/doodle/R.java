package com.example.doodle;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int blue = 0x7f050022;
        public static int green = 0x7f05005d;
        public static int headerView = 0x7f05005e;
        public static int iconClicked = 0x7f050061;
        public static int iconLight = 0x7f050062;
        public static int purple = 0x7f0502dc;
        public static int red = 0x7f0502dd;
        public static int white = 0x7f0502ec;
        public static int yellow = 0x7f0502ed;

        private color() {}
    }

    public static final class drawable {
        public static int demo_layout = 0x7f070082;
        public static int erase = 0x7f070088;
        public static int ic_launcher_background = 0x7f07008d;
        public static int ic_launcher_foreground = 0x7f07008e;
        public static int palette = 0x7f0700de;
        public static int redo = 0x7f0700df;
        public static int round_button = 0x7f0700e0;
        public static int rounded_alert = 0x7f0700e1;
        public static int save_doodle = 0x7f0700e2;
        public static int thumb_image = 0x7f0700e4;
        public static int trash = 0x7f0700e7;
        public static int undo = 0x7f0700e8;

        private drawable() {}
    }

    public static final class id {
        public static int blackColorBtn = 0x7f08005c;
        public static int blueColorBtn = 0x7f08005e;
        public static int cardView = 0x7f080068;
        public static int clearBtn = 0x7f080076;
        public static int colorChoiceLayout = 0x7f08007d;
        public static int drawing_view = 0x7f0800aa;
        public static int eraseBtn = 0x7f0800b8;
        public static int footerLayout = 0x7f0800c9;
        public static int greenColorBtn = 0x7f0800d3;
        public static int iconLayout = 0x7f0800de;
        public static int lineImageView = 0x7f0800f5;
        public static int paletteBtn = 0x7f08014e;
        public static int palleteLayout = 0x7f08014f;
        public static int parentLayout = 0x7f080152;
        public static int purpleColorBtn = 0x7f080161;
        public static int redColorBtn = 0x7f080165;
        public static int redoBtn = 0x7f080166;
        public static int seekBar = 0x7f080190;
        public static int titleView = 0x7f0801db;
        public static int undoBtn = 0x7f0801ea;
        public static int yellowColorBtn = 0x7f080201;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_background = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int clear_img_content = 0x7f0f0027;
        public static int erase_img_content = 0x7f0f0029;
        public static int palette_img_content = 0x7f0f0095;
        public static int redo_img_content = 0x7f0f009b;
        public static int save_doodle_img_content = 0x7f0f009c;
        public static int undo_img_content = 0x7f0f00a4;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_Doodle = 0x7f100057;
        public static int Base_Theme_Doodle_Light = 0x7f100058;
        public static int Theme_Doodle = 0x7f100220;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;

        private xml() {}
    }
}
