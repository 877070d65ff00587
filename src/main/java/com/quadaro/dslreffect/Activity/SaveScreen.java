/*
 * Loads the saved image into the view once, in onCreate, and offers a single way out: back to the
 * home screen.
 */
package com.quadaro.dslreffect.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.dslreffect.R;

/**
 * Shows the image an editor saved, passed in as "imagePath", and leads back to the home screen.
 */
public class SaveScreen extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_save_screen);
        ImageView savedImage = (ImageView) findViewById(R.id.savedImage);
        // decodeFile returns null for a missing extra or an unreadable file, and a null bitmap
        // leaves the view empty instead of failing.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveScreen.this, Home_Screen_Activity.class);
                // When a home screen is already in the task, CLEAR_TOP finishes the activities
                // above it instead of stacking a new copy; finish() also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
