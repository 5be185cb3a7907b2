/*
 * Supplies ShopViewModel objects to Dagger through one lazily built shared factory. The nested
 * holder class is initialised on the first getInstance() call, and the JVM's class initialisation
 * makes that thread-safe. Every get() or create() call still returns a new ShopViewModel, so
 * nothing is cached.
 */
package app.view;

import dagger.internal.Factory;

public final class InstanceProvider implements Factory<ShopViewModel> {
  private static final class SingletonHolder {
    private static final InstanceProvider INSTANCE = new InstanceProvider();
  }

  public static InstanceProvider getInstance() { return SingletonHolder.INSTANCE; }

  public static ShopViewModel create() {
    return new ShopViewModel();
  }

  @Override
  public ShopViewModel get() {
    return create();
  }
}
