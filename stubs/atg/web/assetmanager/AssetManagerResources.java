// Stands in for the host's AssetManagerResources, the asset editor's messages.
package atg.web.assetmanager;

import atg.servlet.DynamoHttpServletRequest;

import java.util.ResourceBundle;

public class AssetManagerResources {
    public static String format(String pKey, DynamoHttpServletRequest pRequest) {
        return ResourceBundle.getBundle("atg.web.assetmanager.Resources").getString(pKey);
    }
}
