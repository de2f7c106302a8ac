/*
 * Wraps a stored object as a zero-argument Kotlin function that yields it as a
 * ParameterDescriptor, so it can be passed where a Function0 is expected.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 and 1 both return value cast to ReceiverParameterDescriptor. Any other kind throws on invoke.
 */
public final class ValueProvider extends Lambda<ParameterDescriptor> implements Function0<ParameterDescriptor> {
    public final int kind;
    public final Object value;

    public ValueProvider(int i, Object obj) {
        // The argument 0 gives Lambda the function's arity, which is zero parameters.
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final ParameterDescriptor invoke() {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if value is not a
                // ReceiverParameterDescriptor.
                return (ReceiverParameterDescriptor) this.value;
            case 1:
                return (ReceiverParameterDescriptor) this.value;
            default:
                throw null;
        }
    }
}
