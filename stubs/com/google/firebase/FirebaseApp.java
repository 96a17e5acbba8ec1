// Stand-in for Firebase's FirebaseApp: one default app, available before and after initializeApp.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }

    public String getPersistenceKey() {
        return "[DEFAULT]";
    }
}
