package atg.web.assetmanager.editor.profile;

import atg.droplet.DropletException;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.servlet.RepositoryEditorErrorHandler;
import atg.repository.servlet.RepositoryFormDataImpl;
import atg.repository.servlet.RepositoryFormHashtable;
import atg.repository.servlet.StoringRepositoryEditorErrorHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.ticketing.TicketQueueManager;
import atg.ticketing.TicketingException;
import atg.ticketing.TicketingManager;
import atg.web.assetmanager.AssetManagerResources;
import atg.web.assetmanager.editor.TreeAssetRepositoryFormHandler;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Locale;

import javax.servlet.ServletException;

/**
 * Form handler for ticket queue assets. Sets the physicalOrganization
 * properties on new ticket queues and reassigns tickets of deleted queues.
 */
public class TicketQueueRepositoryFormHandler extends TreeAssetRepositoryFormHandler {

    /* ---------------------- Member Variables ------------------------- */

    public static String CLASS_VERSION =
              "$Id: //product/Ticketing/version/10.0.3/UI/src/classes/atg/web/assetmanager/editor/profile/TicketQueueRepositoryFormHandler.java#2 $"
                        + "$Change: 651448 $";

    private TicketingManager m_ticketingManager;
    private TicketQueueManager m_ticketQueueManager;

    /* ------------------ Public Methods ----------------------------------- */

