/*
 * Holds per-user sessions, maps provider names to crypto providers and performs blocking HTTP
 * requests, answering each through a callback on the calling thread. Service tasks read sessions
 * and services directly, look up a provider by name, and call send with a category, a path and the
 * user's access token. The client works only after initialize has set the API keys, since send
 * puts them on every request. Either send or generateKey calls its callback exactly once, with a
 * success response or a failure response, and never throws an IOException to the caller.
 */
package app.crypto.sdk.api;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.CryptoProvider;
import app.crypto.providers.LegacyCryptoProvider;
import app.crypto.providers.OtpCryptoProvider;
import app.crypto.providers.OtpV2CryptoProvider;

/**
 * The API client: its users' sessions, its crypto providers by name, and requests to the server, whose address is the
 * system property xqmessage.server.
 */
public class Client {

    public interface Callback {
        void onResult(ApiResponse response);
    }

    /**
     * One static digest instance, shared by every Client; building it fails class loading if the
     * platform lacks SHA-256.
     */
    public static MessageDigest messageDigest;

    static {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Keyed by user name; concurrent, so tasks on executor threads can read it while others add
     * sessions.
     */
    public final Map<String, UserSession> sessions = new ConcurrentHashMap<>();
    /**
     * Filled only in the constructor; the names are the ones DecryptTask picks from a key prefix
     * and EncryptKeyHandler receives as its algorithm.
     */
    public final Map<String, CryptoProvider> services = new HashMap<>();
    public String apiKey = "";
    public String dashboardKey = "";

    public Client() {
        services.put("OTPv2", new OtpV2CryptoProvider());
        services.put("OTP", new OtpCryptoProvider());
        services.put("AES", new LegacyCryptoProvider());
    }

    public void initialize(String apiKey, String dashboardKey) {
        this.apiKey = apiKey;
        this.dashboardKey = dashboardKey;
    }

    public boolean hasSession(String user) {
        return sessions.containsKey(user);
    }

    public UserSession find(String user) {
        return sessions.get(user);
    }

    public List<String> getUsernames() {
        return new ArrayList<>(sessions.keySet());
    }

    public String getKeyPath(String id) {
        return Uri.encode(id);
    }

    /**
     * Answers a new random key of the given size as hex text.
     */
    public void generateKey(int bits, Callback callback) {
        // Integer division sets the byte count, e.g. 256 bits gives 32 bytes and 64 hex
        // characters, while 100 bits gives 12 bytes, dropping the remainder.
        byte[] key = new byte[bits / 8];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            // Masking with 0xFF keeps negative bytes to two digits, e.g. (byte) -1 becomes "ff"
            // rather than a sign-extended value.
            hex.append(String.format("%02x", b & 0xFF));
        }
        // Zeroes the raw bytes once the hex text exists; the hex string itself still holds the
        // key.
        wipe(key);
        callback.onResult(new ApiResponse(hex.toString()));
    }

    /**
     * Sends one request and answers its outcome: a 2xx answer's body as data, else a failure carrying the body.
     */
    public void send(Category category, String path, HttpMethod method, byte[] body, String credential,
            Callback callback) {
        ApiResponse response;
        try {
            URL url = new URL(System.getProperty("xqmessage.server", "http://localhost:8080") + "/"
                    + category.name().toLowerCase() + "/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method.name().toUpperCase());
            // Dashboard requests carry the dashboard key; every other category carries the API
            // key.
            connection.setRequestProperty("Api-Key", category == Category.Dashboard ? dashboardKey : apiKey);
            // A null or empty credential sends no Authorization header at all.
            if (credential != null && !credential.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + credential);
            }
            // A null body sends no output and no Content-Type; a non-null body is always labelled
            // JSON.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Reading the status is what performs the request; the status range then decides which
            // stream holds the body.
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // A non-2xx answer may have no error stream, in which case read yields an empty
            // message.
            String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
            response = ok ? new ApiResponse(text) : new ApiResponse(false, ErrorCode.ServerError, text);
        } catch (IOException e) {
            // Connection and stream failures become LocalException responses carrying the
            // exception's message, so the callback still fires.
            response = new ApiResponse(false, ErrorCode.LocalException, e.getMessage());
        }
        callback.onResult(response);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        // The stream is closed whether reading succeeds or throws.
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static void wipe(byte[] data) {
        Arrays.fill(data, (byte) 0);
    }
}
