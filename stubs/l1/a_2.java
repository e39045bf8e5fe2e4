package l1;

/** Stand-in for the billing library's acknowledge parameters (its build shrank the names). */
public class a_2 {
    /** The purchase token. */
    public String a;
}
