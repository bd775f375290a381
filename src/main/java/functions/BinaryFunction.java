/*
 * Declares a two-argument function over untyped Object values and results.
 */
package functions;

public interface BinaryFunction {
    Object apply(Object left, Object right);
}
