package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's messaging instance id, which no registry here serves: the token is a
 * random id made once per process; no messages are delivered to it.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
