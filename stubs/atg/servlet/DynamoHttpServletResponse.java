// Stands in for the host's response.
package atg.servlet;

public class DynamoHttpServletResponse {
}
