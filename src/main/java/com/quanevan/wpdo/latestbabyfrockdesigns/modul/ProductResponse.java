/*
 * Gson's target for the whole reply; getData returns null if the key "data" is absent.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns.modul;

import java.util.List;

/**
 * What frock.php answers: the designs under the JSON key "data".
 */
public class ProductResponse {
    private List<Product> data;

    public List<Product> getData() {
        return data;
    }
}
