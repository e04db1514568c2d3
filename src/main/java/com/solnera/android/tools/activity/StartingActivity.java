/*
 * Decides at launch whether to show a user agreement dialog before moving on to the main screen.
 * When SharedPreferencesHelper.isAgreementPopEverShow returns true, a non-cancelable dialog with
 * two tappable links appears. Its sure button stores false through setAgreementPopEverShow and
 * continues, while its cancel button just closes the activity. Otherwise the activity goes
 * straight to MainActivity and finishes.
 */
package com.solnera.android.tools.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solnera.android.compass.activity.MainActivity;
import com.solnera.android.tools.R;
import com.solnera.android.tools.utils.SharedPreferencesHelper;
import com.solnera.android.tools.utils.Utils;

public class StartingActivity extends BaseActivity {
    private static final String TAG = StartingActivity.class.getSimpleName();
    /**
     * Kept so that a dialog already showing is dismissed before a new one is built, and so that
     * the button handlers can dismiss it.
     */
    private AlertDialog mDialogUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        Utils.setStatusBar(this);
    }

    private void init() {
        // 是否弹出过用户协议
        if (SharedPreferencesHelper.isAgreementPopEverShow(this)) {
            showUserAgreementPopup();
        } else {
            goToMainActivity();
            this.finish();
        }
    }

    private void showUserAgreementPopup() {
        if (mDialogUserAgreement != null) {
            mDialogUserAgreement.dismiss();
            mDialogUserAgreement = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_user_agreement, null);
        TextView contentView = view.findViewById(R.id.dialog_content);
        Button sureButton = view.findViewById(R.id.dialog_btn_sure);
        Button cancelButton = view.findViewById(R.id.dialog_btn_cancel);

        contentView.setText(getClickableSpan());
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan objects; without
        // it the links would render but not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        mDialogUserAgreement = builder.create();
        // Not cancelable, so back presses and outside touches do not close it, and the user must
        // press one of the two buttons.
        mDialogUserAgreement.setCancelable(false);
        mDialogUserAgreement.show();

        Window window = mDialogUserAgreement.getWindow();
        // The inflated layout is placed in the dialog's window only after show(). The buttons
        // wired below belong to that layout, so their listeners still work even though they are
        // set afterwards.
        window.setContentView(view);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper.setAgreementPopEverShow(false, StartingActivity.this);
                mDialogUserAgreement.dismiss();
                goToMainActivity();
                StartingActivity.this.finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogUserAgreement.dismiss();
                StartingActivity.this.finish();
            }
        });
    }

    private SpannableString getClickableSpan() {
        SpannableString span = new SpannableString(getString(R.string.popup_user_agreement_content));

        // Ranges are character offsets into the string resource, with the end exclusive: 5 to 11
        // and 12 to 18 each cover six characters. They must match where the link words sit in that
        // text, and an end past the string's length makes setSpan throw.
        span.setSpan(new UnderlineSpan(), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartingActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/privacy-policy");
                intent.putExtra("hideToolBar", true);
                startActivity(intent);
            }
        };
        span.setSpan(privacyPolicy, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0xFF0000FF is opaque blue in ARGB. Each link range gets an underline, a click handler
        // and this color.
        ForegroundColorSpan linkColor = new ForegroundColorSpan(0xFF0000FF);
        span.setSpan(linkColor, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new UnderlineSpan(), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartingActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/terms-of-use");
                intent.putExtra("hideToolBar", true);
                startActivity(intent);
            }
        };
        span.setSpan(userAgreement, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan linkColor2 = new ForegroundColorSpan(0xFF0000FF);
        span.setSpan(linkColor2, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Copies the launch intent's data URI, which may be null, so a link that opened this
        // screen is passed on to the main screen.
        intent.setData(getIntent().getData());
        startActivity(intent);
    }
}
