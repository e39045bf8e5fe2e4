package p;

import java.util.HashMap;

/** Stand-in for the push message's data map (the outside library's build shrank its name). */
public class g_2 extends HashMap<String, String> {
}
