/*
 * Stands in for the app's API server (categories subscription, validation and dashboard), which can't be had here.
 * It serves the calls the app's Client makes, keeps its state in memory and listens on loopback (127.0.0.1) only.
 */
package apiserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves each HTTP request by routing its method and first two path segments to answer, which
 * holds every in-memory map under the object's lock; a third segment, URL-decoded, names a message
 * key. A login posts to authorize, which returns a pre-auth token and logs a six-digit PIN. A
 * codevalidation query carrying that PIN marks the token, and exchange trades a marked token for
 * an access token, removing the pre-auth entry; authorizealias hands out an access token at once.
 * A packet posted with an access token becomes a key when validated, expiring its hours later by a
 * clock that advance can shift. Each key read checks the recipients, then expiry, revocation and
 * read-once, counting alerts and warnings. A Fail sets the status and message; any other runtime
 * exception answers 400.
 */
public class ApiServer {
    private static final String AUTH = "error.invalid_authentication";
    private static final String UNKNOWN = "Unknown message.";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, PreAuth> preAuths = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Key> packets = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private long shift;
    private int lastId;

    private static class PreAuth {
        String user, pin;
        boolean validated;
    }

    private static class Key {
        String sender, key;
        List<Object> recipients;
        double hours;
        long expiry;
        boolean dor, read, revoked;
        int id, accesses, warnings, alerts;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public synchronized void advance(long seconds) {
        shift += seconds;
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + shift;
    }

    private void exchange(HttpExchange x) throws IOException {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        int code = 200;
        String answer;
        try {
            answer = answer(x.getRequestMethod(), x.getRequestURI().getRawPath(), x.getRequestURI().getRawQuery(), bearer, body);
        } catch (Fail f) {
            code = f.code;
            answer = f.getMessage();
        } catch (RuntimeException e) {
            code = 400;
            answer = "Invalid request.";
        }
        byte[] bytes = answer.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    private synchronized String answer(String method, String path, String query, String bearer, String body) {
        String[] part = path.split("/", 4);
        String token = part.length > 3 ? URLDecoder.decode(part[3], UTF_8) : null;
        switch (method + " " + (part.length > 2 ? part[1] + "/" + part[2] : path)) {
            case "POST subscription/authorize": {
                PreAuth p = new PreAuth();
                p.user = (String) json(body).get("user");
                p.pin = String.format("%06d", random.nextInt(1_000_000));
                String t = token();
                preAuths.put(t, p);
                String line = "PIN for " + p.user + ": " + p.pin;
                log.add(line);
                System.out.println(line);
                return t;
            }
            case "GET subscription/codevalidation": {
                PreAuth p = preAuths.get(bearer);
                if (p == null || query == null || !Arrays.asList(query.split("&")).contains("pin=" + p.pin)) {
                    throw new Fail(401, "Invalid PIN.");
                }
                p.validated = true;
                return "";
            }
            case "GET subscription/exchange": {
                PreAuth p = preAuths.get(bearer);
                if (p == null || !p.validated) throw new Fail(401, AUTH);
                preAuths.remove(bearer);
                return access(p.user);
            }
            case "POST subscription/authorizealias":
                return access((String) json(body).get("user"));
            case "GET validation/session":
                return user(bearer);
            case "POST subscription/packet": {
                Key k = new Key();
                k.sender = user(bearer);
                Map<String, Object> m = json(body);
                k.key = (String) m.get("key");
                k.recipients = (List<Object>) m.get("recipients");
                k.hours = ((Number) m.get("expires")).doubleValue();
                k.dor = Boolean.TRUE.equals(m.get("dor"));
                String t = token();
                packets.put(t, k);
                return t;
            }
            case "POST validation/packet": {
                user(bearer);
                Key k = packets.remove(body.trim());
                if (k == null) throw new Fail(400, "Invalid packet.");
                k.expiry = now() + (long) (k.hours * 3600);
                k.id = ++lastId;
                String t = token();
                keys.put(t, k);
                return t;
            }
            case "GET validation/expiration":
                user(bearer);
                return "{\"expiresOn\":" + (key(token).expiry - now()) + "}";
            case "GET validation/key": {
                String u = user(bearer);
                Key k = key(token);
                if (!k.recipients.contains(u) && !k.recipients.contains("xq.public")) {
                    k.alerts++;
                    throw new Fail(403, "You are not a recipient of this message.");
                }
                if (k.expiry <= now()) throw warn(k, "This message has expired.");
                if (k.revoked) throw warn(k, "This message has been revoked.");
                if (k.dor && k.read) throw warn(k, "This message has already been read.");
                k.accesses++;
                k.read = true;
                return k.key;
            }
            case "DELETE validation/key": {
                String u = user(bearer);
                Key k = key(token);
                if (!k.sender.equals(u)) throw new Fail(403, "Only the sender can revoke this message.");
                k.revoked = true;
                return "";
            }
            case "GET dashboard/statistics": {
                Key k = key(token);
                return "{\"id\":" + k.id + ",\"accesses\":" + k.accesses + ",\"warnings\":" + k.warnings
                        + ",\"alerts\":" + k.alerts + "}";
            }
            default:
                throw new Fail(404, "Not found.");
        }
    }

    private String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 43; i++) b.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        return b.toString();
    }

    private String access(String user) {
        String t = token();
        users.put(t, user);
        return t;
    }

    private String user(String bearer) {
        String u = users.get(bearer);
        if (u == null) throw new Fail(401, AUTH);
        return u;
    }

    private Key key(String token) {
        Key k = token == null ? null : keys.get(token);
        if (k == null) throw new Fail(404, UNKNOWN);
        return k;
    }

    private static Fail warn(Key k, String message) {
        k.warnings++;
        return new Fail(410, message);
    }

    private static Map<String, Object> json(String body) {
        return (Map<String, Object>) parse(body, new int[1]);
    }

    // Reads one JSON value at at[0]: an object (Map), array (List), string, number (Double), boolean or null.
    private static Object parse(String s, int[] at) {
        char c = next(s, at);
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new HashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            while ((c = next(s, at)) != '}' && c != ']') {
                if (c == ',') {
                    at[0]++;
                } else if (object) {
                    String name = (String) parse(s, at);
                    next(s, at);
                    at[0]++;
                    map.put(name, parse(s, at));
                } else {
                    list.add(parse(s, at));
                }
            }
            at[0]++;
            return object ? map : list;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (at[0]++; (c = s.charAt(at[0]++)) != '"'; b.append(c)) {
                if (c != '\\') continue;
                c = s.charAt(at[0]++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16);
                    at[0] += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            return b.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String word = s.substring(start, at[0]);
        return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : Double.valueOf(word);
    }

    private static char next(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        return s.charAt(at[0]);
    }
}
