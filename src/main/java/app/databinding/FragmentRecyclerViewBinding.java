/*
 * Binds a layout root that has no view fields; the constructor only hands the component and root
 * to the base binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class FragmentRecyclerViewBinding extends ViewDataBinding {
    public FragmentRecyclerViewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
