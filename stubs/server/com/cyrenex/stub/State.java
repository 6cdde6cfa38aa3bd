package com.cyrenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in (tests only): all data, in memory. It starts as a copy of seed.json (beside
 * this file): one top-level entry per collection, records named with the field names the app
 * reads. Routes read and change these collections in place; a collection that the seed lacks
 * (carts, orders, ...) starts empty on first use. Sessions and SMS codes live here too.
 */
public final class State {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static JsonObject db;
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();

    /** Seconds this server's clock runs ahead of the machine's (a test may set it). */
    public static long clockOffset;

    private State() {
    }

    /** This server's clock, in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** Drops every change, session and code: back to the seed. */
    public static synchronized void reset() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub seed.json not readable", e);
        }
        sessions.clear();
        smsCodes.clear();
        clockOffset = 0;
    }

    /** A top-level list of the data (created empty when missing). */
    public static synchronized JsonArray list(String name) {
        if (!db().has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** A top-level object of the data (created empty when missing), e.g. "config". */
    public static synchronized JsonObject obj(String name) {
        if (!db().has(name)) {
            db.add(name, new JsonObject());
        }
        return db.getAsJsonObject(name);
    }

    /** The first record of a list whose field equals value (compared as text), or null. */
    public static synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && text(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A record's field as text ("" when missing or null). */
    public static String text(JsonObject record, String field) {
        JsonElement v = record.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The next free numeric id of a list's field, as text. */
    public static synchronized String nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                try {
                    max = Math.max(max, Long.parseLong(text(o, field)));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers don't count
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** Starts a session for the user (a record of "users") and gives its key. */
    public static synchronized String login(JsonObject user) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder key = new StringBuilder();
        for (byte x : b) {
            key.append(String.format("%02x", x));
        }
        sessions.put(key.toString(), user.get("user_id").getAsString());
        log("session " + key + " for user " + user.get("user_id").getAsString());
        return key.toString();
    }

    /** The user of a session key, or null for a missing or unknown key. */
    public static synchronized JsonObject userByKey(String key) {
        String userId = key == null ? null : sessions.get(key);
        return userId == null ? null : find("users", "user_id", userId);
    }

    /** Ends a session: its key is unknown from now on. */
    public static synchronized void logout(String key) {
        sessions.remove(key);
    }

    /** "Sends" an SMS code: stores it for the phone and prints it to the log. */
    public static synchronized String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone; a wrong one answers 400. */
    public static synchronized void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new StubError(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** The code last sent to the phone and not yet used (what the user reads off the SMS), or null. */
    public static synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void log(String message) {
        System.out.println("[stub] " + message);
    }

    private static JsonObject db() {
        if (db == null) {
            reset();
        }
        return db;
    }
}
