package unnamed;

import b.a.a.a.v0.b.g0;
import b.a.a.a.v0.b.m0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 and 1 both return value cast to m0. Any other kind throws on invoke.
 */
public final class ValueProvider extends Lambda implements Function0<g0> {
    public final int kind;
    public final Object value;

    public ValueProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final g0 invoke() {
        switch (this.kind) {
            case 0:
                return (m0) this.value;
            case 1:
                return (m0) this.value;
            default:
                throw null;
        }
    }
}
