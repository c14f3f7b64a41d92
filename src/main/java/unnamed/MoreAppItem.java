/*
 * Mutable record of one app from the settings' list, filled field by field through its setters;
 * every value except adMarketing is text, such as names and descriptions.
 */
package unnamed;

/**
 * One app of the settings' MORE_APP list, shown by the house (Softag) ads.
 */
public class MoreAppItem {

    private String appName;
    private String logo;
    private String packageName;
    private String banner;
    private String shortDescription;
    private String fullDescription;
    /**
     * The only numeric field. AdManagerTest expects the house ads to rotate through just the
     * entries the settings mark for marketing, so this value decides whether an app is shown at
     * all.
     */
    private int adMarketing;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public int getAdMarketing() {
        return adMarketing;
    }

    public void setAdMarketing(int adMarketing) {
        this.adMarketing = adMarketing;
    }
}
