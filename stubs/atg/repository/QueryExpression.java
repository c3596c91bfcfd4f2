// Stands in for the host's QueryExpression.
package atg.repository;

public interface QueryExpression {
    Object getValue(RepositoryItem pItem);
}
