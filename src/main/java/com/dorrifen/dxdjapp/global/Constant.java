/*
 * Builds the server addresses the app calls. With isDebug false, both getters take their second
 * branch. That branch joins scheme, host and port and passes the result through host(), so a
 * dxdj.server system property can replace the whole scheme-host-port prefix while the path suffix
 * stays.
 */
package com.dorrifen.dxdjapp.global;

public class Constant {
    public static final boolean isDebug = false;

    public static final String TAG = "websocket";

    /******************* 请求地址 *********************/
    private static final String DEBUG_IP = "192.168.43.12";
    private static final String LOCAL_IP = "driver-api.example";
    private static final String DEBUG_PORT = "8080";
    private static final String PORT = "";
    private static final String HTPP_NO_S = "http://";
    private static final String HTPPS = "https://";
    private static final String IP_AND_PORT_ = ":";
    private static final String WS = "ws://";
    private static final String ANDROID_SERVER_NAME = "/dxdj-modules-android/";



    private static final String UP_URL_RE = "http://203.0.113.10:9999/App/update.json";//旧版更新地址
    private static final String UP_URL_PARAMS = "android/App/upJson";//新版更新地址


    public static String getBaseUrl() {

        if(isDebug){
            return HTPP_NO_S + DEBUG_IP + IP_AND_PORT_ + DEBUG_PORT + ANDROID_SERVER_NAME;
        }else {
            return host(HTPPS + LOCAL_IP + PORT) + ANDROID_SERVER_NAME;

        }

    }


    public static String getUpdateJosnUrl(){
        if(isDebug){
            return HTPP_NO_S+DEBUG_IP+IP_AND_PORT_+DEBUG_PORT+ANDROID_SERVER_NAME;
        }else {
            return host(HTPPS+"203.0.113.20:19201")+"/"+UP_URL_PARAMS;

        }
    }

    /** The system property dxdj.server (e.g. http://127.0.0.1:PORT) replaces a given host; unset, the given host stays. */
    public static String host(String given) {
        String server = System.getProperty("dxdj.server");
        return server == null ? given : given.startsWith("ws") ? server.replaceFirst("^http", "ws") : server;
    }

}
