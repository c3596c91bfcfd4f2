// Stands in for the host's repository Query.
package atg.repository;

public interface Query {
    boolean matches(RepositoryItem pItem);
}
