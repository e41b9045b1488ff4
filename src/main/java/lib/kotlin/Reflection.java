/*
 * Picks the reflection factory once, during class initialization, and keeps it in a static field
 * next to a shared zero-length KClass array that callers can reuse instead of allocating.
 * createKotlinClass wraps a Java class in a new ClassReference on every call.
 */
package lib.kotlin;

import java.util.Objects;

/**
 * Creates class references, backed by a factory loaded by name when present.
 */
public class Reflection {

    public static final kotlin.jvm.internal.ReflectionFactory factory;

    public static final kotlin.reflect.KClass[] EMPTY_K_CLASS_ARRAY;

    static {
        kotlin.jvm.internal.ReflectionFactory factoryImpl = null;
        // newInstance also rethrows any exception the constructor throws, and linkage errors pass
        // through; neither is caught here, so either would fail class initialization.
        try {
            // Loaded by name, so no compile-time dependency exists; a missing or incompatible
            // class leaves factoryImpl null.
            factoryImpl = (kotlin.jvm.internal.ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Falls back to the default factory when the implementation cannot be loaded.
        factory = (factoryImpl == null) ? new kotlin.jvm.internal.ReflectionFactory() : factoryImpl;
        EMPTY_K_CLASS_ARRAY = new kotlin.reflect.KClass[0];
    }

    /**
     * Returns a class reference for the given Java class.
     */
    public static kotlin.reflect.KClass createKotlinClass(Class jClass) {
        // Only checks the static factory exists; the reference below is built directly, without
        // consulting it.
        Objects.requireNonNull(factory);
        return new kotlin.jvm.internal.ClassReference(jClass);
    }
}
