// Stands in for the host's RepositoryView: an in-memory store of one item descriptor's items.
package atg.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositoryView {
    private final String m_itemDescriptorName;
    private final List<Item> m_items = new ArrayList<>();

    public RepositoryView(String pItemDescriptorName) {
        m_itemDescriptorName = pItemDescriptorName;
    }

    public MutableRepositoryItem createItem(String pId) {
        return new Item(pId);
    }

    public void addItem(RepositoryItem pItem) {
        Item item = (Item) pItem;
        item.m_transient = false;
        m_items.add(item);
    }

    public QueryBuilder getQueryBuilder() {
        return new QueryBuilder();
    }

    /**
     * A query that matches nothing gives an empty array here; the real view returns null then.
     */
    public RepositoryItem[] executeQuery(Query pQuery) {
        return m_items.stream().filter(pQuery::matches).toArray(RepositoryItem[]::new);
    }

    private class Item implements MutableRepositoryItem {
        private final String m_id;
        private final Map<String, Object> m_values = new HashMap<>();
        private boolean m_transient = true;

        Item(String pId) {
            m_id = pId;
        }

        public String getRepositoryId() {
            return m_id;
        }

        public RepositoryItemDescriptor getItemDescriptor() {
            return () -> m_itemDescriptorName;
        }

        public Object getPropertyValue(String pPropertyName) {
            return m_values.get(pPropertyName);
        }

        public void setPropertyValue(String pPropertyName, Object pValue) {
            m_values.put(pPropertyName, pValue);
        }

        public boolean isTransient() {
            return m_transient;
        }
    }
}
