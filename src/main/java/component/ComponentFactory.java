/*
 * Static helpers that produce s5.d_2 entries for ComponentDescriptor values: simpleComponent fixes
 * key and value up front, while contextComponent leaves the value to the supplied ValueResolver,
 * which createFromContext hands a Context.
 */
package component;

import android.content.Context;

import s5.q_2;

public class ComponentFactory {
  public static s5.d_2<?> simpleComponent(String key, String value) {
    return s5.d_2.i(ComponentDescriptor.create(key, value), ComponentDescriptor.class);
  }

  public static s5.d_2<?> contextComponent(String key, ValueResolver<Context> contextResolver) {
    return s5.d_2.j(ComponentDescriptor.class).b(q_2.j(Context.class)).f(container -> createFromContext(key, contextResolver, container)).d();
  }

  private static ComponentDescriptor createFromContext(
      String key, ValueResolver contextResolver, s5.e_2 container) {
    return ComponentDescriptor.create(key, contextResolver.resolve(container.a(Context.class)));
  }

  public interface ValueResolver<T> {
    String resolve(T t);
  }
}
