/*
 * Checks SystemLogger in debug mode, set up once for the class: a debug call is expected to print
 * at FINE with its context prefix, and an error with a throwable to print the exception, then each
 * cause, each followed by a stack trace.
 */
package ru.cymebex.utils.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.Test;

public class DebugLoggingTest {

    @BeforeClass
    public static void setUp() {
        SystemLogger.initializeLogging(true);
    }

    @Test
    public void debugIsPrinted() {
        assertEquals("FINE: Prover> lemma 3 step 1\n",
                PlainLoggingTest.capture(() -> SystemLogger.debug("lemma 3 step 1", "Prover")));
    }

    @Test
    public void errorPrintsStackTraceAndCauses() {
        String printed = PlainLoggingTest.capture(() -> SystemLogger.error("step failed", "Prover",
                new IllegalStateException("outer", new IOException("inner"))));
        // Only the start is compared, because the trace lines after "Stack trace:" are not fixed
        // by this test.
        assertTrue(printed, printed.startsWith("SEVERE: Prover> step failed\r\nIllegalStateException:outer\nStack trace:\n"));
        assertTrue(printed, printed.contains("\ncaused by IOException:inner\nStack trace:\n"));
    }
}
