package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class y extends com.google.firebase.components.a_2 {

  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final Set<Class<?>> d;
  private final Set<Class<?>> e;

  private final f_2 f;

  y(e_2<?> component, f_2 parent) {
    Set<Class<?>> gettable = new HashSet<>();
    Set<Class<?>> singleInstance = new HashSet<>();
    Set<Class<?>> set = new HashSet<>();
    Set<Class<?>> setInstance = new HashSet<>();

    // Each dependency class goes into exactly one of four sets, chosen by its b() and d() flags.
    for (r dependency : component.a()) {
      if (dependency.b()) {
        if (dependency.d()) {
          set.add(dependency.a());
        } else {
          gettable.add(dependency.a());
        }
      } else {
        if (dependency.d()) {
          setInstance.add(dependency.a());
        } else {
          singleInstance.add(dependency.a());
        }
      }
    }
    // A non-empty component.d() makes c_2 requestable, so that a() can return the wrapper built
    // below.
    if (!component.d().isEmpty()) {
      gettable.add(b.e.b.b.c_2.class);
    }
    // Lock all the sets to be immutable.
    this.a = Collections.unmodifiableSet(gettable);
    this.b = Collections.unmodifiableSet(singleInstance);
    this.c = Collections.unmodifiableSet(set);
    
    this.d = Collections.unmodifiableSet(setInstance);
    this.e = component.d();

    this.f = parent;
  }

  @Override
  public <T> T a(Class<T> anInterface) {
    if (!a.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    T component = f.a(anInterface);
    // Only a c_2 request is wrapped together with e; every other class comes back from f
    // unchanged.
    if (!anInterface.equals(b.e.b.b.c_2.class)) {
      return component;
    }
    @SuppressWarnings("unchecked")
    T dependencyProviders = (T) new a_2(
        e, (b.e.b.b.c_2) component);
    return dependencyProviders;
  }

  @Override
  public <T> Set<T> b(Class<T> anInterface) {
    if (!c.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency Set<%s>.", anInterface));
    }
    return f.b(anInterface);
  }

  private static class a_2 implements b.e.b.b.c_2 {
    public a_2(Set<Class<?>> implicitDependencies, b.e.b.b.c_2 delegate) {
    }
  }
}
