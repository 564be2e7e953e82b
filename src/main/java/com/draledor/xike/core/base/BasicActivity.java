package com.draledor.xike.core.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that set up their own content view in onCreate, without the toolbar frame
 * and presenter hooks of BaseActivty.
 */
public class BasicActivity extends AppCompatActivity {
}
