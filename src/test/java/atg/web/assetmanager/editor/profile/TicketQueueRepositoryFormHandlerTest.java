/*
 * Tests the form handler's add and delete hooks against the fixture from
 * TicketQueueExample.createFormHandler. The add helper names a new queue under Tier 1 and runs
 * preAddItem. The delete helper runs preDeleteItem on Tier 1 and checks which queue both tickets
 * end up in. The cases cover recording the parent's organization, refusing a name in use, moving
 * tickets to the queue's own or the global escalation queue, and a form error when neither exists.
 */
package atg.web.assetmanager.editor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;

import java.util.Dictionary;

import org.junit.Test;

public class TicketQueueRepositoryFormHandlerTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh fixture and its
     * changes to queues do not reach other tests.
     */
    private final TicketQueueRepositoryFormHandler m_handler = TicketQueueExample.createFormHandler();

    private RepositoryItem queue(String pName) throws Exception {
        return m_handler.getTicketQueueManager().getTicketQueueByName(pName);
    }

    private void add(String pName) throws Exception {
        m_handler.getValue().put("name", pName);
        m_handler.setParentRepositoryItem(queue("Tier 1"));
        m_handler.preAddItem(null, null);
    }

    private void deleteTier1AndAssertTicketsIn(String pQueueName) throws Exception {
        m_handler.setRepositoryItem(queue("Tier 1"));
        m_handler.preDeleteItem(null, null);
        for (String id : new String[] {"t1", "t2"}) {
            RepositoryItem ticket = m_handler.getTicketingManager().getTicketRepositoryView()
                .executeQuery(t -> t.getRepositoryId().equals(id))[0];
            assertEquals(pQueueName, ((RepositoryItem) ticket.getPropertyValue("ticketQueue")).getPropertyValue("name"));
        }
    }

    @Test
    public void addRecordsTheOrganizationAboveTheParentQueue() throws Exception {
        add("Tier 2");
        assertTrue(m_handler.getFormExceptions().isEmpty());
        // The table upcases keys on get as well as put, so the case written here does not matter;
        // org1 and Support come from the fixture's organization.
        assertEquals("org1", m_handler.getValue().get("PHYSICALORGANIZATIONID"));
        assertEquals("Support", m_handler.getValue().get("PHYSICALORGANIZATIONNAME"));
        assertEquals("org1", ((Dictionary) m_handler.getValue().get("PHYSICALORGANIZATION")).get("REPOSITORYID"));
    }

    @Test
    public void addRefusesANameInUse() throws Exception {
        // Escalations is already the name of queue q1.
        add("Escalations");
        assertEquals(1, m_handler.getFormExceptions().size());
        assertNull(m_handler.getValue().get("PHYSICALORGANIZATIONID"));
        assertNull(m_handler.getValue().get("PHYSICALORGANIZATION"));
    }

    @Test
    public void deleteMovesTicketsToTheQueuesOwnEscalationQueue() throws Exception {
        // With no global name, only Tier 1's own defaultEscalationTicketQueue can supply the
        // target.
        m_handler.getTicketingManager().setDefaultEscalationTicketQueueName(null);
        deleteTier1AndAssertTicketsIn("Escalations");
    }

    @Test
    public void deleteMovesTicketsToTheGlobalEscalationQueue() throws Exception {
        ((MutableRepositoryItem) queue("Tier 1")).setPropertyValue("defaultEscalationTicketQueue", null);
        deleteTier1AndAssertTicketsIn("Escalations");
    }

    @Test
    public void deleteWithNoEscalationQueueReportsAFormError() throws Exception {
        m_handler.getTicketingManager().setDefaultEscalationTicketQueueName(null);
        ((MutableRepositoryItem) queue("Tier 1")).setPropertyValue("defaultEscalationTicketQueue", null);
        // With no escalation queue at all, the tickets are expected to stay in Tier 1.
        deleteTier1AndAssertTicketsIn("Tier 1");
        assertEquals(1, m_handler.getFormExceptions().size());
    }
}
