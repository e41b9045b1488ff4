/*
 * An immutable pair of a report config and a stack; CrashFilter reads only the stack.
 */
package crash.sdk.core.config;

/** A crash's stack, matched against the config's ignore rules. */
public class CrashIgnoreRules {
    public final ReportConfig config;
    public final String stack;

    public CrashIgnoreRules(ReportConfig config, String stack) {
        this.config = config;
        this.stack = stack;
    }
}
