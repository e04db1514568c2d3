/*
 * Shows an about screen with the installed version name, two links to hosted policy pages and a
 * back control. Each link click first sends an analytics event through UmengManager, then starts
 * WebViewActivity with a url extra and hideToolBar set to true. init does all view lookups and
 * wiring once. onCreate calls it after the base class has set the status bar. onResume sends a
 * further event each time the screen comes to the front.
 */
package com.solnera.android.compass.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solnera.android.compass.R;
import com.solnera.android.tools.activity.WebViewActivity;
import com.solnera.android.tools.umeng.UmengManager;

public class AboutActivity extends BaseActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();
    private View mBackIcon;
    TextView mLawView;
    TextView mPrivacyView;
    private Toolbar mToolbar;
    TextView mVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The layout must be set before the findViewById calls below, or they return null and the
        // following setText or setOnClickListener calls throw.
        setContentView(R.layout.activity_about);
        this.mVersionName = findViewById(R.id.id_about_version);
        try {
            // Looks up this app's own package. A failure is only printed, so the version view
            // keeps whatever text the layout gives it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.mVersionName.setText("\u7248\u672c\uff1a" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mPrivacyView = findViewById(R.id.id_about_privacy);
        this.mPrivacyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UmengManager.getInstance(AboutActivity.this).sendMoreEvent("clickPrivacyPolicy");
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app-docs.example/privacy-policy");
                intent.putExtra("hideToolBar", true);
                AboutActivity.this.startActivity(intent);
            }
        });
        this.mLawView = findViewById(R.id.id_about_law);
        this.mLawView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UmengManager.getInstance(AboutActivity.this).sendMoreEvent("clickTermsOfUse");
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app-docs.example/terms-of-use");
                intent.putExtra("hideToolBar", true);
                AboutActivity.this.startActivity(intent);
            }
        });
        this.mToolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar. Leaving the screen is handled by the separate
        // back view, not by an action bar item.
        setSupportActionBar(this.mToolbar);
        this.mBackIcon = findViewById(R.id.activity_about_back_view);
        this.mBackIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from either web page, so the event counts
        // visits rather than creations.
        UmengManager.getInstance(this).sendMoreEvent("clickAboutApp");
    }
}
