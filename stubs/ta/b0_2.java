package ta;

import android.os.Bundle;

import p.g_2;

/** Stand-in for a push message of the push service (its build shrank the name): the payload. */
public class b0_2 {
    public final g_2 data = new g_2();

    /** Takes each string extra of the push as a payload entry. */
    public b0_2(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    /** The payload. */
    public g_2 g() {
        return data;
    }
}
