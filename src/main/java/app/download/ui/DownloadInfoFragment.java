/*
 * Takes a pasted video link, checks it with LinkParser, cuts out the first link and hands it to
 * Monitor_Service_Class. It also has buttons to open another app and the downloaded-videos screen,
 * plus two settings switches. The binding field is filled in onCreateView and read by every later
 * callback, including NotificationToggleListener, so nothing touching it may run before the view
 * exists. Flipping the notification switch goes to NotificationToggleListener, which saves the
 * setting and runs ProgressTask. That task shows the dialog from showProgressDialog, calls
 * toggleMonitorService off the UI thread, waits three seconds and dismisses the dialog.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

import app.ads.AdManager;
import app.databinding.FragmentDownloadDataInfoBinding;
import app.video.parse.LinkParser;

import com.downloader.likeeDownloaderapp.App_Service_Classes.Monitor_Service_Class;
import com.downloader.likeeDownloaderapp.DownloadedVideosActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import omq.downloader.video.socialmedia.R;

public class DownloadInfoFragment extends Fragment {

    /**
     * Public so NotificationToggleListener can reach the switches; null until onCreateView has
     * run.
     */
    public FragmentDownloadDataInfoBinding binding;

    public final void pasteLink(){
        // Hiding the keyboard can throw, e.g. when getCurrentFocus() is null because no view has
        // focus; the empty catch lets the link still be processed.
        try {
            InputMethodManager inputManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {}

        String link = binding.linkInput.getText().toString();
        // Stays empty if the extraction below throws; then nothing is sent and the text stays.
        String finalLink = "";
        // Needs at least six characters: five-character text such as "abcde" gets the second
        // snackbar below.
        if (link.length() > 5) {
            if (LinkParser.isVideoLink(link)){
                try {
                    // extract the first URL, www or e-mail link from the text
                    Set<LinkType> linkTypes = new HashSet<>(EnumSet.of(LinkType.URL, LinkType.WWW, LinkType.EMAIL));
                    LinkExtractor extractor = LinkExtractor.builder().linkTypes(linkTypes).build();
                    // next() throws when the text holds no link of these types; the catch then
                    // logs it and leaves the input as typed.
                    LinkSpan span = extractor.extractLinks(link).iterator().next();
                    // getBeginIndex is the start and getEndIndex the exclusive end, as
                    // substring(begin, end) expects.
                    finalLink = link.substring(span.getBeginIndex(), span.getEndIndex());
                    Monitor_Service_Class.sendGetLinkAction(requireContext(),finalLink);
                    // Reached only if the send call did not throw, so a failed send keeps the text
                    // for another try.
                    binding.linkInput.setText("");
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else {
                Snackbar.make(binding.downloadButton,"error : Invalid link",Snackbar.LENGTH_LONG).show();
                // Focus returns to the input so the text can be corrected.
                binding.linkInput.requestFocus();
            }
        } else {
            Snackbar.make(binding.downloadButton,"Please add correct link 'Copy Likee video link'",Snackbar.LENGTH_LONG).show();
            binding.linkInput.requestFocus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate the layout and bind it
        binding = (FragmentDownloadDataInfoBinding) DataBindingUtil.bind(
                DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.fragment_download_data_info, container, false),
                R.layout.fragment_download_data_info
        );
        // Focusing the field, by touch or by requestFocus, does not bring up the soft keyboard.
        binding.linkInput.setShowSoftInputOnFocus(false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each tap asks for the storage permission group through AndPermission; only a grant runs
        // pasteLink, and a denial does nothing.
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AndPermission.with(requireContext())
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(Object fileUri) {
                                    // pasteLink must run before the arguments are applied: it
                                    // reads the current text first, and the "link" argument then
                                    // fills the input for the next tap.
                                    pasteLink();
                                    // The info view is hidden after each granted tap, whether or
                                    // not the link was accepted.
                                    binding.infoView.setVisibility(View.INVISIBLE);
                                    // When getArguments() returns non-null, its "link" string replaces the
                                    // input text, or clears it if that string is null.
                                    if (getArguments() != null){
                                        binding.linkInput.setText(getArguments().getString("link"));
                                    }
                                }
                            }).onDenied(new Action() {
                                @Override
                                public void onAction(Object result) {
                                }
                            }).rationale(new Rationale() {
                                @Override
                                public void showRationale(Context context, Object result, RequestExecutor source) {
                                    // No explanation is shown; the request simply goes on.
                                    source.execute();
                                }
                            }).start();
            }
        });
        binding.openLikeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when that package is not installed or has no launch activity; the tap then
                // does nothing.
                Intent likeeLaunchIntent = requireContext().getPackageManager().getLaunchIntentForPackage("com.yy.biu");
                if (likeeLaunchIntent != null)
                    startActivity(likeeLaunchIntent);
            }
        });
        binding.downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloadedVideos();
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.linkInput.setText("");
            }
        });
        Log.d("swhShowNotiff", String.valueOf(AppUtils.isNotificationEnabled(requireContext())));
        Log.d("swhAutoDowny", String.valueOf(AppUtils.isAutoDownloadEnabled(requireContext())));

        // Both switches take their saved values before the listener is attached, so these first
        // setChecked calls cannot trigger NotificationToggleListener.
        binding.notificationSwitch.setChecked(AppUtils.isNotificationEnabled(requireContext()));
        binding.autoDownloadSwitch.setChecked(AppUtils.isAutoDownloadEnabled(requireContext()));

        binding.notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));

        // The auto-download switch stays hidden, though its checked and enabled states are still
        // kept up to date.
        binding.autoDownloadSwitch.setVisibility(View.INVISIBLE);
        new AdManager(getActivity()).loadAds();
    }

    /**
     * Non-static so it can call the fragment's showProgressDialog and toggleMonitorService;
     * NotificationToggleListener creates it with fragment.new. Strings passed to execute are
     * ignored; the dialog text comes from the constructor.
     */
    public class ProgressTask extends AsyncTask<String, Void, Boolean> {

        public AlertDialog dialog;
        public String message;

        public ProgressTask(String message) {
            this.message = message;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Built and shown on the UI thread before doInBackground starts.
            dialog = showProgressDialog(requireContext(), message);
            dialog.show();
        }

        @Override
        public Boolean doInBackground(String... strings) {
            toggleMonitorService();
            try {
                // The three-second pause keeps the dialog up after the service call returns.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Dismissed on the UI thread once the pause has ended.
            dialog.dismiss();
        }

    }

    /**
     * Called from doInBackground. From API 26 (O) the saved setting decides start or stop. Below
     * 26 the service is always started, whatever the setting. Does nothing when getActivity() is null.
     */
    private  void toggleMonitorService(){
        if (getActivity() != null){
            boolean showNotification = AppUtils.isNotificationEnabled(getActivity());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(showNotification)
                    Monitor_Service_Class.sendStartAction(requireContext(),"",null);
                else
                    Monitor_Service_Class.sendStopAction(requireContext());
            }
            else
                Monitor_Service_Class.startServiceIntent(requireContext(),"",null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-syncs the switches with the saved settings. The listener is attached by now, but the
        // new state equals the saved value, so NotificationToggleListener saves nothing and starts
        // no task. It only updates the auto-download switch's enabled state.
        binding.notificationSwitch.setChecked(AppUtils.isNotificationEnabled(requireContext()));
        binding.autoDownloadSwitch.setChecked(AppUtils.isAutoDownloadEnabled(requireContext()));

    }


    /**
     * Builds, but does not show, a dialog holding a row with an indeterminate spinner and 20sp
     * black message text, padded by 30 pixels. It is cancelable, so the back key can close it
     * before ProgressTask dismisses it.
     */
    public final AlertDialog showProgressDialog(Context context, String message) {

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(30, 30, 30, 30);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        // A new params object for the text view, so it does not share the instance already set on
        // ll and progressBar.
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText(message);
        tvText.setTextColor(Color.BLACK);
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(ll);

        AlertDialog dialog = builder.create();
        // getWindow() can be null; the dialog then keeps its default size. Copying the current
        // attributes first keeps everything but width and height.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens DownloadedVideosActivity with EXTRA_TYPE set to 1; how 1 is read is up to that
     * activity.
     */
    public final void openDownloadedVideos(){
        Intent intent = new Intent(requireContext(), DownloadedVideosActivity.class);
        intent.putExtra("EXTRA_TYPE", 1);
        startActivity(intent);
    }
}
