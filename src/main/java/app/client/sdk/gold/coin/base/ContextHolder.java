package app.client.sdk.gold.coin.base;

public class ContextHolder {
    public static ContextHolder getContext() {
        // This always returns null; no instance is ever built.
        return null;
    }
}
