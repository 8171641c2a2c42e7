/*
 * Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase.auth), which is not
 * served here: a sign-in service with nobody ever signed in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user; always null, as nobody can sign in here. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
