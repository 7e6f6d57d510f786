package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * A component that owns a {@link SavedStateRegistry}; handed to
 * {@link SavedStateRegistry.AutoRecreated} callbacks.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
}
