package d.a.y;

/** Stand-in for the reactive library's disposable (obfuscated name): stops what it was returned for. */
public interface b_2 {
    void dispose();
}
