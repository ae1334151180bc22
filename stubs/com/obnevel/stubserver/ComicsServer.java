/*
 * STAND-IN: the comics server (…/manhuaserver/...) that the app talks to can't be had. This is a small
 * replacement for it: the JDK's HttpServer on a loopback port, reached through the JVM's
 * http.proxyHost / http.proxyPort (the app's hosts are placeholders, so it sees absolute URIs and
 * routes on the path only). Every answer is computed from the data file comics-data.json beside this
 * class and from what the app sent before; pages and covers are plain PNGs it draws itself.
 */
package com.obnevel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ComicsServer {

    /** Host the server writes into the URLs it hands out (pictures, uploads, studio zips). */
    public static final String HOST = "http://img.comics.example";

    /** One request: the path, and the form parameters of the query string and the body. */
    static class Call {
        String path;
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        String range;

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        long getLong(String name, long fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply that is not JSON. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<String, Endpoint>();
    final ComicsData data;
    private HttpServer server;
    private ExecutorService executor;

    public ComicsServer() throws IOException {
        this(new File("stubs/com/obnevel/stubserver/comics-data.json"));
    }

    public ComicsServer(File dataFile) throws IOException {
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        data = new ComicsData(mapper, dataFile);
        new TempEndpoints(this).register();
        new CaobarEndpoints(this).register();
        new SignInEndpoints(this).register();
    }

    void add(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on a free loopback port; returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Call call = read(exchange);
            reply = route(call);
        } catch (Exception e) {
            reply = ComicsData.fail(String.valueOf(e));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json;charset=UTF-8", mapper.writeValueAsBytes(reply));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(raw.body);
        out.close();
    }

    private Object route(Call call) throws Exception {
        String path = call.path.replaceAll("/+", "/");
        int at = path.indexOf("/manhuaserver/");
        String rest = at < 0 ? path : path.substring(at + "/manhuaserver/".length());
        Endpoint endpoint = endpoints.get(rest);
        if (endpoint != null) {
            return endpoint.answer(call);
        }
        if (rest.equals("app/temp/getImageDownloaderClassName") || rest.equals("app/getManhuaProperty")
                || rest.equals("app/getProperty")) {
            // No downloader plugin for any source and no plugin version: the serialized "NULL".
            return new Raw(200, "application/octet-stream", serialized("NULL"));
        }
        if (rest.startsWith("image/")) {
            return image(rest.substring("image/".length()));
        }
        if (rest.startsWith("upload/")) {
            byte[] bytes = data.uploads.get(rest.substring("upload/".length()));
            return bytes == null ? notFound() : new Raw(200, contentType(rest), bytes);
        }
        if (rest.startsWith("studio/")) {
            return studioZip(call, rest.substring("studio/".length()));
        }
        if (path.startsWith("/images/")) {
            return new Raw(200, "image/png", png(60, 60, path.hashCode()));
        }
        if (path.startsWith("/agreement/")) {
            String html = "<html><body><h3>" + data.text("agreement") + "</h3></body></html>";
            return new Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        // Everything else, plugin/imagedownloader-<version>.jar among it: this server has no plugin.
        return notFound();
    }

    static Raw notFound() {
        return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        return name.endsWith(".gif") ? "image/gif" : name.endsWith(".jpg") ? "image/jpeg" : "image/png";
    }

    private static byte[] serialized(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return bytes.toByteArray();
    }

    /** image/cover/<comicId>.png, image/page/<comicId>/<source>/<chapter>/<n>.png, image/user/<id>.png */
    private Object image(String name) {
        String[] parts = name.replace(".png", "").split("/");
        int seed = 0;
        for (int i = 1; i < parts.length; i++) {
            seed = seed * 31 + parts[i].hashCode();
        }
        if (parts[0].equals("page") && parts.length == 5) {
            Map<String, Object> chapter = data.chapter(ComicsData.toInt(parts[1]), decode(parts[2]),
                    ComicsData.toInt(parts[3]));
            int page = ComicsData.toInt(parts[4]);
            if (chapter == null || page < 0 || page >= ComicsData.i(chapter, "pages")) {
                return notFound();
            }
            List<?> wide = (List<?>) chapter.get("widePages");
            boolean isWide = wide != null && wide.contains(page);
            return new Raw(200, "image/png", png(isWide ? 160 : 80, isWide ? 80 : 120, seed));
        }
        return new Raw(200, "image/png", png(60, 80, seed));
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** studio/<comicId>/<chapter>.obnevel: the chapter's pages zipped in order, AES-encrypted. */
    private Object studioZip(Call call, String name) throws Exception {
        String[] parts = name.replace(".obnevel", "").split("/");
        if (parts.length != 2) {
            return notFound();
        }
        byte[] bytes = data.studioZip(ComicsData.toInt(parts[0]), ComicsData.toInt(parts[1]), this);
        if (bytes == null) {
            return notFound();
        }
        // The reader asks for "bytes=<done>-[<end>]": a range is answered 206 with the rest from <done>.
        int from = 0;
        if (call.range != null && call.range.startsWith("bytes=")) {
            from = Math.min(bytes.length, ComicsData.toInt(call.range.substring(6).split("-")[0]));
        }
        byte[] rest = new byte[bytes.length - from];
        System.arraycopy(bytes, from, rest, 0, rest.length);
        return new Raw(call.range != null ? 206 : 200, "application/octet-stream", rest);
    }

    byte[] pagePng(Map<String, Object> comic, String source, int chapter, int page) {
        Object answer = image("page/" + ComicsData.i(comic, "id") + "/" + source + "/" + chapter + "/" + page + ".png");
        return answer instanceof Raw ? ((Raw) answer).body : new byte[0];
    }

    /** A plain one-colour PNG (RGB, 8 bit); the colour follows the seed. */
    static byte[] png(int width, int height, int seed) {
        int color = 0x404040 + (int) ((seed * 2654435761L) & 0x7f7f7f);
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (color >> 16);
                raw[row + 2 + x * 3] = (byte) (color >> 8);
                raw[row + 3 + x * 3] = (byte) color;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1), 0, 7);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) (value >>> 24);
        bytes[at + 1] = (byte) (value >>> 16);
        bytes[at + 2] = (byte) (value >>> 8);
        bytes[at + 3] = (byte) value;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] length = new byte[4];
        putInt(length, 0, content.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(typeBytes, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        URI uri = exchange.getRequestURI();
        call.path = uri.getPath() == null ? "/" : uri.getPath();
        call.range = exchange.getRequestHeaders().getFirst("Range");
        parseForm(uri.getRawQuery(), call.params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            body.write(buffer, 0, count);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
            parseMultipart(body.toByteArray(), boundary.replace("\"", ""), call);
        } else if (body.size() > 0) {
            parseForm(body.toString("UTF-8"), call.params);
        }
        return call;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                call.files.put(name, content);
                call.params.put(name + ".filename", fileName);
            } else if (name != null) {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
