/*
 * Wraps a provider so that its value is computed on the first get and then served from a field.
 * Double-checked locking on this object lets threads racing on the first call share a single
 * delegate call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A provider that proxies to a delegate and memoizes the returned value. */
public class MemoizingProvider<T> implements Provider<T> {

  /**
   * Sentinel distinct from any delegate result, so even a null result is memoized and the delegate
   * runs at most once.
   */
  private static final Object UNINITIALIZED = new Object();

  // Volatile for double-checked locking.
  private volatile Provider<T> provider;
  private volatile Object value = UNINITIALIZED;

  public MemoizingProvider(Provider<T> delegate) {
    this.provider = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    // The unlocked check lets every call after the first return without taking the lock.
    if (value == UNINITIALIZED) {
      synchronized (this) {
        // Checked again under the lock, because another thread may have stored the value while
        // this one waited.
        if (value == UNINITIALIZED) {
          value = provider.get();
          // The delegate is dropped after its value is stored and is never called again.
          provider = null;
        }
      }
    }
    return (T) value;
  }
}
