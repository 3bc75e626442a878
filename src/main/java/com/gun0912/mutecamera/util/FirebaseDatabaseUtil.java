/*
 * Reads and writes user records kept under "users" in Firebase Realtime Database, keyed by
 * advertise ID. getUser wraps a value listener in an Observable and creates a default record with
 * 15 free usages when none exists. incrementFreeUsageCount overwrites the freeUsageCount field
 * with whatever value it is passed. Callers therefore read a user, compute the new count
 * themselves and write it back.
 */
package com.gun0912.mutecamera.util;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.model.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseUtil {
    private static final String DB_USERS = "users";


    private static void addUser(User user) {
        if (user != null) {
            // setValue replaces the whole node under this advertise ID; a null user is ignored.
            getUsersDatabase().child(user.getAdvertiseId()).setValue(user);
        }
    }

    /**
     * Writes the given count as is; passing 7 stores 7 rather than adding 7. Only the
     * freeUsageCount field changes, and the record's other fields keep their values.
     */
    public static void incrementFreeUsageCount(String advertiseId, int freeUsageCount) {
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("freeUsageCount", freeUsageCount);
        getUsersDatabase().child(advertiseId).updateChildren(updateMap);
    }


    /**
     * loadOnlyOne attaches a listener that fires once; otherwise the listener keeps firing on
     * every change until it is removed.
     */
    private static void getUserInfo(String advertiseId, boolean loadOnlyOne, ValueEventListener valueEventListener) {
        if (loadOnlyOne) {
            getUsersDatabase().child(advertiseId).addListenerForSingleValueEvent(valueEventListener);
        } else {
            getUsersDatabase().child(advertiseId).addValueEventListener(valueEventListener);
        }
    }


    private static DatabaseReference getUsersDatabase() {
        return FirebaseDatabase.getInstance().getReference(DB_USERS);
    }


    public static Observable<User> getUser(String advertiseId, final boolean loadOnlyOne) {
        Dlog.d("userId: " + advertiseId);
        return Observable.create(emitter -> {
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    User user = dataSnapshot.getValue(User.class);
                    Dlog.d("user: " + user);
                    // A missing record is replaced by a new user with 15 free usages, which is
                    // saved and still emitted to the subscriber.
                    if (user == null) {
                        user = new User(advertiseId, 15);
                        addUser(user);
                    }
                    emitter.onNext(user);
                    // Only single loads complete; a continuous load keeps emitting on each change
                    // until it is disposed.
                    if (loadOnlyOne) {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Failed to read value
                    Dlog.e("Failed to read value." + databaseError.toException());
                    // Read failures, such as a denied permission, end the stream with the database
                    // error.
                    emitter.onError(databaseError.toException());
                }
            };
            getUserInfo(advertiseId, loadOnlyOne, listener);
            // Disposing stops the database from calling a listener that no one hears any more.
            emitter.setCancellable(() -> getUsersDatabase().child(advertiseId).removeEventListener(listener));
        });
    }


}
