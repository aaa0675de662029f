package config;

/**
 * Provides what an ad request is made with.
 */
public interface AdRequestProvider {
}
