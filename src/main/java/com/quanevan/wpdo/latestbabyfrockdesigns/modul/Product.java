/*
 * Holds one design's image address, shop link and price text as plain strings; Gson fills the
 * fields by name from the JSON keys url, buyUrl and price.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.modul;

import java.io.Serializable;

/**
 * One design of the catalog. Serializable, since the list is handed to SliderActivity as an
 * intent extra.
 */
public class Product implements Serializable {
    private String url;
    /**
     * Empty when the design cannot be bought; SliderActivityTest then expects the buy row and
     * price to be hidden.
     */
    private String buyUrl;
    private String price;

    public Product(String url, String buyUrl, String price) {
        this.url = url;
        this.buyUrl = buyUrl;
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getPrice() {
        return price;
    }
}
