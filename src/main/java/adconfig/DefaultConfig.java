/*
 * Holds one shared AdConfig instance, DEFAULT, and adds no settings of its own.
 */
package adconfig;

public final class DefaultConfig implements AdConfig {
    public static final AdConfig DEFAULT = new DefaultConfig();
}
