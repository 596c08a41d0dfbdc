package com.example.android.softkeyboard;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f010000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f010001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f010002;
        public static final int preloaded_fonts = 0x7f010003;

        private array() {
        }
    }

    public static final class color {
        public static final int candidate_background = 0x7f020000;
        public static final int candidate_normal = 0x7f020001;
        public static final int candidate_other = 0x7f020002;
        public static final int candidate_recommended = 0x7f020003;

        private color() {
        }
    }

    public static final class dimen {
        public static final int candidate_font_height = 0x7f030000;
        public static final int candidate_vertical_padding = 0x7f030001;
        public static final int key_height = 0x7f030002;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f040000;
        public static final int icon_en_gb = 0x7f040001;
        public static final int icon_en_us = 0x7f040002;
        public static final int ok = 0x7f040003;
        public static final int sym_keyboard_delete = 0x7f040004;
        public static final int sym_keyboard_done = 0x7f040005;
        public static final int sym_keyboard_language_switch = 0x7f040006;
        public static final int sym_keyboard_return = 0x7f040007;
        public static final int sym_keyboard_search = 0x7f040008;
        public static final int sym_keyboard_shift = 0x7f040009;
        public static final int sym_keyboard_space = 0x7f04000a;

        private drawable() {
        }
    }

    public static final class font {
        public static final int lato = 0x7f050000;

        private font() {
        }
    }

    public static final class id {
        public static final int OK_status_image = 0x7f060000;
        public static final int btn_enable_nur_keyboard = 0x7f060001;
        public static final int btn_select_nur_keyboard = 0x7f060002;
        public static final int keyboard = 0x7f060003;
        public static final int textView = 0x7f060004;
        public static final int textView2 = 0x7f060005;
        public static final int text_all_ready = 0x7f060006;

        private id() {
        }
    }

    public static final class layout {
        public static final int input = 0x7f070000;
        public static final int main = 0x7f070001;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f080000;
        public static final int store_icon = 0x7f080001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int btn_enable_keyboard = 0x7f090000;
        public static final int btn_select_keyboard = 0x7f090001;
        public static final int general_category = 0x7f090002;
        public static final int ime_name = 0x7f090003;
        public static final int label_go_key = 0x7f090004;
        public static final int label_next_key = 0x7f090005;
        public static final int label_send_key = 0x7f090006;
        public static final int label_subtype_generic = 0x7f090007;
        public static final int language_selection_title = 0x7f090008;
        public static final int ready = 0x7f090009;
        public static final int select_language = 0x7f09000a;
        public static final int settings_name = 0x7f09000b;
        public static final int step_one = 0x7f09000c;
        public static final int step_two = 0x7f09000d;
        public static final int text_all_set = 0x7f09000e;
        public static final int text_nur_keyboard = 0x7f09000f;
        public static final int word_separators = 0x7f090010;

        private string() {
        }
    }

    public static final class xml {
        public static final int ime_preferences = 0x7f0a0000;
        public static final int method = 0x7f0a0001;
        public static final int qwerty = 0x7f0a0002;
        public static final int symbols = 0x7f0a0003;
        public static final int symbols_shift = 0x7f0a0004;

        private xml() {
        }
    }
}
