/*
 * Predicate that returns true for strings of length at least one, shared through the INSTANCE
 * singleton.
 */
package app.search;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Accepts only non-empty strings.
 */
public final class NotEmptyFilter extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final NotEmptyFilter INSTANCE = new NotEmptyFilter();

    @Override
    public Boolean invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Whitespace counts as content: "" gives false but " " gives true.
        boolean b = it.length() > 0;
        return b;
    }

    public NotEmptyFilter() {
        super(1);
    }
}
