// Stand-in for the data binding runtime's binding util (not served); see README.
package b.k;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.databinding.AppDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public static d_2 b = null;

    private static List<b_2> mappers;

    /** The app's mapper, then its dependency mappers. */
    private static synchronized List<b_2> mappers() {
        if (mappers == null) {
            b_2 app = new AppDataBinderMapper();
            List<b_2> list = new ArrayList<b_2>();
            list.add(app);
            list.addAll(app.a());
            mappers = list;
        }
        return mappers;
    }

    public static ViewDataBinding a(d_2 component, View view, int layoutId) {
        for (b_2 m : mappers()) {
            ViewDataBinding binding = m.a(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /** Binds the views added to parent from startChild on. */
    public static ViewDataBinding a(d_2 component, ViewGroup parent, int startChild, int layoutId) {
        int end = parent.getChildCount();
        int count = end - startChild;
        if (count == 1) {
            return a(component, parent.getChildAt(end - 1), layoutId);
        }
        View[] views = new View[count];
        for (int k = 0; k < count; k++) {
            views[k] = parent.getChildAt(k + startChild);
        }
        for (b_2 m : mappers()) {
            ViewDataBinding binding = m.a(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
