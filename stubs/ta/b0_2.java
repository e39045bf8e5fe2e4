package ta;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a push message of the push service (its build shrank the name): the payload. */
public class b0_2 {
    public final Map<String, String> data = new HashMap<>();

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
    public Map<String, String> g() {
        return data;
    }
}
