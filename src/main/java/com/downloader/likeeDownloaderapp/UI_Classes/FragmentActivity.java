/*
 * Hosts the activity_fragment layout that MainActivity opens with an EXTRA_TYPE of 0, 1 or 2.
 * onCreate sets that layout, reads the extra and calls initViews, while destroy and back-press
 * handling pass straight to the superclass.
 */
package com.downloader.likeeDownloaderapp.UI_Classes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import omq.downloader.video.socialmedia.R;

public class FragmentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        getIntent().getIntExtra("EXTRA_TYPE", 0);

        initViews();


    }

    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
