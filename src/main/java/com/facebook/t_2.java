package com.facebook;

/**
 * The app's own consent helper (the minifier put it in this package), kind 24: it holds the
 * screen's activity (f_3) and, once Home has asked for it, the User Messaging Platform consent
 * information (d). The ad helper keeps one (ads.AdHelper.consentHelper).
 */
public final class t_2 {
    public final Object f_3;
    public final int kind;
    public Object d;

    public t_2(Object f_3, int kind) {
        this.f_3 = f_3;
        this.kind = kind;
    }
}
