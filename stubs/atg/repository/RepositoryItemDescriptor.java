// Stands in for the host's RepositoryItemDescriptor.
package atg.repository;

public interface RepositoryItemDescriptor {
    String getItemDescriptorName();
}
