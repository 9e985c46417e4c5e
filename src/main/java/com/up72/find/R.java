package com.up72.find;

public final class R {

    private R() {}

    public static final class drawable {
        public static final int bg_tab_indicator=0x7f070098;
        private drawable() {}

    }

    public static final class id {
        public static final int empty_content=0x7f08015c;
        public static final int empty_recycler=0x7f08015f;
        public static final int find_detail=0x7f08018b;
        public static final int find_icon_img=0x7f08018c;
        public static final int find_img=0x7f08018d;
        public static final int find_time=0x7f08018e;
        public static final int find_title=0x7f08018f;
        public static final int frame_webview=0x7f0801a3;
        public static final int img_avatar=0x7f0801d3;
        public static final int img_back=0x7f0801d4;
        public static final int layout_content=0x7f08022f;
        public static final int layout_tab=0x7f08023d;
        public static final int loopswitch=0x7f080274;
        public static final int recycler_list=0x7f080368;
        public static final int refreshLayout=0x7f08036e;
        public static final int status_bar=0x7f080435;
        public static final int tv_name=0x7f080514;
        public static final int tv_time=0x7f080529;
        public static final int tv_title=0x7f08052a;
        public static final int viewpager=0x7f08054b;
        private id() {}

    }

    public static final class layout {
        public static final int activity_find_detail=0x7f0b002f;
        public static final int adapter_find_one=0x7f0b0059;
        public static final int fragment_find=0x7f0b0089;
        public static final int fragment_find_activity=0x7f0b008a;
        public static final int fragment_find_recomment=0x7f0b008b;
        public static final int fragment_tab=0x7f0b0092;
        public static final int item_tab=0x7f0b00a9;
        private layout() {}

    }

    public static final class mipmap {
        public static final int ic_banner_placeholder=0x7f0c0037;
        public static final int ic_tab_indicator_find=0x7f0c008a;
        private mipmap() {}

    }

    public static final class style {
        public static final int TabTextStyle=0x7f100177;
        private style() {}

    }
}
