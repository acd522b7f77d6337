// Stand-in for FirebaseUI Auth's sign-in screen: signs the device's local account (uid
// SignInActivity.localUid) into the FirebaseAuth stand-in and returns RESULT_OK.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {
    public static final String PACKAGE = "com.velmeren.belviza";
    public static final String EXTRA_PROVIDERS = "providers";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_LOGO = "logo";

    /** The local account that signing in signs in. */
    public static String localUid = "local-user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signIn(localUid);
        setResult(RESULT_OK);
        finish();
    }
}
