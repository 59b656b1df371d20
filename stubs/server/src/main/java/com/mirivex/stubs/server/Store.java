// Stand-in for the app's backend: its store, loaded from seed.json and kept in memory (lists, logins, SMS codes, uploaded files).
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The seed is one JSON object whose members are the collections (arrays of objects with an `id`)
 * and the fixed parts (the new user's template, the pages). Writes change it in place, so later
 * reads show them; nothing is saved when the server stops.
 */
public final class Store {

    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();      // token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();     // phone -> last code sent
    private final Map<String, Integer> smsCounts = new HashMap<>();   // phone -> codes sent
    private final Map<String, byte[]> files = new HashMap<>();        // path -> uploaded bytes
    private final Random random = new SecureRandom();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Adds the members of another seed file (an area's, e.g. "/seed/words.json") to the store. */
    synchronized void merge(String resource) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(resource);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                data.add(member.getKey(), member.getValue());
            }
        }
    }

    /** A fixed member of the seed (an object), e.g. "pages", "user_template". */
    public synchronized JsonObject part(String name) {
        return data.getAsJsonObject(name);
    }

    /** A collection; created empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first item of the collection whose field has this value (compared as text), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull() && value.equals(item.get(field).getAsString())) {
                return item;
            }
        }
        return null;
    }

    /** Whether a string of the store is this value (a path that the seed names). */
    public synchronized boolean names(String value) {
        return data.toString().contains(new JsonPrimitive(value).toString());
    }

    /** Adds the item to the collection with the next free id. */
    public synchronized JsonObject add(String name, JsonObject item) {
        int id = 0;
        for (JsonElement e : list(name)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        item.addProperty("id", id + 1);
        list(name).add(item);
        return item;
    }

    // ---- login ----

    /** Makes a new 4-digit code for the phone; returns it. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        smsCounts.merge(phone, 1, Integer::sum);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized int smsCount(String phone) {
        return smsCounts.getOrDefault(phone, 0);
    }

    /** True when the code is the last one sent to the phone; a code serves one login. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** The user the token was given to, or null for a missing or unknown token. */
    public synchronized JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "id", String.valueOf(id));
    }

    /** Logout: the token names no user any more. */
    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    // ---- files ----

    /** Keeps the bytes; returns the path they are served under. */
    public synchronized String keepFile(String dir, String fileName, byte[] bytes) {
        String path = "/upload/" + dir + "/" + (files.size() + 1) + "_" + fileName;
        files.put(path, bytes);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }
}
