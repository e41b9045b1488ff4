package OooO0oO.OooOOo0.OooO0OO;

/**
 * Declares no members; only the type itself is available to callers.
 */
public final class OooO_2 {
}
