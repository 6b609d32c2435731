/*
 * Restricts a parent container to the dependencies one component declared. The constructor sorts
 * each declared dependency into one of four sets by its direct-injection and set flags. It also
 * makes Publisher gettable when the component publishes events. Each accessor throws
 * IllegalArgumentException for a type missing from its set and otherwise delegates to the parent.
 * A requested Publisher comes back wrapped, so it can publish only the component's declared event
 * types.
 */
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class y extends AbstractComponentContainer {

  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final Set<Class<?>> d;
  private final Set<Class<?>> e;

  private final ComponentContainer f;

  y(Component<?> component, ComponentContainer parent) {
    Set<Class<?>> gettable = new HashSet<>();
    Set<Class<?>> singleInstance = new HashSet<>();
    Set<Class<?>> set = new HashSet<>();
    Set<Class<?>> setInstance = new HashSet<>();

    // Direct, non-set dependencies go to gettable and direct set dependencies to set.
    // Provider-style dependencies split into singleInstance and setInstance. Each accessor below
    // checks only its own set, so the same interface declared one way cannot be fetched another
    // way.
    for (Dependency dependency : component.getDependencies()) {
      if (dependency.isDirectInjection()) {
        if (dependency.isSet()) {
          set.add(dependency.getInterface());
        } else {
          gettable.add(dependency.getInterface());
        }
      } else {
        if (dependency.isSet()) {
          setInstance.add(dependency.getInterface());
        } else {
          singleInstance.add(dependency.getInterface());
        }
      }
    }
    // Adding Publisher here lets a component that declares published events call
    // get(Publisher.class) without listing Publisher as a dependency.
    if (!component.getPublishedEvents().isEmpty()) {
      gettable.add(com.google.firebase.events.Publisher.class);
    }
    // Lock all the sets to be immutable.
    this.a = Collections.unmodifiableSet(gettable);
    this.b = Collections.unmodifiableSet(singleInstance);
    this.c = Collections.unmodifiableSet(set);
    
    this.d = Collections.unmodifiableSet(setInstance);
    // Kept as returned by the component rather than wrapped in an unmodifiable view; it is the
    // allow-list the Publisher wrapper checks.
    this.e = component.getPublishedEvents();

    this.f = parent;
  }

  @Override
  public <T> T get(Class<T> anInterface) {
    if (!a.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    T component = f.get(anInterface);
    // Every type other than Publisher is returned straight from the parent. A Publisher is wrapped
    // so each publish is checked against e.
    if (!anInterface.equals(com.google.firebase.events.Publisher.class)) {
      return component;
    }
    @SuppressWarnings("unchecked")
    T dependencyProviders = (T) new a_2(
        e, (com.google.firebase.events.Publisher) component);
    return dependencyProviders;
  }

  @Override
  public <T> Set<T> setOf(Class<T> anInterface) {
    if (!c.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency Set<%s>.", anInterface));
    }
    return f.setOf(anInterface);
  }

  @Override
  public <T> com.google.firebase.inject.Provider<T> getProvider(Class<T> anInterface) {
    if (!b.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency Provider<%s>.", anInterface));
    }
    return f.getProvider(anInterface);
  }

  @Override
  public <T> com.google.firebase.inject.Provider<Set<T>> setOfProvider(Class<T> anInterface) {
    if (!d.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format(
              "Attempting to request an undeclared dependency Provider<Set<%s>>.", anInterface));
    }
    return f.setOfProvider(anInterface);
  }

  private static class a_2 implements com.google.firebase.events.Publisher {
    private final Set<Class<?>> allowedPublishedEvents;
    private final com.google.firebase.events.Publisher delegate;

    public a_2(Set<Class<?>> implicitDependencies, com.google.firebase.events.Publisher delegate) {
      this.allowedPublishedEvents = implicitDependencies;
      this.delegate = delegate;
    }

    @Override
    public void publish(com.google.firebase.events.Event<?> event) {
      // The check uses the event's type, so an event whose type is not among the component's
      // published events throws before reaching the delegate.
      if (!allowedPublishedEvents.contains(event.getType())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event));
      }
      delegate.publish(event);
    }
  }
}
