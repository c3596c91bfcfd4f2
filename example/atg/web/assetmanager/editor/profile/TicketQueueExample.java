/*
 * Builds an in-memory fixture and runs the form handler over it. The fixture has an organization,
 * a queue Escalations, a queue Tier 1 that escalates to Escalations, and two tickets in Tier 1.
 * createFormHandler gives the ticket view to a TicketingManager, which also names Escalations as
 * the global escalation queue, and gives the queue view to a TicketQueueManager; the test class
 * reuses this fixture. main sets the parent before preAddItem and the item before preDeleteItem,
 * printing the value and form errors after the add and each ticket's queue after the delete.
 */
package atg.web.assetmanager.editor.profile;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.ticketing.TicketQueueManager;
import atg.ticketing.TicketingManager;

/**
 * Does the host's part: wires the form handler to its managers, then adds and deletes a queue.
 */
public class TicketQueueExample {

    /**
     * Create a form handler over an organization, the queues Escalations and Tier 1, and two tickets.
     */
    public static TicketQueueRepositoryFormHandler createFormHandler() {
        RepositoryView queues = new RepositoryView("ticketQueue");
        RepositoryView tickets = new RepositoryView("ticket");
        // No manager keeps the organization view; its item is reached only through each queue's
        // physicalOrganization property.
        RepositoryItem org = add(new RepositoryView("organization"), "org1", "name", "Support");
        RepositoryItem escalations = add(queues, "q1", "name", "Escalations", "physicalOrganization", org);
        RepositoryItem tier1 = add(queues, "q2", "name", "Tier 1", "physicalOrganization", org,
                                   "defaultEscalationTicketQueue", escalations);
        add(tickets, "t1", "ticketQueue", tier1);
        add(tickets, "t2", "ticketQueue", tier1);

        TicketingManager ticketingManager = new TicketingManager();
        ticketingManager.setTicketRepositoryView(tickets);
        // This is the same queue that Tier 1 names as its own escalation queue, so either lookup
        // leads to Escalations.
        ticketingManager.setDefaultEscalationTicketQueueName("Escalations");
        TicketQueueManager ticketQueueManager = new TicketQueueManager();
        ticketQueueManager.setTicketQueueRepositoryView(queues);
        TicketQueueRepositoryFormHandler handler = new TicketQueueRepositoryFormHandler();
        handler.setTicketingManager(ticketingManager);
        handler.setTicketQueueManager(ticketQueueManager);
        return handler;
    }

    /**
     * Add a queue named by the first argument under Tier 1, then delete Tier 1.
     */
    public static void main(String[] pArgs) throws Exception {
        TicketQueueRepositoryFormHandler handler = createFormHandler();
        RepositoryItem tier1 = handler.getTicketQueueManager().getTicketQueueByName("Tier 1");
        // Falls back to Tier 2 when no argument is given; the value table stores the key
        // upper-cased, as NAME.
        handler.getValue().put("name", pArgs.length > 0 ? pArgs[0] : "Tier 2");
        handler.setParentRepositoryItem(tier1);
        handler.preAddItem(null, null);
        System.out.println("value: " + handler.getValue());
        System.out.println("form errors: " + handler.getFormExceptions());

        handler.setRepositoryItem(tier1);
        handler.preDeleteItem(null, null);
        // The query matches every item, so both tickets are printed.
        for (RepositoryItem ticket : handler.getTicketingManager().getTicketRepositoryView().executeQuery(t -> true)) {
            RepositoryItem queue = (RepositoryItem) ticket.getPropertyValue("ticketQueue");
            System.out.println(ticket.getRepositoryId() + ": " + queue.getPropertyValue("name"));
        }
    }

    /**
     * pValues alternates property name and value, so ("name", "Support") sets one property; an odd
     * count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static RepositoryItem add(RepositoryView pView, String pId, Object... pValues) {
        MutableRepositoryItem item = pView.createItem(pId);
        for (int i = 0; i < pValues.length; i += 2) {
            item.setPropertyValue((String) pValues[i], pValues[i + 1]);
        }
        pView.addItem(item);
        return item;
    }
}
