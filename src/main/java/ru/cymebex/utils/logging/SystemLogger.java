/*
 * Configures java.util.logging once per process and routes static logging calls through one named
 * logger. initializeLogging builds a properties text that lists handler classes, loads it into the
 * LogManager, and then creates and registers the single SystemLogger. The static debug, message
 * and error methods all read that instance, so they must be called after initialization. Errors
 * with a throwable also record the exception chain, with stack traces only when debug printing is
 * on.
 */
package ru.cymebex.utils.logging;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringJoiner;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class SystemLogger extends Logger {
    /**
     * Stays null until initializeLogging runs, so the static logging calls fail with a
     * NullPointerException before that.
     */
    private static SystemLogger instance = null;
    public static final String LOGGER_NAME = "SystemLogger";
    /**
     * Set once at construction and read by recursiveDumpException to decide whether frames and
     * causes are appended.
     */
    private boolean debugPrint;

    private static synchronized SystemLogger getInstance() {
        return instance;
    }

    private static InputStream getConfigAsStream(boolean debug, Collection<Class<? extends Handler>> handlers) {
        StringJoiner builder = new StringJoiner(",");
        for (Class<? extends Handler> handler : handlers) {
            builder.add(handler.getName());
        }
        // Builds a properties text for the root logger, e.g. handlers [A, LogHandler] give
        // "handlers=A,ru.cymebex.utils.logging.LogHandler". Debug mode adds ".level=ALL" so
        // fine() records pass.
        return new ByteArrayInputStream(("handlers="+builder+(debug ? "\r\n.level=ALL" : "")).getBytes());
    }

    /**
     * Initializes configuration and creates logger instance.
     * @param debugPrint if true, stack trace printed.
     */
    public static void initializeLogging(boolean debugPrint) {
        initializeLogging(debugPrint, null);
    }

    /**
     * Initializes configuration and creates logger instance.
     * @param debugPrint if true, stack trace printed.
     * @param customLogHandlers additional handlers for log
     */
    public static void initializeLogging(boolean debugPrint, Collection<Class<? extends Handler>> customLogHandlers) {
        // A second initialization throws instead of replacing the configuration or the instance.
        if (instance!=null) {
            throw new IllegalStateException("Initialized already");
        }
        ArrayList<Class<? extends Handler>> handlers = new ArrayList<>();
        if (customLogHandlers != null) {
            handlers.addAll(customLogHandlers);
        }
        // LogHandler is always added after any custom handlers, so it is present even when none
        // are given.
        handlers.add(LogHandler.class);
        try(InputStream stream = getConfigAsStream(debugPrint, handlers)) {
            // readConfiguration resets the LogManager and applies the generated root-logger
            // properties.
            LogManager.getLogManager().readConfiguration(stream);
        } catch (IOException e) {
            throw new RuntimeException("Failed to initialize logging");
        }
        instance = new SystemLogger(debugPrint);
    }

    private SystemLogger(boolean debug) {
        super(LOGGER_NAME, null);
        // Registering gives this logger the root logger as parent, so records reach the handlers
        // configured above.
        LogManager.getLogManager().addLogger(this);
        debugPrint = debug;
    }

    public static void debug(String message, String context) {
        getInstance().fine(formatContext(context, message));
    }

    public static void message(String message, String context) {
        getInstance().info(formatContext(context, message));
    }

    public static void error(String message, String context) {
        getInstance().severe(formatContext(context, message));
    }

    public static void error(String message, String context, Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        recursiveDumpException(throwable, buffer);
        getInstance().severe(formatContext(context, message+"\r\n"+buffer));
    }

    /**
     * A null context returns the message unchanged; context "Db" with message "down" gives "Db>
     * down".
     */
    private static String formatContext(String context, String message) {
        if (context!=null) {
            return context+"> "+message;
        }
        return message;
    }

    /**
     * Without debug, an IOException "disk" yields only "IOException:disk" and its cause is
     * dropped. With debug, frames follow each level, then "caused by ", recursing until getCause
     * returns null.
     */
    private static void recursiveDumpException(Throwable throwable, StringBuffer buffer) {
        Throwable cause = throwable.getCause();

        buffer.append(throwable.getClass().getSimpleName()).append(":").append(throwable.getMessage());
        if (!getInstance().debugPrint) {
            return;
        }

        buffer.append("\nStack trace:\n");
        for (StackTraceElement element : throwable.getStackTrace())
        {
            buffer.append(element.toString()).append("\n");
        }
        if (cause != null)
        {
            buffer.append("caused by ");
            recursiveDumpException(cause, buffer);
        }
    }

}
