/*
 * Carries a filter choice as city id, service type and price range text, plus int star and type
 * values. The constructor sets all five, and each can be changed afterwards through its setter, so
 * a receiver sees whatever was set last.
 */
package com.zalviren.kuxing.module.server.event;

public class FilterSelectResultEvent {
    private String cityId;
    private String serverType;
    private String priceRange;
    private int star;
    private int type;

    /**
     * Arguments follow field order, except that type comes last, after star.
     */
    public FilterSelectResultEvent(String cityId, String serverType, String priceRange, int star,int type) {
        this.cityId = cityId;
        this.serverType = serverType;
        this.priceRange = priceRange;
        this.star = star;
        this.type=type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
