package com.lw.internalmarkiting.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain activity base for screens that set their own content view.
 */
public abstract class BasicActivity extends AppCompatActivity {
}
