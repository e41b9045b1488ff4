package OooO0oO.OooOOo0.OooO0OO;

public class OooOOO extends OooOOO0 {

    /**
     * Takes the owner class from the container; the last flag is 1 unless the
     * container is an {@link OooO0oO.OooOo00.OooO0OO_2}.
     */
    public OooOOO(int argSize, OooO0oO.OooOo00.OooO0o_2 functionType, String name, String returnType) {
        // The container is cast to OooO0O0 for the owner, so other container types throw
        // ClassCastException. Flags are 0 for an OooO0OO_2 container, otherwise 1.
        super(argSize, OooO00o.NO_RECEIVER, ((OooO0O0) functionType).OooO00o(), name, returnType,
                !(functionType instanceof OooO0oO.OooOo00.OooO0OO_2) ? 1 : 0);
    }

    /**
     * Passes NO_RECEIVER, so no calling instance is bound.
     */
    public OooOOO(int argSize, Class owner, String name, String returnType, int flags) {
        super(argSize, OooO00o.NO_RECEIVER, owner, name, returnType, flags);
    }

    /**
     * @param receiver The reference to the calling instance.
     */
    public OooOOO(int argSize, Object receiver, Class owner, String name, String returnType, int flags) {
        super(argSize, receiver, owner, name, returnType, flags);
    }
}
