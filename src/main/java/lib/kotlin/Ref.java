package lib.kotlin;

/**
 * Declares no members; only the type itself is available to callers.
 */
public final class Ref {
}
