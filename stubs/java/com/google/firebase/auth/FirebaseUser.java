/*
 * Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth), which is not
 * served here: a signed-in user.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getPhoneNumber();
}
