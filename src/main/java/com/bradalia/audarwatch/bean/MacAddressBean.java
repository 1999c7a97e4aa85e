package com.bradalia.audarwatch.bean;

import org.litepal.crud.DataSupport;

/**
 * LitePal row for one watch address that has been bound on this phone.
 */
public class MacAddressBean extends DataSupport {
    /**
     * One row is kept per saved address; nothing in this class prevents duplicates.
     */
    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
