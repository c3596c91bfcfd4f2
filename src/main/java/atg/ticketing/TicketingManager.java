package atg.ticketing;

import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

/**
 * Finds tickets and assigns them to ticket queues.
 */
public class TicketingManager {

    /* ---------------------- Member Variables ------------------------- */

    private RepositoryView m_ticketRepositoryView;
    /**
     * Assigned only here, so the queue property name always comes from this manager.
     */
    private TicketPropertyManager m_ticketPropertyManager = new TicketPropertyManager();
    /**
     * Null until set; a null name leaves only each queue's own escalation queue.
     */
    private String m_defaultEscalationTicketQueueName;

    /* ------------------ Public Methods ----------------------------------- */

    /**
     * Get the tickets that match the query.
     */
    public RepositoryItem[] searchTickets(Query pQuery) throws RepositoryException {
        // Throws NullPointerException until a ticket view is set.
        return getTicketRepositoryView().executeQuery(pQuery);
    }

    /**
     * Assign the ticket to the ticket queue.
     */
    public void queueAssignTicket(String pActivitySource, RepositoryItem pTicket, RepositoryItem pAgent,
                                  String pComment, RepositoryItem pTicketQueue) throws TicketingException {
        ((MutableRepositoryItem) pTicket).setPropertyValue(
            getTicketPropertyManager().getTicketQueuePropertyName(), pTicketQueue);
    }

    /* ----------------------- Properties --------------------------------- */

    /** Get the ticket repository view. */
    public RepositoryView getTicketRepositoryView() {
        return m_ticketRepositoryView;
    }

    /** Set the ticket repository view. */
    public void setTicketRepositoryView(RepositoryView pTicketRepositoryView) {
        m_ticketRepositoryView = pTicketRepositoryView;
    }

    /** Get the ticket property manager. */
    public TicketPropertyManager getTicketPropertyManager() {
        return m_ticketPropertyManager;
    }

    /** Get the name of the global default escalation ticket queue. */
    public String getDefaultEscalationTicketQueueName() {
        return m_defaultEscalationTicketQueueName;
    }

    /** Set the name of the global default escalation ticket queue. */
    public void setDefaultEscalationTicketQueueName(String pDefaultEscalationTicketQueueName) {
        // The tests pass null to turn off the global fallback when a queue is deleted.
        m_defaultEscalationTicketQueueName = pDefaultEscalationTicketQueueName;
    }
}
