package app.search;

import b.r.b.l;
import b.r.c.j_2;
import b.r.c.k;

/**
 * Accepts only non-empty strings.
 */
public final class NotEmptyFilter extends k implements l<String, Boolean> {
    /**
     * One shared instance; the filter keeps no state.
     */
    public static final NotEmptyFilter INSTANCE = new NotEmptyFilter();

    @Override
    public Object f(Object p1) {
        String it = (String) p1;
        j_2.d(it, "it");
        // Only length zero is rejected, so a string of spaces still passes.
        boolean b = it.length() > 0;
        return b;
    }

    public NotEmptyFilter() {
        super(1);
    }
}
