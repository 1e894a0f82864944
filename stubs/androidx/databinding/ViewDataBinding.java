// Stand-in for the data binding runtime's ViewDataBinding (not served); see README.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent component, View root) {
        // Ignores the component, which the library's binding keeps.
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
