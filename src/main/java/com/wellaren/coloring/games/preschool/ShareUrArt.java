/*
 * Shows the just-saved picture and lets the child share it or go home. onCreate decodes the
 * picture from the path in the "BitmapImage" extra, or falls back to MyConstant.myart. It keeps
 * the result in picture for sharing. Both buttons animate and click. Share writes a PNG to the
 * cache and hands a content URI to a chooser, while home opens MainActivity with the screens above
 * it cleared and finishes this one.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shown after a picture was saved: the picture whose path comes in the extra "BitmapImage", a
 * share button that sends it to another app (ACTION_SEND) and a home button back to the menu.
 */
public class ShareUrArt extends Activity implements View.OnClickListener {
    private static final String AUTHORITY = "com.gamesforkids.coloring.games.preschool.fileprovider";
    private MyMediaPlayer mediaPlayer;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_ur_art);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mediaPlayer = new MyMediaPlayer(this);

        String path = getIntent().getStringExtra("BitmapImage");
        if (path != null) {
            picture = BitmapFactory.decodeFile(path);
        }
        // A missing path or an unreadable file both leave picture null, and that case falls back
        // to the shared bitmap.
        if (picture == null) {
            picture = MyConstant.myart;
        }
        ImageView image = findViewById(R.id.picture);
        // With no picture at all, the ImageView keeps whatever the layout gives it, and
        // sharePicture returns at once.
        if (picture != null) {
            image.setImageBitmap(picture);
        }
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoveBackButton.hideBackButtonBar(this);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));
        mediaPlayer.playClickSound();
        if (view.getId() == R.id.share) {
            sharePicture();
        } else if (view.getId() == R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP closes any screens stacked above an existing MainActivity instead of
            // adding a second menu on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The picture is written to cache/images (the folder the FileProvider serves) and offered
     * through a chooser with a read grant for the receiving app.
     */
    private void sharePicture() {
        if (picture == null) {
            return;
        }
        File imagePath = new File(getCacheDir(), "images");
        // The name is fixed, so each share overwrites the previous image.png instead of filling
        // the cache.
        File newFile = new File(imagePath, "image.png");
        try {
            // mkdirs returns false when the folder already exists; a real failure shows up when
            // the stream is opened.
            imagePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The authority and the cache/images folder must match a provider declared in the
        // manifest, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, AUTHORITY, newFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The read grant lets the chosen app open this content URI without any storage permission
        // of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }
}
