package atg.ticketing;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

/**
 * Finds ticket queues and their escalation queues.
 */
public class TicketQueueManager {

    /* ---------------------- Member Variables ------------------------- */

    private RepositoryView m_ticketQueueRepositoryView;

    /* ------------------ Public Methods ----------------------------------- */

    /**
     * Get the first ticket queue with the given name, or null when there is none.
     */
    public RepositoryItem getTicketQueueByName(String pName) throws TicketingException {
        // When several queues share the name, only the first one the query returns is used.
        try {
            // Throws NullPointerException until a queue view is set.
            QueryBuilder qb = getTicketQueueRepositoryView().getQueryBuilder();
            Query query = qb.createComparisonQuery(qb.createPropertyQueryExpression("name"),
                                                   qb.createConstantQueryExpression(pName), QueryBuilder.EQUALS);
            RepositoryItem[] queues = getTicketQueueRepositoryView().executeQuery(query);
            return queues.length > 0 ? queues[0] : null;
        } catch (RepositoryException e) {
            // Wraps the repository failure so callers handle one checked type, with the name in
            // the message.
            throw new TicketingException("Unable to find ticket queue " + pName, e);
        }
    }

    /**
     * Get the default escalation ticket queue of the given ticket queue, or null.
     */
    public RepositoryItem getTicketQueueDefaultEscalationTicketQueue(RepositoryItem pTicketQueue)
        throws TicketingException {
        // Null when the property is unset; a null queue throws NullPointerException, and
        // TicketingException is declared but never thrown here.
        return (RepositoryItem) pTicketQueue.getPropertyValue("defaultEscalationTicketQueue");
    }

    /* ----------------------- Properties --------------------------------- */

    /** Get the ticket queue repository view. */
    public RepositoryView getTicketQueueRepositoryView() {
        return m_ticketQueueRepositoryView;
    }

    /** Set the ticket queue repository view. */
    public void setTicketQueueRepositoryView(RepositoryView pTicketQueueRepositoryView) {
        m_ticketQueueRepositoryView = pTicketQueueRepositoryView;
    }
}
