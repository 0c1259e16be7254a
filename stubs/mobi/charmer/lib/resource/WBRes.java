/* Stand-in for the mobi.charmer.lib material resource: a named resource with an icon file and its unlock terms. */
package mobi.charmer.lib.resource;

import mobi.charmer.lib.resource.buy.BuyMaterial;

public class WBRes {
    private String name;
    private String iconFileName;
    private BuyMaterial buyMaterial;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** An asset path, or an absolute file path for the user's own materials. */
    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public BuyMaterial getBuyMaterial() {
        return buyMaterial;
    }

    public void setBuyMaterial(BuyMaterial buyMaterial) {
        this.buyMaterial = buyMaterial;
    }
}
