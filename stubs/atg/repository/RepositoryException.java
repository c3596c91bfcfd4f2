// Stands in for the host's RepositoryException.
package atg.repository;

public class RepositoryException extends Exception {
    public RepositoryException(String pMessage) {
        super(pMessage);
    }
}
