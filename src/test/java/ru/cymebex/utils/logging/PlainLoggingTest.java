/*
 * Checks SystemLogger with debug mode off and Recorder as an extra handler class. capture
 * redirects System.out to a buffer while the calls run, and each test compares the printed text
 * and the levels Recorder collected. Setup runs once per class, so the refusal test relies on
 * logging already being initialized.
 */
package ru.cymebex.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlainLoggingTest {

    /**
     * Extra handler: keeps the level of each record it receives.
     */
    public static class Recorder extends Handler {
        /**
         * This list is static and keeps its entries across tests, so callsPrintAtTheirLevels
         * clears it before logging.
         */
        static final List<Level> levels = new ArrayList<>();

        @Override
        public void publish(LogRecord record) {
            levels.add(record.getLevel());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }

    /**
     * Runs the calls and returns what they printed on standard output.
     */
    static String capture(Runnable calls) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            calls.run();
        } finally {
            // This is restored in finally, so a call that throws does not leave System.out
            // redirected for later tests.
            System.setOut(out);
        }
        // The platform line separator is turned into \n before comparison.
        return buffer.toString().replace(System.lineSeparator(), "\n");
    }

    @BeforeClass
    public static void setUp() {
        SystemLogger.initializeLogging(false, List.of(Recorder.class));
    }

    @Test
    public void secondInitializationIsRefused() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> SystemLogger.initializeLogging(true));
        assertEquals("Initialized already", e.getMessage());
    }

    @Test
    public void callsPrintAtTheirLevels() {
        Recorder.levels.clear();
        String printed = capture(() -> {
            // Debug mode is off, so this call is expected to print nothing and give Recorder no
            // level.
            SystemLogger.debug("hidden", "Prover");
            SystemLogger.message("lemma 3 checked", "Prover");
            SystemLogger.message("no context", null);
            SystemLogger.error("lemma 4 failed", "Prover");
            SystemLogger.error("step failed", "Prover",
                    new IllegalStateException("outer", new ArithmeticException("inner")));
        });
        assertEquals("INFO: Prover> lemma 3 checked\n"
                + "INFO: no context\n"
                + "SEVERE: Prover> lemma 4 failed\n"
                + "SEVERE: Prover> step failed\r\nIllegalStateException:outer\n", printed);
        // Four levels match the four printed lines.
        assertEquals(List.of(Level.INFO, Level.INFO, Level.SEVERE, Level.SEVERE), Recorder.levels);
    }
}
