// Stands in for the host's TreeAssetRepositoryFormHandler, the base of tree asset form handlers.
package atg.web.assetmanager.editor;

import atg.droplet.DropletException;
import atg.repository.RepositoryItem;
import atg.repository.servlet.RepositoryFormHashtable;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

public class TreeAssetRepositoryFormHandler {
    private final RepositoryFormHashtable m_value = new RepositoryFormHashtable(null);
    private final List<DropletException> m_formExceptions = new ArrayList<>();
    private final Logger m_logger = Logger.getLogger(getClass().getName());
    private RepositoryItem m_parentRepositoryItem;
    private RepositoryItem m_repositoryItem;

    public TreeAssetRepositoryFormHandler() {
        m_value.setUpcaseGetAndPut(true);
    }

    protected void preAddItem(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws ServletException, IOException {
    }

    protected void preDeleteItem(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
        throws ServletException, IOException {
    }

    public Dictionary getValue() {
        return m_value;
    }

    public Object getValueProperty(String pName) {
        return m_value.get(pName);
    }

    public void addFormException(DropletException pException) {
        m_formExceptions.add(pException);
    }

    public List<DropletException> getFormExceptions() {
        return m_formExceptions;
    }

    public RepositoryItem getParentRepositoryItem() {
        return m_parentRepositoryItem;
    }

    public void setParentRepositoryItem(RepositoryItem pItem) {
        m_parentRepositoryItem = pItem;
    }

    public RepositoryItem getRepositoryItem() {
        return m_repositoryItem;
    }

    public void setRepositoryItem(RepositoryItem pItem) {
        m_repositoryItem = pItem;
    }

    /**
     * Derives the name from the class here; a real component reports the Nucleus path it was
     * configured at.
     */
    public String getAbsoluteName() {
        return "/" + getClass().getName().replace('.', '/');
    }

    public Logger getLogger() {
        return m_logger;
    }

    public boolean isLoggingError() {
        return m_logger.isLoggable(Level.SEVERE);
    }

    public void logError(String pMessage) {
        m_logger.severe(pMessage);
    }

    public void logError(String pMessage, Throwable pError) {
        m_logger.log(Level.SEVERE, pMessage, pError);
    }
}
