/*
 * An interface with only an empty nested Callback interface for load notifications.
 */
package source;

/**
 * A source that loads ads; its Callback hears of the loads.
 */
public interface LoaderSource {
    interface Callback {
    }
}
