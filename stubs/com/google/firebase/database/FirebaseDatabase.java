// Replacement for the Firebase Realtime Database client (a server): one in-memory tree of maps and
// plain values for the process; listeners hear on the main thread, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new HashMap<>();
    final List<DatabaseReference.Registration> liveListeners = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        // This works before FirebaseApp.initializeApp here; Firebase throws IllegalStateException
        // when no default app exists.
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
