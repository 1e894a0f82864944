/*
 * Holds the main screen's toolbar, found once by id under the given root when the binding is built
 * and never replaced afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import omq.downloader.video.socialmedia.R;

public class ActivityMainBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.toolbar = root.findViewById(R.id.toolbar);
    }
}
