/*
 * Shows the splash layout, and after 2000 ms on the main thread opens MainActivity and sets
 * menuOpened. The flag is what makes onResume tell the first showing apart from the return. When
 * the user comes back here after closing the main menu, onResume starts BackActivity and finishes,
 * so the splash is never shown twice.
 */
package zenvenex.hiddencameradetect.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import zenvenex.hiddencameradetect.R;

/**
 * Launcher. Shows the app's name briefly, then opens the entry menu. Coming back here, once the
 * entry menu is closed by back, opens the exit screen; its "No" starts this screen again.
 */
public class SplashActivity extends Activity {

    /**
     * Stays false until the delayed task has launched the menu; it is kept in the instance only,
     * so a recreated activity starts again at false.
     */
    private boolean menuOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Handler() binds to the looper of the creating thread, here the main thread, so the task
        // runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Set before startActivity, so the onResume that follows the menu's return already
                // sees true.
                menuOpened = true;
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume, right after onCreate, the flag is still false and nothing
        // happens.
        if (menuOpened) {
            startActivity(new Intent(this, BackActivity.class));
            finish();
        }
    }
}
