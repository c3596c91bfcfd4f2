// Stands in for the host's RepositoryFormDataImpl, the form data of one item.
package atg.repository.servlet;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.logging.Logger;

public class RepositoryFormDataImpl {
    public RepositoryFormDataImpl(RepositoryItem pItem, Logger pLogger, RepositoryEditorErrorHandler pErrorHandler)
        throws RepositoryException {
    }

    public void setExtractDefaultValuesFromItem(boolean pExtract) {
    }
}
