package com.Lanrotix.wallpaper.mosquewallpaper.islamicwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The screen before an ad: shows the "lantern" text for "blaster" milliseconds, then returns
 * RESULT_OK. Backing out of it first leaves RESULT_CANCELED, so no ad is shown.
 */
public class chapman extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("lantern"));
        setContentView(text);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("blaster", 0));
    }
}
