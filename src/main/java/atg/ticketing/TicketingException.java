package atg.ticketing;

/**
 * Thrown when a ticketing operation fails.
 */
public class TicketingException extends Exception {

    /**
     * Keeps the cause, so the repository failure stays in the stack trace.
     */
    public TicketingException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
