/*
 * Declares one callback, onComplete, which takes no arguments and returns nothing.
 */
package app.imageio;

public interface CompletionListener {
    void onComplete();
}
