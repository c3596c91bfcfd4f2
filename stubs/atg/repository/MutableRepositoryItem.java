// Stands in for the host's MutableRepositoryItem.
package atg.repository;

public interface MutableRepositoryItem extends RepositoryItem {
    void setPropertyValue(String pPropertyName, Object pValue);
}
