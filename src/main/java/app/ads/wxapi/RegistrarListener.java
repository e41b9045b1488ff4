/*
 * Empty interface with no methods; AppRegistrar keeps a field of this type.
 */
package app.ads.wxapi;

public interface RegistrarListener {
}
