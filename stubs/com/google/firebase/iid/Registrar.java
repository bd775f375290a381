package com.google.firebase.iid;

import components.ComponentContainer;
import core.FirebaseApp;

// Stand-in for Firebase Instance ID (not served): no instance ids are issued here, so the
// component resolves to the app it belongs to.
public final class Registrar {
    private Registrar() {
    }

    public static Object _lambda$getComponents$0$Registrar(ComponentContainer container) {
        return container.get(FirebaseApp.class);
    }
}
