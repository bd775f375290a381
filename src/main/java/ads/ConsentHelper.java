package ads;

/**
 * The app's consent helper, kind 24: it holds the screen's activity and, once Home has asked for
 * it, the User Messaging Platform consent information. The ad helper keeps one
 * (androidx.appcompat.widget.e4_2.i).
 */
public final class ConsentHelper {
    public final Object activity;
    public final int kind;
    public Object consentInformation;

    public ConsentHelper(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
