/*
 * Lets the user edit a piece of text, optionally prefilled from the "text" extra, and returns it
 * to the caller as "result_string" with RESULT_OK. Blank input is refused with a toast, and the
 * screen stays open.
 */
package com.quadaro.dslreffect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.dslreffect.R;

public class TextEditActivity extends AppCompatActivity {

    RelativeLayout bannerAd1;
    EditText editText1;
    ImageView btn_next1;
    Bundle extras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_text);
        extras = getIntent().getExtras();
        findViews();

        if (extras != null) {
            // A missing "text" key gives null, which the EditText shows as empty.
            editText1.setText(extras.getString("text"));
        }

        btn_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText1.getText().toString();
                // Only whitespace counts as blank. The returned text keeps its spaces, so "  hi "
                // comes back unchanged.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result_string", text);
                    // Finishing right after setResult delivers this to the caller. Leaving with
                    // Back instead returns RESULT_CANCELED with no data.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    private void findViews() {
        editText1 = (EditText) findViewById(R.id.editText);
        btn_next1 = (ImageView) findViewById(R.id.btn_next);
        bannerAd1 = (RelativeLayout) findViewById(R.id.bannerAd);
    }
}
