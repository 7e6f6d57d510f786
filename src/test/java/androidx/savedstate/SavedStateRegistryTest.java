/*
 * Takes one registry through its whole life. Consuming before a restore throws, and a restore
 * makes each component's state available once. Saving writes back only the states not yet
 * consumed, and a second restore throws.
 */
package androidx.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryTest {
    /**
     * The key under which the registry keeps its components' bundles in the saved state. The test
     * builds and reads that layout by hand.
     */
    private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void restoreConsumeAndSave() {
        SavedStateRegistry registry = new SavedStateRegistry();
        try {
            registry.consumeRestoredStateForKey("a");
            fail("consumed before restore");
        } catch (IllegalStateException expected) {
        }
        Bundle components = new Bundle();
        Bundle a = new Bundle();
        a.putInt("x", 1);
        components.putBundle("a", a);
        components.putBundle("b", new Bundle());
        Bundle saved = new Bundle();
        saved.putBundle(KEY, components);
        LifecycleRegistry lifecycle = new LifecycleRegistry(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return null;
            }
        });
        registry.performRestore(lifecycle, saved);

        assertEquals(1, registry.consumeRestoredStateForKey("a").getInt("x"));
        // A second consume of the same key returns null, because restored state is handed out only
        // once.
        assertNull(registry.consumeRestoredStateForKey("a"));
        Bundle out = new Bundle();
        registry.performSave(out);
        // a was consumed, so only b's state is written back, giving one entry.
        assertEquals(1, out.getBundle(KEY).size());
        assertTrue(out.getBundle(KEY).containsKey("b"));

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // After ON_STOP the registry no longer allows saving.
        assertFalse(registry.allowingSavingState);
        try {
            // A registry accepts only one restore.
            registry.performRestore(lifecycle, saved);
            fail("restored twice");
        } catch (IllegalStateException expected) {
        }
    }
}
