/*
 * Checks two function objects. NotEmptyFilter, used as a (String) -> Boolean, drops only the empty
 * string and keeps a blank one. ValueProvider returns its receiver for kinds 0 and 1 and throws
 * NullPointerException for kind 2.
 */
package unnamed

import app.search.NotEmptyFilter
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.lang.reflect.Proxy

class FunctionObjectsTest {

    @Test
    fun notEmptyFilterRejectsOnlyTheEmptyString() {
        val filter: (String) -> Boolean = NotEmptyFilter.INSTANCE
        assertEquals(listOf("a", " "), listOf("a", "", " ").filter(filter))
    }

    @Test
    fun valueProviderHandsBackItsValueForKindsZeroAndOne() {
        // A proxy that answers null to every call serves here, since only identity is compared.
        val receiver = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiverParameterDescriptor::class.java)) { _, _, _ -> null }
        assertSame(receiver, ValueProvider(0, receiver).invoke())
        assertSame(receiver, ValueProvider(1, receiver).invoke())
        try {
            ValueProvider(2, receiver).invoke()
            throw AssertionError("kind 2 gave a value")
        } catch (expected: NullPointerException) {
        }
    }
}
