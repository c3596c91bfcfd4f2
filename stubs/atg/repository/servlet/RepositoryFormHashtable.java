// Stands in for the host's RepositoryFormHashtable, a form's value dictionary.
package atg.repository.servlet;

import java.util.Hashtable;
import java.util.Locale;

public class RepositoryFormHashtable extends Hashtable<Object, Object> {
    private boolean m_upcaseGetAndPut;

    public RepositoryFormHashtable(RepositoryFormDataImpl pData) {
    }

    public void setUpcaseGetAndPut(boolean pUpcase) {
        m_upcaseGetAndPut = pUpcase;
    }

    @Override
    public synchronized Object get(Object pKey) {
        return super.get(upcase(pKey));
    }

    @Override
    public synchronized Object put(Object pKey, Object pValue) {
        return super.put(upcase(pKey), pValue);
    }

    private Object upcase(Object pKey) {
        return m_upcaseGetAndPut && pKey instanceof String ? ((String) pKey).toUpperCase(Locale.ENGLISH) : pKey;
    }
}
