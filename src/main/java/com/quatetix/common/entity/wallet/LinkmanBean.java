/*
 * Holds one contact entry: an id, a name, an address string and an int image value, each with a
 * plain getter and setter.
 */
package com.quatetix.common.entity.wallet;

public class LinkmanBean {

    public String contractAddress;
    public String contractName;
    public String id;
    /**
     * Stored as a bare int; this class does not resolve or check it.
     */
    public int image;

    public String getContractAddress() {
        return contractAddress;
    }

    public String getContractName() {
        return contractName;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
