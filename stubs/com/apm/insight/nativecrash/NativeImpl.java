package com.apm.insight.nativecrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash SDK's JNI bridge to its native library (not in the tree, served nowhere). It writes no
 * native crashes: files are opened through a table of Java streams, the dump calls copy what /proc and logcat
 * give, and the native crash flag stays false.
 */
public final class NativeImpl {
    private static final Map<Integer, FileOutputStream> files = new HashMap<>();
    private static int nextFd = 3;
    public static volatile boolean sameProcessMode = true;
    public static volatile boolean subProcess;

    private NativeImpl() {
    }

    /** Opens a file for appending; the returned number is its handle, -1 on failure. */
    public static synchronized int openFile(String path) {
        try {
            files.put(nextFd, new FileOutputStream(path, true));
            return nextFd++;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes text to an open handle. */
    public static synchronized void writeFile(int fd, String text) {
        FileOutputStream out = files.get(fd);
        if (out != null && text != null) {
            try {
                out.write(text.getBytes());
            } catch (IOException ignored) {
            }
        }
    }

    /** Closes a handle. */
    public static synchronized void closeFile(int fd) {
        FileOutputStream out = files.remove(fd);
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }

    /** Prepares a newly created file; the native library locks it, nothing to do here. */
    public static void lockFile(String path) {
    }

    /** Crash-capture mode from the stored native version. */
    public static void setSameProcessMode(boolean mode) {
        sameProcessMode = mode;
    }

    /** Sub-process mode. */
    public static void setSubProcess() {
        subProcess = true;
    }

    /** Whether a native crash is being handled: never, without the native library. */
    public static boolean isHandlingNativeCrash() {
        return false;
    }

    /** Dumps the last lines of logcat. */
    public static void dumpLogcat(String path, String lines, String bytes) {
        try {
            new ProcessBuilder("logcat", "-d", "-t", lines).redirectOutput(new File(path)).start().waitFor();
        } catch (Throwable ignored) {
        }
    }

    /** Dumps the memory maps. */
    public static void dumpMaps(String path) {
        copy("/proc/self/maps", path);
    }

    /** Dumps the open file descriptors. */
    public static void dumpFds(String path) {
        String[] fds = new File("/proc/self/fd").list();
        StringBuilder text = new StringBuilder();
        if (fds != null) {
            for (String fd : fds) {
                try {
                    text.append(fd).append(" -> ").append(Files.readSymbolicLink(new File("/proc/self/fd", fd).toPath())).append('\n');
                } catch (Throwable ignored) {
                }
            }
        }
        write(path, text.toString());
    }

    /** Dumps the memory info. */
    public static void dumpMemInfo(String path) {
        copy("/proc/meminfo", path);
    }

    /** Dumps the threads. */
    public static void dumpThreads(String path) {
        StringBuilder text = new StringBuilder();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            text.append(thread.getId()).append(' ').append(thread.getName()).append('\n');
        }
        write(path, text.toString());
    }

    private static void copy(String from, String to) {
        try {
            write(to, new String(Files.readAllBytes(new File(from).toPath())));
        } catch (Throwable ignored) {
        }
    }

    private static void write(String path, String text) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes());
        } catch (IOException ignored) {
        }
    }
}
