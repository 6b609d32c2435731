/*
 * Answers a mobile app's HTTP traffic from the JSON data file. A single FleetData, built once from
 * that file, is shared by the app's API (FleetApi), the device command service, the SOAP service,
 * the photo endpoint and the directions endpoint. start must run first: it binds the API port and
 * stores it in that data. listen and listenHttps then add more listeners, and all of them route to
 * one handle method, on one daemon thread pool. handle picks a branch by path suffix, logs the
 * action or path to a synchronized list, and turns any exception into a 500 reply. moveVehicle
 * changes the shared data in place, so API replies after the call report the new position.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the fleet-tracking server the app talks to (the real one commands the vehicles'
 * devices and is not reachable here). Answers from a JSON data file (data.json) and the request:
 * <ul>
 * <li>POST /mobileapi: the app's API, one action per request (FleetApi);</li>
 * <li>POST /command: the device command service (the app calls it on port 2131);</li>
 * <li>POST /WebService.asmx: the SOAP Submit*Command service (port 81, or 80);</li>
 * <li>GET /jsp/showimage.jsp?imageId=: a driver photo (PNG);</li>
 * <li>GET /maps/api/directions/json: a straight route between origin and destination (the
 * directions service, reached over HTTPS on 443 with the stand-in certificate).</li>
 * </ul>
 * Every listener answers every path. Host names reach it through stubs/hosts
 * (-Djdk.net.hosts.file).
 */
