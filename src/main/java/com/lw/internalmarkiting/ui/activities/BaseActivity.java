/*
 * Sets the layout through data binding in onCreate and then calls initViews, so a subclass
 * supplies only a layout id and its view setup, and can use binding, context and activity from
 * initViews on. The handler posts work to the main thread, and showMessage shows a short toast.
 */
package com.lw.internalmarkiting.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity that binds its layout with data binding and then lets the subclass set up its views.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null until onCreate has set the content view.
     */
    protected B binding;
    protected Context context;
    protected Activity activity;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Must run before initViews, which reads binding; setContentView inflates getLayoutId()
        // and makes it the content view.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
