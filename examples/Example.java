import java.util.List;
import java.util.logging.ConsoleHandler;
import ru.cymebex.utils.logging.SystemLogger;

/**
 * Sets up logging, in debug mode when given any argument, with ConsoleHandler as an extra
 * handler, and calls each logging job once.
 */
public class Example {
    public static void main(String[] args) {
        SystemLogger.initializeLogging(args.length > 0, List.of(ConsoleHandler.class));
        SystemLogger.debug("checking lemma 3", "Prover");
        SystemLogger.message("lemma 3 checked", "Prover");
        SystemLogger.message("done", null);
        SystemLogger.error("lemma 4 failed", "Prover");
        try {
            SystemLogger.initializeLogging(false);
        } catch (IllegalStateException e) {
            SystemLogger.error("setup refused", "Example", new RuntimeException("second setup", e));
        }
    }
}
