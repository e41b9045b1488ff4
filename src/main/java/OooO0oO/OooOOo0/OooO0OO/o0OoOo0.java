package OooO0oO.OooOOo0.OooO0OO;

import java.util.Objects;

/**
 * Creates class references, backed by a factory loaded by name when present.
 */
public class o0OoOo0 {

    public static final o00O0O OooO00o;

    public static final OooO0oO.OooOo00.OooO0OO_2[] OooO0O0;

    static {
        o00O0O factoryImpl = null;
        try {
            // Loaded by name, so no compile-time dependency exists; a missing or incompatible
            // class leaves factoryImpl null.
            factoryImpl = (o00O0O) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Falls back to the default factory when the implementation cannot be loaded.
        OooO00o = (factoryImpl == null) ? new o00O0O() : factoryImpl;
        OooO0O0 = new OooO0oO.OooOo00.OooO0OO_2[0];
    }

    /**
     * Returns a class reference for the given Java class.
     */
    public static OooO0oO.OooOo00.OooO0OO_2 OooO00o(Class jClass) {
        // Only checks the static factory exists; the reference below is built directly, without
        // consulting it.
        Objects.requireNonNull(OooO00o);
        return new OooO0OO_2(jClass);
    }
}
