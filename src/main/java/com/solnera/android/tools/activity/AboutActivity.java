/*
 * Builds the about screen: it shows the installed version name, opens the privacy and terms pages
 * in WebViewActivity, and closes itself from a custom back view. All wiring happens once in init,
 * which onCreate calls after the base class has run its own setup.
 */
package com.solnera.android.tools.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solnera.android.tools.R;

public class AboutActivity extends BaseActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();
    TextView mVersionName;
    TextView mPrivacyView;
    TextView mLawView;
    private Toolbar mToolbar;
    private View mBackIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * setContentView must run first, because every findViewById below looks up views in this
     * layout.
     */
    private void init() {
        setContentView(R.layout.activity_about);

        mVersionName = findViewById(R.id.id_about_version);
        try {
            PackageManager manager = getPackageManager();
            // Flag 0 asks for no extra package details, since only versionName is read. On any
            // failure the stack trace is printed and the label keeps its layout text.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            mVersionName.setText("版本：" + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPrivacyView = findViewById(R.id.id_about_privacy);
        mPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                // Both link handlers pass the same two extras under the keys "url" and
                // "hideToolBar", so these key names must match what WebViewActivity looks up.
                intent.putExtra("url", "https://docs.example/privacy-policy");
                intent.putExtra("hideToolBar", true);
                startActivity(intent);
            }
        });

        mLawView = findViewById(R.id.id_about_law);
        mLawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/terms-of-use");
                intent.putExtra("hideToolBar", true);
                startActivity(intent);
            }
        });

        mToolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, but closing the screen goes through the separate
        // back view below, which finishes the activity.
        setSupportActionBar(mToolbar);
        mBackIcon = findViewById(R.id.activity_about_back_view);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
