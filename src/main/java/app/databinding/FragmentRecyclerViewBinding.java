package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import b.k.d_2;

public class FragmentRecyclerViewBinding extends ViewDataBinding {
    public FragmentRecyclerViewBinding(d_2 component, View root) {
        super(component, root);
    }
}
