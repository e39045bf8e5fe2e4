package l1;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Stand-in for the billing library's product details listener (its build shrank the names). */
public interface f_2 {
    void a(d_2 billingResult, List<SkuDetails> skuDetailsList);
}
