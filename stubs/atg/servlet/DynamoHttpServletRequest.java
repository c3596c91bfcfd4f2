// Stands in for the host's request.
package atg.servlet;

public class DynamoHttpServletRequest {
}
