package ru.cymebex.utils.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Default handler of SystemLogger: prints each record as "LEVEL: message" on standard output.
 */
public class LogHandler extends Handler {

    /**
     * Prints the record to System.out, if it is loggable.
     * @param record log record
     */
    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            System.out.println(record.getLevel().getName()+": "+record.getMessage());
        }
    }

    /**
     * Flushes standard output.
     */
    @Override
    public void flush() {
        System.out.flush();
    }

    /**
     * Flushes standard output.
     */
    @Override
    public void close() {
        flush();
    }
}
