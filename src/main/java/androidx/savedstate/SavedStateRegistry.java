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

	public interface a_3 {
		void a(c_2 target);
	}

	/**
	 * Supplies the {@link Bundle} that is saved under its key.
	 */
	public interface b_2 {
		Bundle a();
	}

	private Bundle b;
	private SafeIterableMap<String, b_2> a = new SafeIterableMap<>();
	private boolean c;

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
		// Only valid after a(Lifecycle, Bundle) has run, because c is set at the end of it.
		if(!c)
			throw new IllegalStateException("You can consumeRestoredStateForKey "
					+ "only after super.onCreate of corresponding component");

		Bundle result = null;

		if (b != null) {
			result = b.getBundle(key);
			b.remove(key);
			// Dropping the emptied bundle makes every later lookup return null straight away.
			if (b.isEmpty())
				b = null;
		}

		return result;
	}

	void a(Bundle outBundle) {
		Bundle components = new Bundle();

		// Restored entries nobody consumed are carried over. A provider with the same key
		// overwrites them, since its putBundle runs afterwards.
		if(b != null)
			components.putAll(b);

		for(Iterator<Map.Entry<String, b_2>> iterator = a.iteratorWithAdditions(); iterator.hasNext();) {
			Map.Entry<String, b_2> entry = iterator.next();
			components.putBundle(entry.getKey(), entry.getValue().a());
		}

		outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key",
				components);
	}

	void a(Lifecycle lifecycle, Bundle savedState) {
		// Restoring is allowed once; a second call throws.
		if(c)
			throw new IllegalStateException("SavedStateRegistry was already restored.");

		if(savedState != null)
			b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");

		// Keeps d in step with the lifecycle: true after ON_START, false after ON_STOP.
		lifecycle.addObserver(new GenericLifecycleObserver() {
			@Override
			public void onStateChanged(LifecycleOwner source,
							 Lifecycle.Event event) {
				if(event == Lifecycle.Event.ON_START)
					SavedStateRegistry.this.d = true;
				else if(event == Lifecycle.Event.ON_STOP)
					SavedStateRegistry.this.d = false;
			}
		});

		// Set last, so consuming state is only allowed once restoring has finished.
		c = true;
	}

	// true from ON_START until ON_STOP
	boolean d = true;
}
