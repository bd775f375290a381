package com.google.firebase.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Stand-in for Firebase (not served): the service whose manifest entry lists the components.
// Nothing binds to it.
public class ComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
