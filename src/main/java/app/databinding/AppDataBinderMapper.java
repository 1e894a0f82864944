/*
 * Maps three layouts to their generated binding classes for Android data binding. A layout
 * resource id is first turned into a local index from 1 to 3 through layoutIds, and then the
 * view's tag must match that layout's expected tag before the binding is built. Unmapped layouts
 * yield null, and collectDependencies adds the base adapters mapper alongside this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityMainBinding;
import app.databinding.FragmentDownloadDataInfoBinding;
import app.databinding.FragmentRecyclerViewBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

import omq.downloader.video.socialmedia.R;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, which both
   * getDataBinder methods treat as unmapped.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.fragment_download_data_info, 2);
    layoutIds.put(R.layout.fragment_recycler_view, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A mapped layout whose root has no tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: inflating activity_main gives index 1, and only the tag
          // layout/activity_main_0 builds ActivityMainBinding; any other tag throws
          // IllegalArgumentException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_download_data_info_0".equals(tag)) {
            return new FragmentDownloadDataInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_data_info is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_recycler_view_0".equals(tag)) {
            return new FragmentRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null. For a mapped layout only the first view's tag is
    // checked, and the method still returns null because no binding is built from several roots
    // here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
