/* Stand-in for the mobi.charmer.lib unlock terms of a material: whether it is unlocked by watching an ad. */
package mobi.charmer.lib.resource.buy;

public class BuyMaterial {
    private boolean look;

    public BuyMaterial(boolean look) {
        this.look = look;
    }

    /** True while the material is still locked behind a rewarded video. */
    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }
}
