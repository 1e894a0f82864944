// Stand-in for the data binding runtime's ViewDataBinding (not served); see README.
package androidx.databinding;

import android.view.View;

import b.k.d_2;

public abstract class ViewDataBinding {
    public final View d;

    protected ViewDataBinding(d_2 component, View root) {
        this.d = root;
    }
}
