/*
 * Shared, mutable retry limit with a default of three.
 */
package app.tnc.predictor;

public class RetryConfig {
    public static int retryLimit = 3;
}
