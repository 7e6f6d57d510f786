package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.GenericLifecycleObserver;

import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the state restored from a {@link Bundle} together with the states of the
 * registered providers, and writes them back into a {@link Bundle} when saving.
 */
@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {

	public interface AutoRecreated {
		void onRecreated(SavedStateRegistryOwner target);
	}

	/**
	 * Supplies the {@link Bundle} that is saved under its key.
	 */
	public interface SavedStateProvider {
		Bundle saveState();
	}

	private Bundle restoredState;
	private SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();
	private boolean restored;

	SavedStateRegistry() { }

	/**
	 * Returns the state restored for the given {@code key} and removes it from the
	 * restored state. Once every key has been consumed the restored state is dropped.
	 *
	 * @param key The key the state was saved under.
	 *
	 * @return The state associated with the given {@code key}, or null.
	 */
	public Bundle consumeRestoredStateForKey(String key) {
		// Only valid after performRestore has run, because restored is set at the end of it.
		if(!restored)
			throw new IllegalStateException("You can consumeRestoredStateForKey "
					+ "only after super.onCreate of corresponding component");

		Bundle result = null;

		if (restoredState != null) {
			result = restoredState.getBundle(key);
			restoredState.remove(key);
			// Dropping the emptied bundle makes every later lookup return null straight away.
			if (restoredState.isEmpty())
				restoredState = null;
		}

		return result;
	}

	void performSave(Bundle outBundle) {
		Bundle components = new Bundle();

		// Restored entries nobody consumed are carried over. A provider with the same key
		// overwrites them, since its putBundle runs afterwards.
		if(restoredState != null)
			components.putAll(restoredState);

		for(Iterator<Map.Entry<String, SavedStateProvider>> iterator = providers.iteratorWithAdditions(); iterator.hasNext();) {
			Map.Entry<String, SavedStateProvider> entry = iterator.next();
			components.putBundle(entry.getKey(), entry.getValue().saveState());
		}

		outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key",
				components);
	}

	void performRestore(Lifecycle lifecycle, Bundle savedState) {
		// Restoring is allowed once; a second call throws.
		if(restored)
			throw new IllegalStateException("SavedStateRegistry was already restored.");

		if(savedState != null)
			restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");

		// Keeps allowingSavingState in step with the lifecycle: true after ON_START, false after ON_STOP.
		lifecycle.addObserver(new GenericLifecycleObserver() {
			@Override
			public void onStateChanged(LifecycleOwner source,
							 Lifecycle.Event event) {
				if(event == Lifecycle.Event.ON_START)
					SavedStateRegistry.this.allowingSavingState = true;
				else if(event == Lifecycle.Event.ON_STOP)
					SavedStateRegistry.this.allowingSavingState = false;
			}
		});

		// Set last, so consuming state is only allowed once restoring has finished.
		restored = true;
	}

	// true from ON_START until ON_STOP
	boolean allowingSavingState = true;
}
