/*
 * Checks that RegistryManager returns the same registry for the same key. It also checks that
 * added observers are kept in ascending priority, with a newcomer placed before existing observers
 * of equal priority.
 */
package app.observer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObserverRegistryTest {

    @Test
    public void registryOfAKeyKeepsObserversInPriorityOrderNewTiesFirst() {
        ObserverRegistry registry = RegistryManager.getInstance().obtainRegistry(7);
        assertSame(registry, RegistryManager.getInstance().obtainRegistry(7));
        Observer low = new Observer() { }, mid = new Observer() { }, high = new Observer() { }, tie = new Observer() { };
        registry.add(high, 3);
        registry.add(low, 1);
        registry.add(mid, 2);
        registry.add(tie, 3);
        // Adding low again, with priority 9, leaves its single entry at priority 1; the size check
        // below shows no duplicate was added.
        registry.add(low, 9);
        Observer[] expected = {low, mid, tie, high};
        assertEquals(expected.length, registry.entries.size());
        for (int i = 0; i < expected.length; i++) {
            assertSame(expected[i], registry.entries.get(i).observer);
        }
    }
}
