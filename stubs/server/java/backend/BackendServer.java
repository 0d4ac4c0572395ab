package backend;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in for the app's backend, not the real thing: a small working replacement of the server the app
 * talks to, written from the app's callers and parsers (../shared/notes/server-api.md). In-memory state,
 * catalogue content from stubs/server/seed.json, read at start.
 *
 * It listens on the address that the hosts-file setting gives "app.example" (every host name the app calls is
 * mapped there by stubs/hosts), on 80 (http) and 443 (https, keystore from -Dserver.keystore, JKS,
 * password changeit). It routes on the path /api/&lt;Name&gt; (case-insensitive) and ignores the host; any other
 * path is a file: an upload it holds, or a small file it makes from the name (image, zip/apk, text), served
 * with Content-Length and Range. It reads HTTP/1.1 itself, since the app sends request-targets that
 * java.net.URI rejects (raw {'...'} in GameDown's query). Signatures (Sign, Content-Serial) are not checked.
 * The seed's "files" (the COC formation layouts) are held as uploads are.
 *
 * Alone: stubs/server/run.sh. In a test: BackendServer.start() / stop() (one server per JVM).
 */
public final class BackendServer {

    private static final String KEY = "backend.server.stop";

    final Backend mBackend;
    private final List<ServerSocket> mSockets = new ArrayList<>();
    private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private BackendServer() throws IOException {
        mBackend = new Backend(System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    /**
     * Starts the server once per JVM; later calls do nothing. The running server is known by a stop hook in the
     * system properties, so that classes loaded twice (Robolectric's class loader and the plain one) share it.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        BackendServer s = new BackendServer();
        InetAddress addr = InetAddress.getByName("app.example");
        // Looks every name of the hosts file up once, into the JVM's address cache: the app's Volley queue
        // interrupts its threads (stop/start on each request), and an interrupted thread cannot read that file.
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(hosts))) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < f.length; i++) {
                    InetAddress.getByName(f[i]);
                }
            }
        }
        s.listen(new ServerSocket(), addr, 80);
        String ks = System.getProperty("server.keystore", "target/server.jks");
        if (new java.io.File(ks).isFile()) {
            KeyStore store = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            s.listen(ctx.getServerSocketFactory().createServerSocket(), addr, 443);
        } else {
            log("no keystore at " + ks + ": https is off");
        }
        System.getProperties().put(KEY, (Runnable) s::close);
        log("listening on " + addr.getHostAddress() + ":80 and :443");
    }

    /** Stops the server if it runs; its state goes with it. */
    public static synchronized void stop() {
        Object hook = System.getProperties().remove(KEY);
        if (hook != null) {
            ((Runnable) hook).run();
        }
    }

    private void close() {
        for (ServerSocket ss : mSockets) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
        mPool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    static void log(String msg) {
        System.out.println("[server] " + msg);
    }

    private void listen(ServerSocket ss, InetAddress addr, int port) throws IOException {
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(addr, port));
        mSockets.add(ss);
        mPool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket c = ss.accept();
                    mPool.execute(() -> serve(c));
                } catch (Exception e) {
                    if (!ss.isClosed()) {
                        log("accept: " + e);
                    }
                }
            }
        });
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                int a = line.indexOf(' '), b = line.lastIndexOf(' ');
                if (a < 0 || b <= a) {
                    return;
                }
                String method = line.substring(0, a), target = line.substring(a + 1, b);
                Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                String hl;
                while ((hl = readLine(in)) != null && !hl.isEmpty()) {
                    int k = hl.indexOf(':');
                    if (k > 0) {
                        h.put(hl.substring(0, k).trim(), hl.substring(k + 1).trim());
                    }
                }
                int len = Integer.parseInt(h.getOrDefault("Content-Length", "0"));
                byte[] body = in.readNBytes(len);
                respond(out, method, target, h, new String(body, StandardCharsets.UTF_8));
                out.flush();
                if ("close".equalsIgnoreCase(h.get("Connection")) || line.endsWith("1.0")) {
                    return;
                }
            }
        } catch (Exception e) {
            // a client that hangs up ends its connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') {
            b.write(ch);
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.UTF_8).replaceAll("\r$", "");
    }

    private void respond(OutputStream out, String method, String target, Map<String, String> h, String body)
            throws IOException {
        if (target.matches("(?i)https?://.*")) {
            target = target.replaceFirst("(?i)https?://[^/]*", "");
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (path.regionMatches(true, 0, "/api/", 0, 5)) {
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseQuery(q < 0 ? "" : target.substring(q + 1), p);
            if (h.getOrDefault("Content-Type", "").contains("form-urlencoded")) {
                parseQuery(body, p);
            }
            String name = path.substring(5).replaceAll("/+$", "");
            byte[] json = Backend.toJson(mBackend.call(name, p)).getBytes(StandardCharsets.UTF_8);
            write(out, method, 200, "application/json; charset=utf-8", json, null);
            return;
        }
        String file = decode(path);
        byte[] data = mBackend.mBlobs.get(file);
        if (data == null) {
            data = make(file);
        }
        String type = file.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)") ? "image/" + ext(file)
                : file.matches("(?i).*\\.(zip|apk|jar)") ? "application/octet-stream" : "text/plain; charset=utf-8";
        String range = h.get("Range");
        if (range != null && range.matches("(?i)\\s*bytes\\s*=\\s*\\d*-\\d*\\s*")) {
            String[] r = range.replaceAll("[^0-9-]", "").split("-", -1);
            long from = r[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
            long to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(r[1]));
            if (from >= data.length || from > to) {
                write(out, method, 416, type, new byte[0], "bytes */" + data.length);
            } else {
                byte[] part = java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1);
                write(out, method, 206, type, part, "bytes " + from + "-" + to + "/" + data.length);
            }
            return;
        }
        write(out, method, 200, type, data, null);
    }

    private static void write(OutputStream out, String method, int code, String type, byte[] data, String range)
            throws IOException {
        String reason = code == 200 ? "OK" : code == 206 ? "Partial Content" : "Range Not Satisfiable";
        StringBuilder sb = new StringBuilder("HTTP/1.1 " + code + " " + reason + "\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(data.length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (range != null) {
            sb.append("Content-Range: ").append(range).append("\r\n");
        }
        out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equalsIgnoreCase(method)) {
            out.write(data);
        }
    }

    /** Lenient: raw or percent-encoded, "null" and empty values give way to a later real value. */
    static void parseQuery(String q, Map<String, String> into) {
        for (String part : q.split("&")) {
            int e = part.indexOf('=');
            if (part.isEmpty() || e == 0) {
                continue;
            }
            String k = decode(e < 0 ? part : part.substring(0, e)).trim(), v = e < 0 ? "" : decode(part.substring(e + 1));
            String old = into.get(k);
            if (old == null || old.isEmpty() || old.equals("null")) {
                into.put(k, v);
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void entry(ZipOutputStream z, String name, String text) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    private static String ext(String name) {
        int d = name.lastIndexOf('.');
        return d < 0 ? "" : name.substring(d + 1).toLowerCase();
    }

    /**
     * The small file the server makes for a path: a one-colour image, a zip (a text, and in a script package its
     * compiled .lc), or a text.
     */
    static byte[] make(String path) throws IOException {
        String ext = ext(path), base = path.substring(path.lastIndexOf('/') + 1);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (ext.matches("png|jpe?g|gif|webp|bmp")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 96; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(img, ext.startsWith("jp") ? "jpg" : "png", b);
        } else if (ext.matches("zip|apk|jar")) {
            String name = base.replaceAll("\\.\\w+$", "");
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                entry(z, name + ".txt", "-- " + path + "\n");
                if (path.matches("/files/(script|coc)/.*")) { // a script package: its compiled script
                    entry(z, name + ".lc", "-- compiled " + path + "\n");
                }
                if (path.startsWith("/files/script/")) { // a post's script also has its settings form
                    entry(z, name + ".ui", "{\"UI_main\":{\"TextView\":{\"text\":\"" + name
                            + "\"},\"EditText\":{\"name\":\"times\",\"text\":\"10\",\"number\":true}}}");
                }
            }
        } else {
            b.write(("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }
}
