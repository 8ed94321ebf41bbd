package com.alsavo.app.base;

import android.app.Activity;

/**
 * The app's base screen.
 */
public class BaseActivity extends Activity {

    /** This activity, for toasts and dialogs started from inner classes. */
    protected Activity mActivity = this;
}
