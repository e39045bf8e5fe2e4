package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for the billing library's purchase (its build shrank the names): its JSON record. */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    /** The record: purchaseToken, productIds, purchaseState and acknowledged. */
    public final JSONObject c;

    /**
     * Takes the JSON record alone; the billing library's Purchase constructor also takes a
     * signature.
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** The purchase token, or null. */
    public String a() {
        return c.optString("purchaseToken", null);
    }

    /** The ids of the products bought. */
    public ArrayList<String> b() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }
}
