package l1;

/** Stand-in for the billing library's result of a call (its build shrank the names). */
public class d_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** The response code. */
    public final int a;

    public d_2(int responseCode) {
        a = responseCode;
    }
}
