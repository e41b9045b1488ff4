package app.oaid;

/**
 * The OAID last read from the MSA SDK (OaidCallback).
 */
public class OaidInfoProvider {
    public static volatile String oaid;
}
