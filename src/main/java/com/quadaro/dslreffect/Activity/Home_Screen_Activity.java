package com.quadaro.dslreffect.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.dslreffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen. The four photo screens get a photo from the system picker, passed on as a
 * file path in "imagePath"; the other entries open the gallery, more apps and the privacy policy.
 */
public class Home_Screen_Activity extends AppCompatActivity implements View.OnClickListener {

    // The request code of a pick is the index of the screen that receives the photo.
    private static final Class<?>[] PHOTO_SCREENS = {PhotoFilterActivity.class, LightsLeakActivity.class,
            Photo_Frame_Activity.class, PhotoEditorAct.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        int[] ids = {R.id.btn_filter, R.id.btn_light_leak, R.id.btn_frame, R.id.btn_editor,
                R.id.btn_gallery, R.id.btn_more_apps, R.id.btn_privacy};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                pickPhoto(0);
                break;
            case R.id.btn_light_leak:
                pickPhoto(1);
                break;
            case R.id.btn_frame:
                pickPhoto(2);
                break;
            case R.id.btn_editor:
                pickPhoto(3);
                break;
            case R.id.btn_gallery:
                startActivity(new Intent(this, Gallery_myImage.class));
                break;
            case R.id.btn_more_apps:
                startActivity(new Intent(this, MoreAdsActivity.class));
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }

    private void pickPhoto(int screen) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, screen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null
                && requestCode >= 0 && requestCode < PHOTO_SCREENS.length) {
            String path = getPath(data.getData());
            if (path != null) {
                Intent intent = new Intent(this, PHOTO_SCREENS[requestCode]);
                intent.putExtra("imagePath", path);
                startActivity(intent);
            }
        }
    }

    // A file Uri is its own path; any other Uri is copied into the cache folder first.
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "picked_photo");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
