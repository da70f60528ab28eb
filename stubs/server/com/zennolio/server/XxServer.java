/*
 * Stand-in for the publisher's server, test scope only (stubs/server is a test source root; the app never
 * contains it). A JDK HTTPS server on this machine that the SDK reaches as
 * https://face.xx.test:PORT/api/index.php?c=..&a=.. once the meta-data XINXIN_DOMAIN is domain() = "xx.test:PORT"
 * (surefire's argLine maps the name through stubs/server/hosts and trusts target/xx.p12, the key store the build
 * makes and this server serves). It keeps accounts, sessions, orders and every request in memory and answers from
 * what the requests bring.
 *
 * Envelope (the same as the SDK's XxHttpUtils): every answer is one JSON object holding the bean's fields and
 *   "ret": 1 success; -100002 anti-addiction ("sm"), the bean's is_sm_pop, sm_buttons and sm_message say what to
 *   show; any other value a refusal, "msg" giving the reason. A request no endpoint takes gets HTTP 404.
 *
 * Adding endpoints: write a class named <Something>Handlers in this package, in a file of its own, implementing
 * XxServer.Handlers. Its register(server) calls server.on(key, endpoint) once per endpoint; the key is the query's
 * c and a and the form's "do" (or "op") value: "Sdk/base login", "Order/getOrder get_oi", "Role/submit" (no do/op).
 * The endpoint gets the Call (its parameters, the domain it was reached as) and returns the answer's fields,
 * built with ok(..) or refuse(..). The server registers every *Handlers class of this package when it starts and
 * again on reset(), on new instances, so what a Handlers class keeps in its own fields starts anew too.
 *
 * For tests only: reset() (all back to the start), override(key, name, value, ...) (fields put over that
 * endpoint's answers, maps merged into maps; e.g. override("Sdk/base update", "gamenotice", 0): no agreement),
 * calls and last(key) (what arrived). Each answered request is printed as "server c/a do=.. -> ret".
 */
package com.zennolio.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class XxServer {

    public interface Handlers {
        void register(XxServer server);
    }

    public interface Endpoint {
        Map<String, Object> answer(Call call) throws Exception;
    }

    /** One request: its key, its parameters (query and form), the domain it was reached as, and the ret it got. */
    public static class Call {
        public final String key;
        public final Map<String, String> params;
        public final String domain;
        public volatile int ret;

        Call(String key, Map<String, String> params, String domain) {
            this.key = key;
            this.params = params;
            this.domain = domain;
        }

        /** The parameter, "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public static class Account {
        public final int uid;
        public final String uname;
        /** MD5 of the password, hex. */
        public final String password;
        public volatile String sessionid;

        public Account(int uid, String uname, String password) {
            this.uid = uid;
            this.uname = uname;
            this.password = password;
        }
    }

    private static final Gson GSON = new Gson();
    private static XxServer instance;

    private final HttpsServer https;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> overrides = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final List<Call> orders = new CopyOnWriteArrayList<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();

    /** The one server of this JVM, started on first use. */
    public static synchronized XxServer get() {
        if (instance == null) {
            try {
                instance = new XxServer();
            } catch (Exception e) {
                throw new IllegalStateException("the server stand-in does not start", e);
            }
        }
        return instance;
    }

    private XxServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/api/index.php", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        reset();
        https.start();
    }

    /** What XINXIN_DOMAIN must be for the SDK to reach this server. */
    public String domain() {
        return "xx.test:" + https.getAddress().getPort();
    }

    public synchronized void reset() {
        endpoints.clear();
        overrides.clear();
        accounts.clear();
        orders.clear();
        calls.clear();
        counter.set(0);
        try {
            File dir = new File(XxServer.class.getResource("XxServer.class").toURI()).getParentFile();
            String[] names = dir.list();
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith("Handlers.class") && !name.contains("$")) {
                    String className = XxServer.class.getPackage().getName() + "." + name.substring(0, name.length() - 6);
                    ((Handlers) Class.forName(className, true, XxServer.class.getClassLoader()).newInstance()).register(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the server's handlers do not load", e);
        }
    }

    public void on(String key, Endpoint endpoint) {
        if (endpoints.put(key, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + key);
        }
    }

    public void override(String key, Object... namesAndValues) {
        Map<String, Object> fields = overrides.get(key);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            overrides.put(key, fields);
        }
        merge(fields, map(namesAndValues));
    }

    /** The last request with that key, null when none came. */
    public Call last(String key) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).key.equals(key)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** 1, 2, 3, ... from the start or the last reset, shared by all ids that count up. */
    public int next() {
        return counter.incrementAndGet();
    }

    public static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, Object> ok(Object... namesAndValues) {
        Map<String, Object> answer = map("ret", 1, "msg", "ok");
        answer.putAll(map(namesAndValues));
        return answer;
    }

    public static Map<String, Object> refuse(int ret, String msg) {
        return map("ret", ret, "msg", msg);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object old = into.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void parse(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int read; (read = in.read(buffer)) != -1; ) {
            form.write(buffer, 0, read);
        }
        parse(form.toString("UTF-8"), params);
        String opName = params.containsKey("do") ? "do" : params.containsKey("op") ? "op" : null;
        String path = params.get("c") + "/" + params.get("a");
        String key = opName == null ? path : path + " " + params.get(opName);
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        Call call = new Call(key, params, host.startsWith("face.") ? host.substring(5) : host);
        Endpoint endpoint = endpoints.get(key);
        int status = 200;
        byte[] body;
        if (endpoint == null) {
            status = 404;
            call.ret = 404;
            body = ("no endpoint " + key).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> answer;
            try {
                answer = endpoint.answer(call);
            } catch (Exception e) {
                answer = refuse(-1, e.toString());
            }
            Map<String, Object> fields = overrides.get(key);
            if (fields != null) {
                merge(answer, fields);
            }
            call.ret = ((Number) answer.get("ret")).intValue();
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        calls.add(call);
        System.out.println("server " + path + (opName == null ? "" : " " + opName + "=" + params.get(opName)) + " -> " + call.ret);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
