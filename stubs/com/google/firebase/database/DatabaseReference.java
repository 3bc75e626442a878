// Replacement for the Firebase Realtime Database client (a server): a location in the in-memory
// tree. Objects are stored as maps of their bean properties; a write tells the live listeners of
// the locations above and below it.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public DatabaseReference child(String pathString) {
        // No key is checked here; Firebase throws DatabaseException for paths containing ".", "#",
        // "$", "[" or "]".
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void setValue(Object value) {
        synchronized (database) {
            write(path, toPlain(value));
        }
        notifyListeners(path);
    }

    public void updateChildren(Map<String, Object> update) {
        synchronized (database) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                write(path + "/" + entry.getKey(), toPlain(entry.getValue()));
            }
        }
        notifyListeners(path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(new Registration(path, listener));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        synchronized (database) {
            database.liveListeners.add(registration);
        }
        deliver(registration);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.liveListeners.removeIf(registration -> registration.path.equals(path) && registration.listener == listener);
        }
    }

    private void deliver(Registration registration) {
        database.mainHandler.post(() -> {
            Object value;
            synchronized (database) {
                value = copy(read(registration.path));
            }
            registration.listener.onDataChange(new DataSnapshot(value));
        });
    }

    private void notifyListeners(String changedPath) {
        List<Registration> affected = new ArrayList<>();
        synchronized (database) {
            for (Registration registration : database.liveListeners) {
                // Listeners at, above and below the written path hear even when the stored value
                // did not change; Firebase raises a value event only on an actual change.
                if (isWithin(changedPath, registration.path) || isWithin(registration.path, changedPath)) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            deliver(registration);
        }
    }

    private static boolean isWithin(String inner, String outer) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    private Object read(String at) {
        Object node = database.root;
        for (String key : at.isEmpty() ? new String[0] : at.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(String at, Object value) {
        String[] keys = at.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            result.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return result;
    }

    /** Plain values stay; maps are copied; any other object becomes a map of its getters. */
    private static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            // An empty map is kept as an empty node here, while Firebase stores nothing for it.
            return copy(value);
        }
        Map<String, Object> result = new HashMap<>();
        // Only get-prefixed getters are read here; Firebase also reads is-prefixed boolean getters
        // and public fields, and honours @Exclude.
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || name.equals("getClass") || !name.startsWith("get") || name.length() < 4) {
                continue;
            }
            try {
                Object field = toPlain(method.invoke(value));
                if (field != null) {
                    result.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), field);
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Can't serialize " + value.getClass().getName() + ": " + e);
            }
        }
        return result;
    }
}
