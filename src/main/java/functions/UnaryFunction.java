/*
 * Declares a one-argument function mapping an Object to an Object.
 */
package functions;

public interface UnaryFunction {
    Object invoke(Object item);
}
