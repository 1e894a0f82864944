// Stand-in for the data binding runtime's binding util (not served); see README.
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.AppDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    private static List<DataBinderMapper> mappers;

    /**
     * Always null: this stub has no setDefaultComponent, which the library offers.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** The app's mapper, then its dependency mappers. */
    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            DataBinderMapper app = new AppDataBinderMapper();
            List<DataBinderMapper> list = new ArrayList<DataBinderMapper>();
            list.add(app);
            // Only direct dependencies are added; the library's merged mapper also adds their
            // dependencies recursively and skips repeated mapper classes.
            list.addAll(app.collectDependencies());
            mappers = list;
        }
        return mappers;
    }

    public static ViewDataBinding bind(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding binding = m.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /** Binds the views added to parent from startChild on. */
    public static ViewDataBinding bindToAddedViews(DataBindingComponent component, ViewGroup parent, int startChild, int layoutId) {
        int end = parent.getChildCount();
        int count = end - startChild;
        if (count == 1) {
            return bind(component, parent.getChildAt(end - 1), layoutId);
        }
        View[] views = new View[count];
        for (int k = 0; k < count; k++) {
            views[k] = parent.getChildAt(k + startChild);
        }
        for (DataBinderMapper m : mappers()) {
            ViewDataBinding binding = m.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
