// Stands in for the host's RepositoryEditorErrorHandler.
package atg.repository.servlet;

public interface RepositoryEditorErrorHandler {
}
