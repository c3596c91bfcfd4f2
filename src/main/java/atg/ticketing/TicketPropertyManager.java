package atg.ticketing;

/**
 * Names the properties of ticket items.
 */
public class TicketPropertyManager {

    /** Get the name of the ticket property that holds the ticket's queue. */
    public String getTicketQueuePropertyName() {
        // Must match the property the example and tests set on tickets.
        return "ticketQueue";
    }
}
