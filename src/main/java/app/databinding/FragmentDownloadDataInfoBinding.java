/*
 * Gives the download screen's link field, five buttons, info text and two switches as fields. Each
 * is found once by id under the root view when the binding is built, and code then reaches the
 * views through these fields instead of searching for them again.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import omq.downloader.video.socialmedia.R;

public class FragmentDownloadDataInfoBinding extends ViewDataBinding {
    public final EditText linkInput;
    public final Button downloadButton;
    public final TextView infoView;
    public final Button openLikeeButton;
    public final Button downloadsButton;
    public final Button clearButton;
    public final Switch notificationSwitch;
    public final Switch autoDownloadSwitch;

    /**
     * Every lookup runs against the given root, so a field is null if the inflated layout lacks
     * that id. Being final, the fields keep the views found here for the binding's whole life.
     */
    public FragmentDownloadDataInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.linkInput = root.findViewById(R.id.link_input);
        this.downloadButton = root.findViewById(R.id.download_button);
        this.infoView = root.findViewById(R.id.info_view);
        this.openLikeeButton = root.findViewById(R.id.open_likee_button);
        this.downloadsButton = root.findViewById(R.id.downloads_button);
        this.clearButton = root.findViewById(R.id.clear_button);
        this.notificationSwitch = root.findViewById(R.id.notification_switch);
        this.autoDownloadSwitch = root.findViewById(R.id.auto_download_switch);
    }
}
