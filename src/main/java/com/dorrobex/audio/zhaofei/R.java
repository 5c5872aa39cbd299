package com.dorrobex.audio.zhaofei;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * 精细度
         */
        public static final int fineness=0x7f030092;
        public static final int lineSpeed=0x7f0300c6;
        public static final int maxVolume=0x7f0300d7;
        public static final int middleLine=0x7f0300da;
        public static final int middleLineHeight=0x7f0300db;
        public static final int rectInitHeight=0x7f0300fe;
        public static final int rectSpace=0x7f0300ff;
        public static final int rectWidth=0x7f030100;
        public static final int sensibility=0x7f03010e;
        public static final int viewMode=0x7f030168;
        public static final int voiceLine=0x7f03016a;

        private attr() {}
    }
    public static final class id {
        public static final int five=0x7f080051;
        public static final int four=0x7f080054;
        public static final int line=0x7f080072;
        public static final int one=0x7f080085;
        public static final int rect=0x7f0800f6;
        public static final int three=0x7f080128;
        public static final int two=0x7f080131;
        public static final int voiceLineactivity;

        static {
            voiceLineactivity=0x7f080139;
        }

        private id() {}
    }
    public static final class layout {
        public static final int mo_voiceline_view;

        static {
            mo_voiceline_view=0x7f0a0032;
        }

        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f0c001f;

        private string() {}
    }
    public static final class styleable {
        public static final int voiceView_fineness;
        public static final int voiceView_lineSpeed;
        public static final int voiceView_maxVolume;
        public static final int voiceView_middleLine;
        public static final int voiceView_middleLineHeight;
        public static final int voiceView_rectInitHeight;
        public static final int voiceView_rectSpace;
        public static final int voiceView_rectWidth;
        public static final int voiceView_sensibility;
        public static final int voiceView_viewMode;
        public static final int voiceView_voiceLine;
        public static final int[] voiceView;

        static {
            voiceView_fineness = 0;
            voiceView_lineSpeed = 1;
            voiceView_maxVolume = 2;
            voiceView_middleLine = 3;
            voiceView_middleLineHeight = 4;
            voiceView_rectInitHeight = 5;
            voiceView_rectSpace = 6;
            voiceView_rectWidth = 7;
            voiceView_sensibility = 8;
            voiceView_viewMode = 9;
            voiceView_voiceLine = 10;
            voiceView = new int[]{
                0x7f030092, 0x7f0300c6, 0x7f0300d7, 0x7f0300da,
                0x7f0300db, 0x7f0300fe, 0x7f0300ff, 0x7f030100,
                0x7f03010e, 0x7f030168, 0x7f03016a
            };
        }

        private styleable() {}
    }
}
