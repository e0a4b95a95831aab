package com.emar.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Stand-in for the SDK's string helper. */
public class StringUtils {

    /** Value of the query key in url (decoded), "" when the url has no such key. */
    public static String parseUrlKey(String url, String key) {
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0 || key == null) {
            return "";
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }
}
