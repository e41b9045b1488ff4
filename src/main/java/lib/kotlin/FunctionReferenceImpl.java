/*
 * Subclass of the Kotlin runtime's FunctionReference whose three constructors fill in the
 * receiver, owner class and flags, then pass all six values to the superclass. The first two bind
 * no receiver, and only the third binds the one given.
 */
package lib.kotlin;

public class FunctionReferenceImpl extends kotlin.jvm.internal.FunctionReference {

    /**
     * Takes the owner class from the container; the last flag is 1 unless the
     * container is an {@link kotlin.reflect.KClass}.
     */
    public FunctionReferenceImpl(int argSize, kotlin.reflect.KDeclarationContainer functionType, String name, String returnType) {
        // The container is cast to ClassBasedDeclarationContainer for the owner, so other container types throw
        // ClassCastException. Flags are 0 for a KClass container, otherwise 1.
        super(argSize, kotlin.jvm.internal.CallableReference.NO_RECEIVER, ((kotlin.jvm.internal.ClassBasedDeclarationContainer) functionType).getJClass(), name, returnType,
                !(functionType instanceof kotlin.reflect.KClass) ? 1 : 0);
    }

    /**
     * Passes NO_RECEIVER, so no calling instance is bound.
     */
    public FunctionReferenceImpl(int argSize, Class owner, String name, String returnType, int flags) {
        super(argSize, kotlin.jvm.internal.CallableReference.NO_RECEIVER, owner, name, returnType, flags);
    }

    /**
     * @param receiver The reference to the calling instance.
     */
    public FunctionReferenceImpl(int argSize, Object receiver, Class owner, String name, String returnType, int flags) {
        // The only constructor that stores a caller-given receiver instead of NO_RECEIVER.
        super(argSize, receiver, owner, name, returnType, flags);
    }
}
