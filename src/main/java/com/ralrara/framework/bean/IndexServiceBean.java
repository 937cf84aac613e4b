/*
 * Holds one service entry, with its icon, numeric id, link, name and tag, and stores each value
 * exactly as it is set.
 */
package com.ralrara.framework.bean;

/**
 * indexServiceArr
 */
public class IndexServiceBean {

    /**
     * serviceIcon :
     * serviceId : 0
     * serviceLink :
     * serviceName :
     * serviceTag :
     */

    private String serviceIcon;
    /**
     * The id defaults to 0 when unset, while the four String fields default to null rather than to
     * an empty string.
     */
    private int serviceId;
    private String serviceLink;
    private String serviceName;
    private String serviceTag;

    public String getServiceIcon() {
        return serviceIcon;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceLink() {
        return serviceLink;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLink(String serviceLink) {
        this.serviceLink = serviceLink;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

}
