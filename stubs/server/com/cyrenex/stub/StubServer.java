package com.cyrenex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend stand-in (tests only): the app's backend on this machine. HTTPS on 127.0.0.1:443 with
 * the build's self-signed certificate (-Dstub.keystore, -Dstub.password) and plain HTTP on
 * 127.0.0.1:80; the JVM's hosts file (-Djdk.net.hosts.file) sends the app's hosts here and its
 * trust store trusts the certificate (see pom.xml, backend.args). Requests are handled one at a
 * time, so routes need no locking. Every *Routes class in this package is registered.
 */
public final class StubServer {

    private static final String OWNER = "com.cyrenex.stub.owner";
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService executor;

    private StubServer() {
    }

    /**
     * Starts the stand-in unless it runs already (so tests may call it in every @Before). Each
     * Robolectric sandbox loads its own copy of these classes; a copy from another sandbox that
     * still holds the ports is stopped first.
     */
    public static synchronized void start() {
        if (https != null) {
            return;
        }
        Object other = System.getProperties().get(OWNER);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            Router router = new Router();
            registerRoutes(router);
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            bind();
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", exchange -> answer(router, exchange));
                s.setExecutor(executor);
                s.start();
            }
            System.getProperties().put(OWNER, (Runnable) StubServer::stop);
            State.log("listening on 127.0.0.1:443 (https) and 127.0.0.1:80 (http)");
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Takes both ports; while another test run on this machine holds them, waits up to 2 minutes. */
    private static void bind() throws Exception {
        long deadline = System.currentTimeMillis() + 120000;
        boolean waited = false;
        while (true) {
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                return;
            } catch (BindException e) {
                if (https != null) {
                    https.stop(0);
                    https = null;
                }
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                if (!waited) {
                    State.log("ports 443/80 busy (another test run?), waiting");
                    waited = true;
                }
                Thread.sleep(1000);
            }
        }
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
        }
        if (http != null) {
            http.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        https = null;
        http = null;
        executor = null;
        System.getProperties().remove(OWNER);
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("stub.keystore");
        String pass = System.getProperty("stub.password");
        if (file == null || pass == null) {
            throw new IllegalStateException("-Dstub.keystore and -Dstub.password are not set"
                    + " (pom.xml backend.args; build/prepare.sh makes target/stub-server)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Instantiates every class named *Routes in this package (read from the class folder). */
    private static void registerRoutes(Router router) throws Exception {
        String pkg = StubServer.class.getPackage().getName();
        URL dir = StubServer.class.getResource("");
        if (dir == null || !"file".equals(dir.getProtocol())) {
            throw new IllegalStateException("stub routes must be loaded from a class folder: " + dir);
        }
        String[] names = new File(dir.toURI()).list();
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith("Routes.class") && !name.equals("Routes.class") && !name.contains("$")) {
                Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6), true,
                        StubServer.class.getClassLoader());
                ((Routes) c.getDeclaredConstructor().newInstance()).register(router);
            }
        }
    }

    private static void answer(Router router, HttpExchange exchange) {
        int status = 200;
        String text;
        Reply file = null;
        try {
            Req req = new Req(exchange);
            Router.Route route = router.find(req.path);
            if (route == null) {
                status = 404;
                text = Reply.shop(404, "stub: no route for " + req.path, null).with("status", 404).body.toString();
                State.log("NO ROUTE " + req.method + " " + req.host + req.path + " " + req.params);
            } else {
                Reply reply;
                try {
                    checkSign(route, req);
                    reply = toReply(route, route.handler.handle(req));
                } catch (StubError e) {
                    reply = route.style == Router.Style.SHOP
                            ? Reply.shop(e.code, e.getMessage(), null)
                            : Reply.yxd(e.code, e.getMessage(), null);
                }
                text = reply.bytes != null ? reply.contentType + ", " + reply.bytes.length + " bytes"
                        : (reply.raw != null ? reply.raw : reply.body).toString();
                if (reply.bytes != null) {
                    file = reply;
                }
                State.log(req.method + " " + req.host + req.path + " " + req.params
                        + (req.files.isEmpty() ? "" : " files " + req.files.keySet()) + " -> "
                        + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
            }
        } catch (Exception e) {
            status = 500;
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            text = sw.toString();
            State.log("ERROR " + exchange.getRequestURI() + "\n" + text);
        }
        try {
            byte[] bytes = file != null ? file.bytes : text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", file != null ? file.contentType
                    : status == 500 ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            State.log("could not answer " + exchange.getRequestURI() + ": " + e);
        } finally {
            exchange.close();
        }
    }

    private static Reply toReply(Router.Route route, Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        return route.style == Router.Style.SHOP
                ? Reply.shop(200, Reply.OK, result)
                : Reply.yxd(200, Reply.OK, result);
    }

    /**
     * ShopHttpClient signs each request: ns_sign is the MD5 of the signed string (empty) plus
     * ns_time, the device clock corrected by the stored time_diffence. A wrong sign, or a time more
     * than five minutes off this server's clock, answers 401 (the app then refetches server_time,
     * which is open to every clock).
     */
    private static void checkSign(Router.Route route, Req req) throws Exception {
        String sign = req.param("ns_sign");
        if (sign == null || route.tail.equals("shopapi/first/server_time")) {
            return;
        }
        String time = req.param("ns_time", "");
        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        String expected = String.format("%032x", new java.math.BigInteger(1, md5.digest(time.getBytes("UTF-8"))));
        if (!expected.equals(sign) || !time.matches("\\d+") || Math.abs(Long.parseLong(time) - State.now()) > 300) {
            throw new StubError(401, "签名错误");
        }
    }
}
