package cn.veltefen.sdk;

public final class R {

    public static final class id {

        public static final int start = cn.veltefen.sdk.plugin.impl.R.id.start;

        public static final int end = cn.veltefen.sdk.plugin.impl.R.id.end;

        public static final int top = cn.veltefen.sdk.plugin.impl.R.id.top;

        public static final int bottom = cn.veltefen.sdk.plugin.impl.R.id.bottom;

        public static final int left = cn.veltefen.sdk.plugin.impl.R.id.left;

        public static final int right = cn.veltefen.sdk.plugin.impl.R.id.right;

        public static final int none = cn.veltefen.sdk.plugin.impl.R.id.none;
    }

    public static final class xml {
        public static final int network_security_config = cn.veltefen.sdk.plugin.impl.R.xml.network_security_config;
    }
}
