// Stand-in for the data binding runtime's mapper base (not served); see README.
package b.k;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public abstract class b_2 {
    public abstract ViewDataBinding a(d_2 component, View view, int layoutId);

    public abstract ViewDataBinding a(d_2 component, View[] views, int layoutId);

    /** Mappers this one depends on. */
    public abstract List<b_2> a();
}
