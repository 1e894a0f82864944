/*
 * Handles the notification switch. Only when the new state differs from the saved one does it
 * commit it to PREF_MAIN under prefer_Show_Notification and run the fragment's ProgressTask,
 * labelled "Starting ..." or "Stopping ...". The auto-download switch is enabled exactly while the
 * switch is on.
 */
package app.download.ui;

import android.content.Context;
import android.util.Log;
import android.widget.CompoundButton;

import app.util.AppUtils;

public class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final DownloadInfoFragment fragment;

    public NotificationToggleListener(DownloadInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        Log.d("swhShowNotiif", String.valueOf(isOn));
        if (AppUtils.isNotificationEnabled(fragment.requireContext()) != isOn) {
            fragment.requireContext().getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE).edit().putBoolean("prefer_Show_Notification", isOn).commit();
            String text = isOn ? "Starting ..." : "Stopping ...";
            fragment.new ProgressTask(text).execute(text);
        }
        fragment.binding.autoDownloadSwitch.setEnabled(isOn);
    }
}
