// Stand-in for the data binding runtime's binding component type (not served); see README.
package b.k;

public interface d_2 {
}
