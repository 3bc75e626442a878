// Replacement for Firebase Remote Config (a server): values are the defaults, read from an xml
// resource or given as a map; there is no server, so a fetch fails and brings nothing.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public interface OnFetchCompleteListener {
        /** exception is null when the fetch succeeded. */
        void onComplete(Exception exception);
    }

    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads a defaultsMap xml: entry elements with a key and a value. */
    public void setDefaults(int xmlResId) {
        // A parse failure throws here, and so does a missing FirebaseApp; Firebase logs a bad
        // defaults file and carries on.
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName())) {
                    values.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("remote config defaults " + xmlResId, e);
        }
    }

    public void setDefaults(Map<String, Object> defaults) {
        // Keys are added to the earlier defaults here; Firebase replaces the whole default set on
        // each call.
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public void fetch(long cacheExpirationSeconds, OnFetchCompleteListener listener) {
        listener.onComplete(new Exception("Remote config fetch failed: no server"));
    }

    /** Nothing was fetched, so nothing is activated. */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
