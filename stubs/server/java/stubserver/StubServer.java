package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend server, which cannot be had here. Listens on this machine's
 * loopback address, ports 666 and 801 over TLS (the ...asmx methods, UploadImage, images) and 13679
 * (the web pages, AppConfig.htmlurl's default); stubs/hosts points every backend host name of the app
 * here. The TLS key is the one entry of the JVM's trust store (javax.net.ssl.trustStore, which the
 * build generates), so the app's clients trust exactly this server.
 * Routes on the last path segment, so every host and path form the app uses is answered. A method
 * takes form field "json" (POST body or GET query) and answers the bare envelope
 * {"status","message","code","data"}: "0" on success, "1" with a message when refused.
 * Tests start it in-process with {@link #start()}; {@link #main} runs it by hand.
 */
public class StubServer implements HttpHandler {

    static final int[] PORTS = {666, 801, 13679};
    /** The web pages' port, served in plain HTTP; the others use TLS. */
    static final int PAGES_PORT = 13679;
    private static StubServer instance;
    /** System property naming the instance the ports are handled by. */
    static final String OWNER = StubServer.class.getName() + ".owner";

    final Backend backend = new Backend();
    volatile boolean down;

    /**
     * Starts the stand-in once per JVM and answers the running instance. The ports are bound once;
     * when this class is loaded again (another Robolectric sandbox), the instance last started takes them over.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer server = new StubServer();
            server.backend.reset();
            // The list is kept in the system properties rather than in a static field, because
            // each sandbox's copy of this class has its own statics, while the JVM's properties
            // are shared by all of them.
            List<HttpServer> running = (List<HttpServer>) System.getProperties().get(StubServer.class.getName());
            if (running == null) {
                running = new ArrayList<HttpServer>();
                try {
                    // Small TLS records would otherwise wait for delayed acknowledgements.
                    System.setProperty("sun.net.httpserver.nodelay", "true");
                    SSLContext tls = tlsContext();
                    for (int port : PORTS) {
                        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
                        HttpServer http;
                        if (port == PAGES_PORT) {
                            http = HttpServer.create(address, 0);
                        } else {
                            HttpsServer https = HttpsServer.create(address, 0);
                            https.setHttpsConfigurator(new HttpsConfigurator(tls));
                            http = https;
                        }
                        http.createContext("/", server);
                        http.start();
                        running.add(http);
                    }
                } catch (IOException | GeneralSecurityException e) {
                    throw new IllegalStateException("stand-in backend cannot listen", e);
                }
                System.getProperties().put(StubServer.class.getName(), running);
            } else {
                for (HttpServer http : running) {
                    http.removeContext("/");
                    http.createContext("/", server);
                }
            }
            instance = server;
        } else if (System.getProperties().get(OWNER) != instance) {
            // Another sandbox's instance took the ports over since: this one takes them back.
            for (HttpServer http : (List<HttpServer>) System.getProperties().get(StubServer.class.getName())) {
                http.removeContext("/");
                http.createContext("/", instance);
            }
        }
        System.getProperties().put(OWNER, instance);
        return instance;
    }

    /** The server side of TLS, keyed with the trust store's entry. */
    static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public static StubServer get() {
        return instance;
    }

    /** Returns the state to the seed data (captchas and uploads are dropped too). */
    public void reset() {
        backend.reset();
        down = false;
    }

    /** While down, every request fails with HTTP 503, as when the backend cannot be reached. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The last captcha GetCaptcha sent to this phone, or null. */
    public String captcha(String phone) {
        synchronized (backend) {
            String[] c = backend.captchas.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** Sets a user's ud_property (0 = normal user; other values may scan QR codes). */
    public void setUserProperty(int userid, int property) {
        synchronized (backend) {
            backend.user(userid).put("ud_property", property);
        }
    }

    /** Sets what GetVersion answers; a null number makes it answer no version at all. */
    public void setVersion(String number, String url, String description, int isforce) {
        synchronized (backend) {
            JSONObject v = null;
            if (number != null) {
                v = new JSONObject();
                v.put("vn_number", number);
                v.put("vn_url", url);
                v.put("vn_description", description);
                v.put("vn_isforce", isforce);
            }
            backend.db.put("version", v);
        }
    }

    /** Adds an unused goods pickup code for a user, as an exchange would, and answers the code. */
    public String addQrCode(int userid, int goodid, int number) {
        synchronized (backend) {
            JSONObject goods = backend.find("goods", "gi_id", goodid);
            return backend.goodsRecord(backend.user(userid).get("ud_userid"), goods, number, "1").getString("ger_qrcode");
        }
    }

    /** Copies of a table's rows (e.g. "feedback", "signins", "records"), for a test to check. */
    public List<JSONObject> rows(String table) {
        synchronized (backend) {
            List<JSONObject> copy = new ArrayList<JSONObject>();
            for (JSONObject row : backend.table(table)) {
                copy.add(row.clone());
            }
            return copy;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, "text/plain; charset=utf-8", "unreachable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = new HashMap<String, String>();
            parse(ex.getRequestURI().getRawQuery(), params);
            // The body is parsed after the query, so a body field replaces a query field of the
            // same name. The keys inside "json" are then merged over both, so a form field "a"
            // gives way to a key "a" inside json.
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            if (path.startsWith("/images/")) {
                byte[] bytes = backend.uploaded(name);
                boolean jpeg = bytes != null && (name.endsWith(".jpg") || name.endsWith(".jpeg"));
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", bytes != null ? bytes : png(name));
                return;
            }
            if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in file " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject q = new JSONObject();
            q.putAll(params);
            JSONObject envelope = new JSONObject();
            try {
                if (params.containsKey("json")) {
                    q.putAll(JSON.parseObject(params.get("json")));
                }
                Object data = backend.call(name, q);
                if (data == Backend.UNKNOWN) {
                    String html = Pages.page(backend, name, params);
                    send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                            (html == null ? "Not found: " + path : html).getBytes(StandardCharsets.UTF_8));
                    System.out.println("[stubserver] page " + path + (html == null ? " -> 404" : ""));
                    return;
                }
                envelope.put("status", "0");
                envelope.put("message", "");
                envelope.put("code", 0);
                envelope.put("data", data);
            } catch (Backend.Refused e) {
                envelope.put("status", "1");
                envelope.put("message", e.getMessage());
                envelope.put("code", 1);
                envelope.put("data", null);
            } catch (com.alibaba.fastjson.JSONException e) {
                envelope.put("status", "1");
                envelope.put("message", "数据格式错误");
                envelope.put("code", 1);
                envelope.put("data", null);
            }
            System.out.println("[stubserver] " + name + " -> " + envelope.getString("status")
                    + ("1".equals(envelope.getString("status")) ? " " + envelope.getString("message") : ""));
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Adds the fields of a form-encoded text (query or body) to params. */
    static void parse(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // Requiring eq > 0 skips pairs with no '=' or an empty name, such as "x" or "=1".
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small PNG in a colour taken from the name, for every image the stand-in names. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 16 bits of the name's hash, so a given name always gets the
        // same colour.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Runs the stand-in by hand (as root: ports below 1024) until the process is stopped, given the
     * javax.net.ssl.trustStore properties of the pom's Surefire argLine.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stubserver] listening on ports 666, 801 and 13679");
        Thread.currentThread().join();
    }
}