public final class FleetServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final FleetData data;
    private final FleetApi api;
    private final Path dataFile;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "fleet-server");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private FleetServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.data = new FleetData(dataFile);
        this.api = new FleetApi(data);
    }

    /**
     * Starts the server on port (0 picks a free one) with the data of dataFile. SERVERURL of the
     * server lookup answers carries this port.
     */
    public static FleetServer start(int port, Path dataFile) throws IOException {
        FleetServer server = new FleetServer(dataFile);
        HttpServer http = server.bind(HttpServer.create(new InetSocketAddress(port), 0));
        server.data.mainPort = http.getAddress().getPort();
        return server;
    }

    /** Adds a plain HTTP listener (e.g. 2131 for the command service, 81 for SOAP). */
    public FleetServer listen(int port) throws IOException {
        bind(HttpServer.create(new InetSocketAddress(port), 0));
        return this;
    }

    /** Adds an HTTPS listener with the stand-in certificate named in the data's settings.tls. */
    public FleetServer listenHttps(int port) throws IOException {
        try {
            JsonObject tls = data.settings.getAsJsonObject("tls");
            char[] password = FleetData.str(tls, "password").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStoreFile())) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            bind(https);
            return this;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The stand-in certificate's key store (also usable as a trust store by clients). */
    public Path keyStoreFile() {
        return dataFile.toAbsolutePath().getParent().resolve(FleetData.str(data.settings.getAsJsonObject("tls"), "keyStore"));
    }

    /** An SSL context that trusts the stand-in certificate (for HTTPS clients in tests). */
    public SSLContext clientContext() throws Exception {
        char[] password = FleetData.str(data.settings.getAsJsonObject("tls"), "password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile())) {
            keyStore.load(in, password);
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    /** The port of the app's API. */
    public int port() {
        return data.mainPort;
    }

    /** The base URL the app should use for this server, e.g. http://www.fleet-portal.example:8089/. */
    public String baseUrl() {
        return "http://" + data.setting("serverHost") + ":" + data.mainPort + "/";
    }

    /** What was asked so far, one entry per request: the action, or the path for other requests. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * A new fix of the vehicle's device: it now stands at lat, lon (its current position in the
     * data), e.g. a parked vehicle that is driven off.
     */
    public void moveVehicle(String id, double lat, double lon) {
        JsonObject current = data.vehicle(id).getAsJsonObject("current");
        current.addProperty("lat", lat);
        current.addProperty("lon", lon);
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
        executor.shutdownNow();
    }

    private HttpServer bind(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
        return server;
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = fields(exchange);
            if (path.endsWith("/mobileapi")) {
                requests.add(fields.get("action"));
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(api.handle(fields)));
            } else if (path.endsWith("/command")) {
                requests.add(path);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(command(fields.get("command"))));
            } else if (path.toLowerCase(Locale.ENGLISH).endsWith("/webservice.asmx")) {
                requests.add(path);
                soap(exchange);
            } else if (path.endsWith("/jsp/showimage.jsp")) {
                requests.add(path);
                image(exchange, fields.get("imageId"));
            } else if (path.endsWith("/maps/api/directions/json")) {
                requests.add(path);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(directions(fields)));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The query fields, and the form fields of a form post. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
        }
        return fields;
    }

    private static void parse(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            String name = URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8");
            fields.put(name, at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the device command service ----

    /** "imei,I|S,On|Off,M,userId": "ok" when applied, else "fail" (the data's words). */
    private String command(String command) {
        String[] parts = command == null ? new String[0] : command.split(",");
        boolean applied = parts.length >= 3
                && api.command(data.vehicleByImei(parts[0].trim()), parts[1].trim(), parts[2].trim(), parts.length > 4 ? parts[4].trim() : "");
        return data.message(applied ? "commandOk" : "commandFail");
    }

    // ---- SOAP ----

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        Element body = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
        Element call = firstElement(body);
        String method = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) params.put(node.getLocalName(), node.getTextContent().trim());
        }
        JsonObject vehicle = data.vehicle(params.get("vehicleid"));
        if (vehicle == null) vehicle = data.vehicleByImei(params.get("imeino"));
        String type = method.toLowerCase(Locale.ENGLISH).contains("immobilize") ? "I" : "S";
        String result = api.command(vehicle, type, params.get("action"), params.get("actionby"))
                ? String.format(data.message("commandAccepted"), params.get("action"), FleetData.str(vehicle, "number"))
                : data.message("commandRejected");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + escape(result) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml);
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) return (Element) node;
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- driver photo ----

    /** A 64 x 64 PNG for an image id of the data (a head and shoulders in a colour of the id). */
    private void image(HttpExchange exchange, String imageId) throws IOException {
        boolean known = false;
        for (JsonElement id : data.array("images")) known |= id.getAsString().equals(imageId);
        if (!known) {
            send(exchange, 404, "text/plain", "no image " + imageId);
            return;
        }
        int size = 64;
        int hash = imageId.hashCode() * 0x9E3779B1;
        int background = 0x404040 | (hash & 0x7F7F7F);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double head = Math.hypot(x - 32, y - 24);
                double body = Math.hypot((x - 32) / 1.4, y - 64);
                pixels[y * size + x] = head < 12 || body < 20 ? 0xF0F0F0 : background;
            }
        }
        send(exchange, 200, "image/png", png(size, size, pixels));
    }

    static byte[] png(int width, int height, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int pixel = rgb[y * width + x];
                raw.write(pixel >> 16 & 0xFF);
                raw.write(pixel >> 8 & 0xFF);
                raw.write(pixel & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        writeInt(out, content.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }

    // ---- directions ----

    /** A straight route: the two points, their great-circle distance, the time at routeSpeedKmh. */
    private JsonObject directions(Map<String, String> fields) {
        String[] origin = fields.getOrDefault("origin", "").split(",");
        String[] destination = fields.getOrDefault("destination", "").split(",");
        JsonObject reply = new JsonObject();
        // Only numeric "lat,lon" pairs work here, although the public directions service also
        // takes addresses and place names. An origin with no single comma, such as "Paris", gives
        // INVALID_REQUEST. One with exactly one comma, such as "Paris,France", splits into two
        // parts, fails in parseDouble, and handle answers it with 500 rather than a directions
        // status.
        if (origin.length != 2 || destination.length != 2) {
            reply.addProperty("status", "INVALID_REQUEST");
            reply.add("routes", new JsonArray());
            return reply;
        }
        double lat1 = Double.parseDouble(origin[0]);
        double lon1 = Double.parseDouble(origin[1]);
        double lat2 = Double.parseDouble(destination[0]);
        double lon2 = Double.parseDouble(destination[1]);
        double km = FleetData.distanceKm(lat1, lon1, lat2, lon2);
        double speed = FleetData.number(data.settings, "routeSpeedKmh", 40);
        long seconds = Math.round(km / speed * 3600);

        JsonObject distance = new JsonObject();
        distance.addProperty("text", String.format(Locale.US, "%.1f km", km));
        distance.addProperty("value", Math.round(km * 1000));
        JsonObject duration = new JsonObject();
        // The public service writes a singular "1 hour", while this code always writes "hours".
        // For example, 3900 seconds gives "1 hours 5 mins". Anything under an hour gives at least
        // "1 mins", so 20 seconds also reads "1 mins".
        duration.addProperty("text", seconds < 3600 ? Math.max(1, seconds / 60) + " mins"
                : seconds / 3600 + " hours " + (seconds / 60) % 60 + " mins");
        duration.addProperty("value", seconds);
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        leg.add("duration", duration);
        leg.addProperty("start_address", data.placeNear(lat1, lon1));
        leg.addProperty("end_address", data.placeNear(lat2, lon2));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(new double[][]{{lat1, lon1}, {lat2, lon2}}));
        JsonObject route = new JsonObject();
        route.add("overview_polyline", polyline);
        route.add("legs", legs);
        route.addProperty("summary", data.placeNear(lat1, lon1) + " - " + data.placeNear(lat2, lon2));
        JsonArray routes = new JsonArray();
        routes.add(route);
        reply.addProperty("status", "OK");
        reply.add("routes", routes);
        return reply;
    }

    /** The encoded polyline format of the directions service. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lon = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    // ---- command line ----

    /**
     * java stubs.server.FleetServer [data.json] [port] [extra port ...]: the API on port (default
     * the data's settings.mainPort), plus a plain listener on each extra port, or an HTTPS one
     * for "https:PORT" (e.g. 2131 81 https:443).
     */
    public static void main(String[] args) throws Exception {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1])
                : FleetData.integer(new FleetData(dataFile).settings, "mainPort", 8089);
        FleetServer server = start(port, dataFile);
        for (int i = 2; i < args.length; i++) {
            if (args[i].startsWith("https:")) server.listenHttps(Integer.parseInt(args[i].substring(6)));
            else server.listen(Integer.parseInt(args[i]));
        }
        System.out.println("fleet server stand-in: " + server.baseUrl() + " (data " + dataFile + ")");
        Thread.currentThread().join();
    }
}
