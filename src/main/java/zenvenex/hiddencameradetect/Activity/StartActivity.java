/*
 * Lets the user pick a room for the hidden-camera advice. Every child of the rooms container gets
 * the same click listener. The listener starts ContentActivity with the clicked button's label as
 * the "CHOICE" extra. The labels in the layout therefore decide which advice ContentActivity
 * shows.
 */
package zenvenex.hiddencameradetect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import zenvenex.hiddencameradetect.R;

import unnamed.BaseCompatActivity;

/**
 * Room picker. Each button's text is the exact CHOICE that ContentActivity knows.
 */
public class StartActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setTitle("Choose a room");

        ViewGroup rooms = (ViewGroup) findViewById(R.id.rooms);
        // Every direct child of R.id.rooms is treated as a Button. A child of any other type makes
        // the cast in onClick throw ClassCastException when it is tapped.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            rooms.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StartActivity.this, ContentActivity.class);
                    // The label is passed unchanged, so "Bedroom" arrives as the CHOICE "Bedroom",
                    // matching case and spaces.
                    intent.putExtra("CHOICE", ((Button) v).getText().toString());
                    startActivity(intent);
                }
            });
        }
    }
}
