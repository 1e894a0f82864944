// Stand-in for the data binding runtime's binding component type (not served); see README.
package androidx.databinding;

public interface DataBindingComponent {
}
