// Stands in for the host's ServletUtil; nobody signs in to the stand-in, so there is no profile.
package atg.servlet;

import atg.repository.RepositoryItem;

public class ServletUtil {
    /**
     * Always null in this stub; ATG returns the current user's profile.
     */
    public static RepositoryItem getCurrentUserProfile() {
        return null;
    }
}
