package adconfig;

/**
 * The settings an ad request is made with.
 */
public interface AdConfig {
}
