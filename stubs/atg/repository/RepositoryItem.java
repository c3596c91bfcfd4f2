// Stands in for the host's RepositoryItem.
package atg.repository;

public interface RepositoryItem {
    String getRepositoryId();

    RepositoryItemDescriptor getItemDescriptor() throws RepositoryException;

    Object getPropertyValue(String pPropertyName);

    boolean isTransient();
}
