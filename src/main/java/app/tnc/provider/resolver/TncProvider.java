package app.tnc.provider.resolver;

/**
 * Declares no methods. TncDefaultProvider implements it.
 */
public interface TncProvider {
}
