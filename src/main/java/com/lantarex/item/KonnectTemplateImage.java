package com.lantarex.item;

/**
 * The background and logo images a business kard is drawn with.
 */
public class KonnectTemplateImage {
    private String backgound;
    private String logo;

    public String getBackgound() {
        return backgound;
    }

    public void setBackgound(String backgound) {
        this.backgound = backgound;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
