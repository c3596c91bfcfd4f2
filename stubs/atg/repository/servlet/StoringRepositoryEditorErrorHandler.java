// Stands in for the host's StoringRepositoryEditorErrorHandler.
package atg.repository.servlet;

public class StoringRepositoryEditorErrorHandler implements RepositoryEditorErrorHandler {
    public StoringRepositoryEditorErrorHandler(String pItemPath) {
    }
}
