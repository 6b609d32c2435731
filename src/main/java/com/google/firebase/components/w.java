/*
 * Wraps a provider so its value is computed at most once: get uses double-checked locking against
 * a sentinel, caches the result in b, then drops the wrapped provider.
 */
package com.google.firebase.components;

class w<T> implements com.google.firebase.inject.Provider<T> {
  private static final Object a = new Object();

  private volatile com.google.firebase.inject.Provider<T> c;

  private volatile Object b = a;

  w(com.google.firebase.inject.Provider<T> provider) {
    c = provider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    T result = (T) b;
    if (result == a) {
      synchronized (this) {
        result = (T) b;
        if (result == a) {
          result = c.get();
          b = result;
          c = null;
        }
      }
    }

    return result;
  }
}
