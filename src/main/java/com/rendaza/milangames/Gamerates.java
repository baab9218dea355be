package com.rendaza.milangames;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that Home and Dashboard open; its content is not part of this app yet. */
public class Gamerates extends AppCompatActivity {
}
