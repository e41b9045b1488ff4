/*
 * A mutable set of endpoint addresses, all built from the one HOST constant. Launch and Java
 * crashes share one collect path, while exceptions, settings, status and commands each have their
 * own.
 */
package crash.sdk.core.config;

/**
 * Where crash reports, non-fatal batches, config and status go, and where cloud commands come from. The addresses pass through
 * util.ServerSettings when sent.
 */
public class ReportConfig {
    public static final String HOST = "https://apm.invalid";
    public String launchUploadUrl = HOST + "/monitor/collect/c/crash";
    public String javaUploadUrl = HOST + "/monitor/collect/c/crash";
    public String exceptionUploadUrl = HOST + "/monitor/collect/c/exception";
    public String configUrl = HOST + "/monitor/crash/settings";
    public String statusUrl = HOST + "/monitor/collect/c/status";
    public String commandUrl = HOST + "/monitor/cloud/command";
}
