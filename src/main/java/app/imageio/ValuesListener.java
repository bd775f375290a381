/*
 * Declares one callback that takes an int index and two float values.
 */
package app.imageio;

public interface ValuesListener {
    void onValues(int index, float first, float second);
}
