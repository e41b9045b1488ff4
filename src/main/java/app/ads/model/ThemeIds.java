package app.ads.model;

public final class ThemeIds {

    /**
     * Resource id
     */
    public static final int transparent = 2131034806;
}
