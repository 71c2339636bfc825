// Part of the stand-in for the hospital backend: its in-memory data, seeded from stubs/server/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data file's sections as mutable maps and lists (numbers as Long, or Double when fractional),
 * the tokens handed out and the uploaded files. Each BackendServer gets a fresh copy.
 */
public final class Data {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();

    private final Map<String, Object> root;
    /** token → uid */
    private final Map<String, String> tokens = new HashMap<>();
    /** stored name → bytes of the uploaded files */
    public final Map<String, byte[]> files = new HashMap<>();

    Data(Map<String, Object> root) {
        this.root = root;
    }

    /** Reads the data file: system property backend.data, else stubs/server/data.json (from the project dir). */
    static Data load() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/server/data.json"))), StandardCharsets.UTF_8);
            return new Data(GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level section, e.g. "account", "app", "home". */
    @SuppressWarnings("unchecked")
    public Map<String, Object> section(String name) {
        return (Map<String, Object>) root.computeIfAbsent(name, k -> new HashMap<String, Object>());
    }

    /** The list `name` in a section (created empty when missing). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String section, String name) {
        return (List<Map<String, Object>>) section(section).computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    /** Largest numeric `key` in the rows + 1. */
    public static long nextId(List<Map<String, Object>> rows, String key) {
        long max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, num(row.get(key)));
        }
        return max + 1;
    }

    /** The first row whose `key` equals value (compared as text, so 3, 3L and "3" match), or null. */
    public static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (str(row.get(key)) != null && str(row.get(key)).equals(str(value))) {
                return row;
            }
        }
        return null;
    }

    /** Rows with numeric `key` below maxId (all when maxId ≤ 0), newest (largest key) first, at most n. */
    public static List<Map<String, Object>> page(List<Map<String, Object>> rows, String key, long maxId, int n) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (maxId <= 0 || num(row.get(key)) < maxId) {
                out.add(row);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> row) -> num(row.get(key))).reversed());
        return out.size() > n ? new ArrayList<>(out.subList(0, n)) : out;
    }

    /** A copy of the row with just these keys (those present). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new HashMap<>();
        for (String key : keys) {
            if (row.containsKey(key)) {
                out.put(key, row.get(key));
            }
        }
        return out;
    }

    /** A value as text: whole numbers without ".0", null stays null. */
    public static String str(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /** A value as a whole number; 0 when missing or not a number. */
    public static long num(Object value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    /** The uid the token was issued for, or null when unknown or revoked. */
    public synchronized String uid(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }
}
