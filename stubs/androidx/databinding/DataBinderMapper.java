// Stand-in for the data binding runtime's mapper base (not served); see README.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Mappers this one depends on. */
    public abstract List<DataBinderMapper> collectDependencies();
}
