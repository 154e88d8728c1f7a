/*
 * Lets the user set a detection sensitivity with a seek bar and stores it as an int under
 * "Sensitivity" in the private "HCDETECTOR" preferences. The stored value runs opposite to the
 * bar: onCreate turns the saved value into a bar position, and the change listener turns each new
 * position back into a value and commits it at once. The options menu is inflated here, and item
 * handling is passed to MenuActions.
 */
package zenvenex.hiddencameradetect.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import zenvenex.hiddencameradetect.R;

import unnamed.ThemeHelper;
import unnamed.MenuActions;
import unnamed.BaseCompatActivity;

public class SensitivityActivity extends BaseCompatActivity {

    /**
     * A default of 65 maps to bar position 65, since 130 - 65 = 65.
     */
    private int sensitivity = 65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitivity);
        ThemeHelper.applyTheme(this, (RelativeLayout) findViewById(R.id.parent));
        final SeekBar sensitiviySeekBar = (SeekBar) findViewById(R.id.seekBar);
        final TextView sensitivityText = (TextView) findViewById(R.id.sentivityText);
        final SharedPreferences preferences = getBaseContext().getSharedPreferences(
                "HCDETECTOR", MODE_PRIVATE);
        // When nothing has been saved yet, the value is 65.
        sensitivity = preferences.getInt("Sensitivity", 65);
        // the stored value and the seek bar progress are mirrored around 130
        sensitiviySeekBar.setProgress(130 - sensitivity);
        // The label shows the bar position, not the stored value: a saved 100 shows "30%".
        sensitivityText.setText(String.valueOf(130 - sensitivity) + "%");
        sensitiviySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This equals 130 - progress, the inverse of the mapping in onCreate. For example,
                // progress 80 stores 50, so a higher bar position stores a smaller number.
                sensitivity = (100 - progress) + 30;
                sensitivityText.setText(String.valueOf(progress) + "%");
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("Sensitivity", sensitivity);
                // commit writes synchronously on every change, so the latest position is saved
                // even if the screen closes mid-drag.
                edit.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sensitivity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The returned boolean tells the framework whether MenuActions consumed the item.
        return MenuActions.handle(item.getItemId(), this);
    }
}
