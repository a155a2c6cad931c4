/*
 * Declares an AppCompatActivity that only holds an empty insertion-ordered map.
 */
package com.privedex.okan.view.activity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    private final Map findViewCache = new LinkedHashMap();
}
