/*
 * Single-method callback that hands an untyped result object to its receiver.
 */
package app.context.callback;

public interface ResultCallback {
    void onResult(Object context);
}
