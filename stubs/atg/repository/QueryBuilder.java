// Stands in for the host's QueryBuilder.
package atg.repository;

import java.util.Objects;

public class QueryBuilder {
    public static final int EQUALS = 4;

    public QueryExpression createPropertyQueryExpression(String pPropertyName) {
        return pItem -> pItem.getPropertyValue(pPropertyName);
    }

    public QueryExpression createConstantQueryExpression(Object pValue) {
        return pItem -> pValue;
    }

    public Query createComparisonQuery(QueryExpression pLeft, QueryExpression pRight, int pOperator)
        throws RepositoryException {
        // Only EQUALS works here; the real builder also supports ordered and not-equal
        // comparisons.
        if (pOperator != EQUALS)
            throw new RepositoryException("Unsupported comparison operator " + pOperator);
        return pItem -> Objects.equals(idOf(pLeft.getValue(pItem)), idOf(pRight.getValue(pItem)));
    }

    private static Object idOf(Object pValue) {
        return pValue instanceof RepositoryItem ? ((RepositoryItem) pValue).getRepositoryId() : pValue;
    }
}
