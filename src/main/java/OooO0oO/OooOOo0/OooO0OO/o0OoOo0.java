package OooO0oO.OooOOo0.OooO0OO;

import java.util.Objects;

/**
 * Creates class references, backed by a factory loaded by name when present.
 */
public class o0OoOo0 {

    public static final kotlin.jvm.internal.ReflectionFactory OooO00o;

    public static final kotlin.reflect.KClass[] OooO0O0;

    static {
        kotlin.jvm.internal.ReflectionFactory factoryImpl = null;
        try {
            // Loaded by name, so no compile-time dependency exists; a missing or incompatible
            // class leaves factoryImpl null.
            factoryImpl = (kotlin.jvm.internal.ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Falls back to the default factory when the implementation cannot be loaded.
        OooO00o = (factoryImpl == null) ? new kotlin.jvm.internal.ReflectionFactory() : factoryImpl;
        OooO0O0 = new kotlin.reflect.KClass[0];
    }

    /**
     * Returns a class reference for the given Java class.
     */
    public static kotlin.reflect.KClass OooO00o(Class jClass) {
        // Only checks the static factory exists; the reference below is built directly, without
        // consulting it.
        Objects.requireNonNull(OooO00o);
        return new kotlin.jvm.internal.ClassReference(jClass);
    }
}
