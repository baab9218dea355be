package com.rendaza.milangames;

import androidx.appcompat.app.AppCompatActivity;

/** Common parent of the app's main screens. */
public class BaseActivity extends AppCompatActivity {
}
