/*
 * Adds nothing to AppCompatActivity; subclasses behave exactly as AppCompatActivity would.
 */
package com.gartenia.lrpresets.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
