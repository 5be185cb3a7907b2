/*
 * Stand-in for androidx.databinding.DataBindingComponent (generated per app by the data binding
 * compiler, which this build does not run): the project's bindings only pass it along.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
