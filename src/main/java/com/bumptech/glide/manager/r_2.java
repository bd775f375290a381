package com.bumptech.glide.manager;

/**
 * The app's own settings holder (the minifier put it in this package). Kind 4: the settings of
 * Home's consent request; the user is not tagged as under the age of consent.
 */
public final class r_2 {
    public final int kind;
    public boolean tagForUnderAgeOfConsent;

    public r_2(int kind) {
        this.kind = kind;
    }
}
