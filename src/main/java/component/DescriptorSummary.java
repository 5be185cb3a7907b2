/*
 * Builds a space-separated summary of descriptors, each written as key/value. The descriptors
 * given at construction are joined once; getSummary appends those of the ComponentConfig instance,
 * read on every call, so later changes there still show up.
 */
package component;

import java.util.Iterator;
import java.util.Set;

import s5.q_2;

public class DescriptorSummary implements Component {
  public static s5.d_2<Component> provider() {
    return s5.d_2.c(Component.class).b(q_2.l(ComponentDescriptor.class)).f(container -> createComponent(container)).d();
  }

  private static Component createComponent(s5.e_2 container) {
    return new DescriptorSummary(container.b(ComponentDescriptor.class), ComponentConfig.getInstance());
  }

  private final String summary;
  private final ComponentConfig config;

  DescriptorSummary(Set<ComponentDescriptor> descriptors, ComponentConfig config) {
    summary = joinDescriptors(descriptors);
    this.config = config;
  }

  /**
   * E.g. descriptors a with 1 and b with 2 give "a/1 b/2", in the set's iteration order; an empty
   * set gives an empty string.
   */
  private static String joinDescriptors(Set<ComponentDescriptor> descriptors) {
    StringBuilder descriptorString = new StringBuilder();

    for (Iterator<ComponentDescriptor> iterator = descriptors.iterator();
        iterator.hasNext();
        ) {
      ComponentDescriptor descriptor = iterator.next();
      descriptorString.append(descriptor.getKey());
      descriptorString.append('/');
      descriptorString.append(descriptor.getValue());
      if (iterator.hasNext()) {
        descriptorString.append(' ');
      }
    }
    return descriptorString.toString();
  }

  @Override
  public String getSummary() {
    // With no config descriptors the stored summary is returned unchanged, with no trailing space.
    if (config.getDescriptors().isEmpty()) {
      return summary;
    } else {
      return summary + ' ' + joinDescriptors(config.getDescriptors());
    }
  }
}
