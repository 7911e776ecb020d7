/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): its base activity, here a plain
 * AppCompatActivity.
 */
package com.bafenyi.zh.bafenyilib.base;

import androidx.appcompat.app.AppCompatActivity;

public class BFYBaseActivity extends AppCompatActivity {
}
