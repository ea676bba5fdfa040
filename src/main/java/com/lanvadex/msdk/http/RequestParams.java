package com.lanvadex.msdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request to the SDK server, sent as a form body.
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps insertion order. Replacing a key keeps its first position, so the body's
     * order is fixed by the first put.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** Adds or replaces one parameter; a null value is sent empty. */
    public RequestParams put(String key, String value) {
        // Storing null as empty means encode never meets a null value, which URLEncoder would
        // reject.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public RequestParams putAll(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** The parameters as an application/x-www-form-urlencoded body. */
    public String encode() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes only between pairs, so no parameters give an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder writes a space as '+', the form format, e.g. "a b" becomes "a+b".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
