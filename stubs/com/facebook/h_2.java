package com.facebook;

import androidx.emoji2.text.w_2;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

// Stand-in for a Firebase Remote Config internal (not served), under the minified name
// HomeActivity uses: kind 2 stores the settings of a remote config client.
public final class h_2 implements Callable<Void> {
    public final int kind;
    public final Object client;
    public final Object settings;

    public h_2(int kind, Object client, Object settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        ((RemoteConfigClient) client).fetchHandler.metadata.setConfigSettings((w_2) settings);
        return null;
    }
}
