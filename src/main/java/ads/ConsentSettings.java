/*
 * Mutable holder with no behaviour; tagForUnderAgeOfConsent is false until it is set.
 */
package ads;

/**
 * The settings of a consent request. Kind 4: those of Home's consent request; the user is not
 * tagged as under the age of consent.
 */
public final class ConsentSettings {
    public final int kind;
    public boolean tagForUnderAgeOfConsent;

    public ConsentSettings(int kind) {
        this.kind = kind;
    }
}
