/*
 * Derives the API and web-page base addresses from the kuxing.host system property, falling back
 * to a fixed host.
 */
package com.zalviren.kuxing.contant;

public class IPConfig {

    public static String BASE_HOST = System.getProperty("kuxing.host", "https://www.service-host.example");

    public static String HOST = "";
    public static String WEB_HOST = "";

    static {
        HOST =BASE_HOST + "/mobile/index.php";
        WEB_HOST= BASE_HOST + "/wap/tmpl/";
    }

/**
 * Only t == 0 has an effect: it empties HOST and leaves WEB_HOST unchanged.
 */
public static void init(int t) {
    if(t==0){
        HOST = "";
    }
}
    public static String getIP() {
        StringBuffer sb = new StringBuffer();
        sb.append(HOST);
        return sb.toString();
    }

    public static String getWebIP() {
        StringBuffer sb = new StringBuffer();
        sb.append(WEB_HOST);
        return sb.toString();
    }
}
