package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * A component that owns a {@link SavedStateRegistry}; handed to
 * {@link SavedStateRegistry.a_3} callbacks.
 */
public interface c_2 extends LifecycleOwner {
}
