package com.prilatec.linkgame.Activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.prilatec.libs.utils.App;

/**
 * Base of every screen: getActivity() for lambdas and bridges, and results of App.to(...) handed
 * to App.onActivityResult so their callbacks run.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the framework's own result dispatch still happens before App's
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        App.onActivityResult(requestCode, resultCode, data);
    }
}