    /**
     * Set the physicalOrganization property on the ticketQueue.
     */
    @Override
    protected void preAddItem(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws ServletException, IOException {
        super.preAddItem(pRequest, pResponse);

        // check to see if the name is unique and return an error to the user if not
        RepositoryItem existingItem = null;
        // A lookup failure counts as "no such queue", so the add goes ahead rather than being
        // blocked by an error in the check itself.
        try {
            String newQueueName = (String) getValueProperty("name");
            existingItem = getTicketQueueManager().getTicketQueueByName(newQueueName);
        } catch (TicketingException e) {
            // ignored; treated as no existing queue with that name
        }

        // A name clash adds a form error and returns before the physicalOrganization values are
        // set, so the form does not go on to record an organization for the rejected queue.
        if (existingItem != null) {
            String msg = AssetManagerResources.format(
                   "ticketQueueRepositoryFormHandler.error.duplicateName", pRequest);
            addFormException(new DropletException(msg));
            return;
        }
        
        // get the physical organization item of the current parent item.
        // If the parent item is a ticket queue, keep looking for parent items
        // until we find a non ticketQueue item
        RepositoryItem parentItem = getParentRepositoryItem();
        try {
            RepositoryItemDescriptor parentDescriptor = parentItem.getItemDescriptor();
            String parentDescriptorName = parentDescriptor.getItemDescriptorName();
            // Queues can nest under other queues, so this walks up the physicalOrganization chain
            // until it reaches an item of another type. Each step assumes the queue has a non-null
            // physicalOrganization; a null value stops the loop with a NullPointerException.
            while ("ticketQueue".equals(parentDescriptorName)) {
                parentItem = (RepositoryItem) parentItem.getPropertyValue("physicalOrganization");
                parentDescriptor = parentItem.getItemDescriptor();
                parentDescriptorName = parentDescriptor.getItemDescriptorName();
            }

        } catch (RepositoryException e) {
            if(isLoggingError())
                logError("Unable to get physicalOrganization from ticketQueue");

        }
        // If the walk failed part-way, parentItem is the last item reached, which may still be a
        // ticket queue, and its values are used as they are.
        String parentId = parentItem.getRepositoryId();
        String parentName = (String) parentItem.getPropertyValue("name");

        // Set hidden input fields in addition to a nested update dictionary
        getValue().put("physicalOrganizationId".toUpperCase(Locale.ENGLISH), parentId);
        getValue().put("physicalOrganizationName".toUpperCase(Locale.ENGLISH), parentName);

        Dictionary parentItemDict =
            getUpdateDictionaryForItem(parentItem, null, getAbsoluteName());
        if (parentItemDict == null) {
            addFormException(new DropletException("Unable to build parent item dictionary"));
            return;
        }
        // The nested dictionary names the item it updates through the REPOSITORYID key, so the new
        // queue links to this parent item rather than a new one.
        parentItemDict.put("REPOSITORYID", parentItem.getRepositoryId());

        getValue().put("physicalOrganization".toUpperCase(Locale.ENGLISH), parentItemDict);
    }


    /**
     * Move all the tickets from the current ticket queue to the default ticket queue, if possible.
     */
    @Override
    protected void preDeleteItem(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws ServletException, IOException
    {
        RepositoryItem ticketQueue = getRepositoryItem();
        // A transient item has not been stored yet, so it cannot hold tickets and there is nothing
        // to move.
        if ((ticketQueue != null) && !ticketQueue.isTransient()) {
            TicketingManager mgr = getTicketingManager();
            TicketQueueManager queueMgr = getTicketQueueManager();

            // first try to get the ticket queues default escalation queue
            RepositoryItem escQueue = null;
            try {
                escQueue = queueMgr.getTicketQueueDefaultEscalationTicketQueue(ticketQueue);
            } catch (TicketingException e) {
                if(isLoggingError())
                    logError("Unable to get default escalation queue for ticket queue", e);
            }

            // if the default escalation queue for the ticket queue is null or doesn't exist
            // get the global escalation ticket queue
            if (escQueue == null) {
                String globalDefaultEscQueue = mgr.getDefaultEscalationTicketQueueName();
                try {
                    escQueue = queueMgr.getTicketQueueByName(globalDefaultEscQueue);
                } catch (TicketingException e) {
                    if(isLoggingError())
                        logError("Unable to get global escalation queue for ticket queue", e);
                }
            }

            // if we have a ticket queue to move the tickets to, move them.
            if (escQueue != null) {
                try {
                    String assignedTicketQueuePropertyName = getTicketingManager().getTicketPropertyManager().
                        getTicketQueuePropertyName();

                    QueryBuilder qb = getTicketingManager().getTicketRepositoryView().getQueryBuilder();
                    QueryExpression ticketQueuePropertyExpression = qb.createPropertyQueryExpression(assignedTicketQueuePropertyName);
                    QueryExpression ticketQueueIdExpression = qb.createConstantQueryExpression(ticketQueue.getRepositoryId());

                    Query findTickets = qb.createComparisonQuery(ticketQueuePropertyExpression, ticketQueueIdExpression,
                                                                 QueryBuilder.EQUALS);
                    // Every ticket whose queue property equals the deleted queue's id is found and
                    // reassigned one by one. An error part-way leaves earlier tickets moved and
                    // later ones in place, and the delete still goes ahead.
                    RepositoryItem[] tickets = getTicketingManager().searchTickets(findTickets);

                    for (int i = 0; i < tickets.length; i++) {
                        getTicketingManager().queueAssignTicket("BCC", tickets[i], ServletUtil.getCurrentUserProfile(),
                                                                null, escQueue);
                    }
                } catch (RepositoryException e) {
                    if(isLoggingError())
                        logError("Error while finding tickets in queue", e);
                } catch (TicketingException e) {
                    if(isLoggingError())
                        logError("Error while finding or reassigning tickets in queue", e);
                }
            }

            // otherwise report a form error
            else {
                String msg = AssetManagerResources.format(
                         "ticketQueueRepositoryFormHandler.error.deleteQueue", pRequest);
                addFormException(new DropletException(msg));
                if (isLoggingError())
                    logError(msg);
            }
        }

        // The parent delete step runs last in every case, after any tickets have been moved or an
        // error has been recorded.
        super.preDeleteItem(pRequest, pResponse);
    }


    // Builds an update dictionary for the item whose keys are upcased on get and put.
    protected Dictionary getUpdateDictionaryForItem(RepositoryItem pItem,
                                                  RepositoryEditorErrorHandler pErrorHandler,
                                                  String pItemPath)
    {
      // A missing error handler is replaced by a storing handler tied to pItemPath. A
      // RepositoryException yields null, and callers that put into the result must handle that.
      try {
        if (pErrorHandler == null) {
          pErrorHandler = new StoringRepositoryEditorErrorHandler(pItemPath);
        }
        RepositoryFormDataImpl data= new RepositoryFormDataImpl(pItem,
                                                        getLogger(),
                                                        pErrorHandler);
        // Default values are read from the item so that properties left unset still appear in the
        // dictionary.
        data.setExtractDefaultValuesFromItem(true);
        RepositoryFormHashtable hashtable =
          new RepositoryFormHashtable(data);
        // Upper-cased keys match the upper-cased names that preAddItem writes into the form value
        // dictionary.
        hashtable.setUpcaseGetAndPut(true);

        return hashtable;
      } catch (RepositoryException re) {
        if(isLoggingError())
          logError("Unable to build update dictionary", re);
        return null;
      }
    }

    /* ----------------------- Properties --------------------------------- */

    /**
     * Get the TicketingManager
     * @return the TicketingManager
     */
    public TicketingManager getTicketingManager() {
        return m_ticketingManager;
    }

    /**
     * Set the TicketingManager
     * @param ticketingManager
     */
    public void setTicketingManager(TicketingManager ticketingManager) {
        m_ticketingManager = ticketingManager;
    }

    /**
     * Get the ticket queue manager.
     * @return the ticket queue manager
     */
    public TicketQueueManager getTicketQueueManager() {
        return m_ticketQueueManager;
    }

    /**
     * Set the ticket queue manager.
     * @param ticketQueueManager
     */
    public void setTicketQueueManager(TicketQueueManager ticketQueueManager) {
        m_ticketQueueManager = ticketQueueManager;
    }
}
