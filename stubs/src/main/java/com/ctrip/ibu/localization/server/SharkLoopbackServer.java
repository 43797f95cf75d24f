package com.ctrip.ibu.localization.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the maker's Shark translation service on loopback: getTranslation answers the
 * translations published after the caller's actionVersion for its locale. Point SharkUrls at
 * {@link #getUrl()}.
 */
public class SharkLoopbackServer extends NanoHTTPD {

    private static final class Entry {
        final String appId;
        final String locale;
        final String key;
        final String value;
        final long version;

        Entry(String appId, String locale, String key, String value, long version) {
            this.appId = appId;
            this.locale = locale;
            this.key = key;
            this.value = value;
            this.version = version;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final List<JSONObject> translationRequests = new ArrayList<>();
    private long version = 1700000000000L;

    public SharkLoopbackServer() {
        super("127.0.0.1", 0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/restapi/soa2/";
    }

    /**
     * Publishes a translation; locale in ISO form such as "zh_CN".
     */
    public synchronized void publish(String appId, String locale, String key, String value) {
        version++;
        entries.add(new Entry(appId, locale, key, value, version));
    }

    public synchronized List<JSONObject> getTranslationRequests() {
        return new ArrayList<>(translationRequests);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            JSONObject request = new JSONObject(files.containsKey("postData") ? files.get("postData") : "{}");
            String uri = session.getUri();
            JSONObject reply;
            if (uri.endsWith("/json/getTranslation")) {
                reply = getTranslation(request);
            } else {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", uri);
            }
            reply.put("ResponseStatus", new JSONObject().put("Ack", "Success"));
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        } catch (IOException | ResponseException | JSONException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private synchronized JSONObject getTranslation(JSONObject request) throws JSONException {
        translationRequests.add(request);
        String locale = request.optString("locale");
        String since = request.optString("actionVersion", "");
        long after = since.isEmpty() || "null".equals(since) ? 0 : Long.parseLong(since);
        Map<String, JSONArray> byApp = new LinkedHashMap<>();
        for (Entry entry : entries) {
            if (entry.version > after && entry.locale.equals(locale)) {
                JSONArray contents = byApp.get(entry.appId);
                if (contents == null) {
                    contents = new JSONArray();
                    byApp.put(entry.appId, contents);
                }
                contents.put(new JSONObject()
                        .put("translationContentKey", entry.key)
                        .put("language", entry.locale.replace('_', '-'))
                        .put("translationContentValue", entry.value));
            }
        }
        JSONArray translations = new JSONArray();
        for (Map.Entry<String, JSONArray> app : byApp.entrySet()) {
            translations.put(new JSONObject().put("appid", app.getKey()).put("contentList", app.getValue()));
        }
        return new JSONObject()
                .put("translationList", translations)
                .put("newActionVersion", String.valueOf(version));
    }
}
