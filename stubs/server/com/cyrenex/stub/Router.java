package com.cyrenex.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in (tests only): maps the meaningful tail of a path to a handler. The same
 * endpoint is reached under several hosts and prefixes ("/app/index.php/", "/api/index.php/",
 * "//Home/..."), so a path matches the longest registered tail it ends with, compared without
 * case and with repeated slashes folded: "shopapi/first/server_time" answers
 * "https://api.example/shopapi/first/server_time" and "Home/Liuyan/liuyan" answers
 * "https://test.example/api/index.php//Home/Liuyan/liuyan".
 */
public final class Router {

    /** Turns what a handler returns (data or a Reply) into the answer. */
    public interface Handler {
        Object handle(Req req);
    }

    enum Style { SHOP, YXD }

    static final class Route {
        final String tail;
        final Style style;
        final Handler handler;

        Route(String tail, Style style, Handler handler) {
            this.tail = tail;
            this.style = style;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** A shop endpoint: errors and plain data get {"code","msg","data","hasmore","page_total"}. */
    public void shop(String tail, Handler handler) {
        add(tail, Style.SHOP, handler);
    }

    /** A YXD endpoint: errors and plain data get {"status","msg","data"}. */
    public void yxd(String tail, Handler handler) {
        add(tail, Style.YXD, handler);
    }

    private void add(String tail, Style style, Handler handler) {
        String key = normalize(tail);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("stub route registered twice: " + tail);
        }
        routes.put(key, new Route(key, style, handler));
    }

    Route find(String path) {
        String p = normalize(path);
        while (true) {
            Route r = routes.get(p);
            if (r != null) {
                return r;
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    static String normalize(String path) {
        String p = path.toLowerCase().replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
