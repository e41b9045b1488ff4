/*
 * Holds a single process-wide mutable switch that starts out false.
 */
package app.crash.report.tasks;

public class ReportFlags {
    public static boolean enabled = false;
}
