package app.crypto.sdk.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named values of a response.
 */
public class Payload extends HashMap<String, Object> {

    public Payload() {
    }

    /**
     * Built from a list of names and values: name, value, name, value, ...
     */
    public Payload(List namesAndValues) {
        for (int i = 0; i + 1 < namesAndValues.size(); i += 2) {
            put((String) namesAndValues.get(i), namesAndValues.get(i + 1));
        }
    }

    /**
     * Reads a JSON object; text that is not one gives an empty payload.
     */
    public static Payload of(String json) {
        Payload payload = new Payload();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                payload.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public String getString(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
