/*
 * Builds H5 page URLs with an id query parameter and rewrites their scheme and host when the
 * jy.server system property is set. It also holds a static refresh flag and builds an action
 * string for each request code.
 */
package com.obnefen.volafox.config;

public class WorkH5Urls {
    /**
     * 系统属性 jy.server（如 http://127.0.0.1:8080）设置时，把地址的协议和主机换成该服务器；未设置时原样返回。
     */
    public static String server(String url) {
        String server = System.getProperty("jy.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    // 运营消息详情H5
	public static final String getOperateMsgDetailUrl(String id) {
		return server("http://work.app.example//operateMsgH5/getDetail?id="+id);
	}

    // 商品介绍H5
    public final static String getProductIntroUrl(String  dataId){
        return server("http://work.app.example//productH5/productIntroduction?dataId="+dataId);
    }

    public static boolean refreshPending = false;

    public static void markRefreshPending() {
        refreshPending = true;
    }

    /**
     * For example, requestCode 7 gives ACTION_REFRESH_LIST_ACTIVITY_ID_7.
     */
    public static String getRefreshAction(int requestCode) {
        return "ACTION_REFRESH_LIST_ACTIVITY_ID_" + requestCode;
    }

}
