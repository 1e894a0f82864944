package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import b.k.d_2;

import omq.downloader.video.socialmedia.R;

public class ActivityMainBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public ActivityMainBinding(d_2 component, View root) {
        super(component, root);
        this.toolbar = root.findViewById(R.id.toolbar);
    }
}
