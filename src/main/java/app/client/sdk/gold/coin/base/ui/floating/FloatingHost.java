/*
 * Marker interface with no members, implemented by the floating bubble builder.
 */
package app.client.sdk.gold.coin.base.ui.floating;

public interface FloatingHost {
}
