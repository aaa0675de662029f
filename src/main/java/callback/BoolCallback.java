/*
 * Generic single-method callback that receives one result of type T.
 */
package callback;

public interface BoolCallback<T> {
    void onResult(T result);
}
