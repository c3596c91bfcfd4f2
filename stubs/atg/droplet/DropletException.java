// Stands in for the host's DropletException, a form error.
package atg.droplet;

import javax.servlet.ServletException;

public class DropletException extends ServletException {
    public DropletException(String pMessage) {
        super(pMessage);
    }
}
