// Stand-in for the outside hosts the app names, which can't be reached here. HTTP on 127.0.0.1:80 and
// HTTPS on 127.0.0.1:443; stubs/hosts points the names at it:
// - moreapps.example: the more-apps catalog and its icons, files under stubs/server/moreapps.example;
// - maps.googleapis.com: reverse geocoding over HTTPS only, the nearest place in stubs/server/places.tsv
//   within 5 km; its key and self-signed certificate are in stubs/server/standin.p12 (password "standin"),
//   which the tests' JVM takes as its trust store;
// - www.google.com: the online check, 200 on "/".
// Start by hand from the project root (as root, for ports 80 and 443): java stubs/server/standin/StandInServer.java
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    private static final double NEAR_KM = 5;
    private static final Path ROOT = Paths.get("stubs", "server");
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    private final HttpServer http;
    private final HttpsServer https;

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start();
    }

    public static StandInServer start() throws IOException, GeneralSecurityException {
        return new StandInServer();
    }

    private StandInServer() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ROOT.resolve("standin.p12"))) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StandInServer::handle);
            server.start();
        }
    }

    public void stop(int delay) {
        http.stop(delay);
        https.stop(delay);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Path file = ROOT.resolve(host + path);
        if (host.equals("moreapps.example") && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else if (host.equals("maps.googleapis.com") && exchange instanceof HttpsExchange && path.equals("/maps/api/geocode/json")) {
            send(exchange, 200, geocode(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("www.google.com") && path.equals("/")) {
            send(exchange, 200, new byte[0]);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** Answers latlng=LAT,LON with the nearest listed place within NEAR_KM, or no results. */
    private static String geocode(String query) throws IOException {
        // Reads only latlng and ignores the key and every other parameter, while the real
        // Geocoding API answers REQUEST_DENIED without a valid key. Each answer here has at most
        // one result, holding only formatted_address. Real results also carry address_components,
        // geometry, place_id and types.
        String[] latLon = query.replaceFirst(".*latlng=([^&]*).*", "$1").split(",");
        double lat = Double.parseDouble(latLon[0]);
        double lon = Double.parseDouble(latLon[1]);
        String nearest = null;
        double nearestKm = NEAR_KM;
        for (String line : Files.readAllLines(ROOT.resolve("places.tsv"))) {
            String[] place = line.split("\t");
            if (line.startsWith("#") || place.length < 3) {
                continue;
            }
            double km = distanceKm(lat, lon, Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            if (km <= nearestKm) {
                nearest = place[0];
                nearestKm = km;
            }
        }
        if (nearest == null) {
            return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
        }
        String address = nearest.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + address + "\"}]}";
    }

    /** Great-circle distance (haversine) on a sphere of the earth's mean radius. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
