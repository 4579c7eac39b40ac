/*
 * Shows the finished picture (MyConstant.myart) in a FilterView and lets the user lay a frame or
 * texture over it, clear it, save it or share it. One horizontal RecyclerView serves both choices:
 * loadFrame and loadFilter refill the shared itemIds list, build a fresh FilterAdapter and install
 * a listener that decodes the picked drawable into drawView. All toolbar taps route through
 * onClick. Saving goes through a storage permission check whose lasting refusal is stored in
 * SharedPreference. Leaving by home asks whether to save, then redirectToList picks the next
 * screen.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaren.coloring.games.preschool.CapturePhotoUtils;
import com.wellaren.coloring.games.preschool.MainActivity;
import com.wellaren.coloring.games.preschool.MediaPlayerSoundAndMusic;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.MyMediaPlayer;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.SettingsActivity;
import com.wellaren.coloring.games.preschool.SharedPreference;
import com.wellaren.coloring.games.preschool.adapter.FilterAdapter;
import com.wellaren.coloring.games.preschool.customView.FilterView;
import com.wellaren.coloring.games.preschool.graph.GraphGridActivity;
import com.wellaren.coloring.games.preschool.tools.DisplayManager;
import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DrawActivity2 extends Activity implements View.OnClickListener{
    private static final String TAG = "DrawActivity2";
    FilterView drawView;
    RecyclerView filterRecyclerView;
    ImageView backButton;
    ImageView homeButton;
    ImageView frameButton;
    ImageView filterButton;
    ImageView shareButton;
    ImageView saveButton;
    ImageView deleteButton;
    View clickFrameView;
    MyMediaPlayer mediaPlayer;
    SharedPreference sharedPreference;
    private MediaPlayerSoundAndMusic mediaPlayerSoundAndMusic;

    FilterAdapter adapter;
    /**
     * Drawable ids behind the list currently shown, with index 0 holding a 0 placeholder for the
     * "none" entry. loadFrame and loadFilter both refill it, so the listener installed last
     * decides what a position means.
     */
    ArrayList<Integer> itemIds = new ArrayList<>();
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult; the two
     * must stay equal.
     */
    private final int CODE_REQUEST_PERMISSION = 1001;
    /**
     * Set true once the storage check passes; savePicture reads it right after
     * requestPermissionWrite, so a save only happens when permission was already held at the
     * moment of the tap.
     */
    private boolean writePermission;
    /**
     * Gate for share and delete; disableClick clears it for one second, so a quick double tap
     * starts only one share or one dialog.
     */
    boolean clickEnabled = true;
    FrameLayout topAdView;
    /**
     * Plays the pop-in animation on the tapped view; used by toolbar and dialog buttons alike.
     */
    private void animateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_in_low));

    }

    /**
     * Flash after a save: clickFrameView fades from opaque to transparent over 200 ms, and
     * clearAnimation restarts it if an earlier flash is still running.
     */
    private void captureAnim() {
        clickFrameView.clearAnimation();
        AlphaAnimation alpha = new AlphaAnimation(1F, 0F);
        alpha.setDuration(200);
        clickFrameView.startAnimation(alpha);
    }

    private void dialogSavePicture() {
        // The box is a ninth narrower than the screen and an eighth taller than wide: for a 1080
        // px screen, width = 1080 - 120 = 960 and height = 960 + 120 = 1080.
        int mScreenWidth = DisplayManager.getScreenWidth(this);
        int mDialogWidth = mScreenWidth - (mScreenWidth / 9);
        int mDialogHeight = mDialogWidth / 8;
        mDialogHeight = mDialogWidth + mDialogHeight;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = mDialogHeight;
        layoutParams.width = mDialogWidth;
        layoutParams.gravity = Gravity.CENTER;

        // Immersive full-screen flags for the dialog window; below KitKat uiOption stays 0 and the
        // system bars are left as they are.
        int uiOption = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window is shown unfocusable, given the immersive flags, and only after show made
            // focusable again, so the dialog appears without bringing the system bars back.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.dialog_save_delete);

            View rel = dialog.findViewById(R.id.bg_dialog);
            rel.setLayoutParams(layoutParams);
            ImageView img_dialog = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
            // The close button only dismisses, leaving the user on this screen.
            cross.setVisibility(View.VISIBLE);
            TextView txtDialog = (TextView) dialog.findViewById(R.id.msg);

            Typeface typeface = Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH);
            txtDialog.setTypeface(typeface);

            img_dialog.setImageResource(R.drawable.img_save);
            txtDialog.setText(getString(R.string.store_picture_title));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    mediaPlayer.playSound(R.raw.click);
                    // Dismiss first so the dialog window is gone before redirectToList finishes
                    // this activity.
                    dialog.dismiss();
                    // The save proceeds only if permission is already held; redirectToList runs
                    // either way, so the screen is left even when nothing was saved.
                    savePicture();
                    redirectToList();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Leaves without saving.
                    redirectToList();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks clickEnabled for 1000 ms; the reset is posted to the main looper, the same thread
     * that reads the flag in onClick.
     */
    private void disableClick() {
        clickEnabled = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 1000);
    }

    /**
     * Texture list: 0 for "no texture" followed by twenty texture drawables, 21 entries in all.
     */
    private void initFilterList() {
        itemIds.clear();
        itemIds.add(0);
        itemIds.add(R.drawable.txtr1);
        itemIds.add(R.drawable.txtr2);
        itemIds.add(R.drawable.txtr3);
        itemIds.add(R.drawable.txtr4);
        itemIds.add(R.drawable.txtr5);
        itemIds.add(R.drawable.txtr6);
        itemIds.add(R.drawable.txtr7);
        itemIds.add(R.drawable.txtr8);
        itemIds.add(R.drawable.txtr9);
        itemIds.add(R.drawable.txtr10);
        itemIds.add(R.drawable.txtr11);
        itemIds.add(R.drawable.txtr12);
        itemIds.add(R.drawable.txtr13);
        itemIds.add(R.drawable.txtr14);
        itemIds.add(R.drawable.txtr15);
        itemIds.add(R.drawable.txtr16);
        itemIds.add(R.drawable.txtr17);
        itemIds.add(R.drawable.txtr18);
        itemIds.add(R.drawable.txtr19);
        itemIds.add(R.drawable.txtr20);
    }

    /**
     * Frame list: 0 for "no frame" followed by twelve frame drawables, 13 entries in all.
     */
    private void initFrameList() {
        itemIds.clear();
        itemIds.add(0);
        itemIds.add(R.drawable.frame_1);
        itemIds.add(R.drawable.frame_2);
        itemIds.add(R.drawable.frame_3);
        itemIds.add(R.drawable.frame_4);
        itemIds.add(R.drawable.frame_6);
        itemIds.add(R.drawable.frame_8);
        itemIds.add(R.drawable.frame_9);
        itemIds.add(R.drawable.frame_10);
        itemIds.add(R.drawable.frame_11);
        itemIds.add(R.drawable.frame_12);
        itemIds.add(R.drawable.frame_13);
        itemIds.add(R.drawable.frame_14);
    }

    /**
     * Looks up the views and wires the seven toolbar buttons to this activity's onClick; must run
     * before drawView or filterRecyclerView is used.
     */
    private void initIds() {
        drawView = findViewById(R.id.customView);
        filterRecyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);
        clickFrameView = findViewById(R.id.clickFrame);
        frameButton = findViewById(R.id.frame);
        filterButton = findViewById(R.id.filter);
        shareButton = findViewById(R.id.share);
        saveButton = findViewById(R.id.save);
        deleteButton = findViewById(R.id.delete);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Item size doesn't depend on content, and the list scrolls horizontally.
        filterRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(llm);
    }

    /**
     * A new adapter replaces the previous one on each call, so only this listener is active
     * afterwards; the adapter gets the current picture for its previews.
     */
    private void loadFilter() {
        initFilterList();
        adapter = new FilterAdapter(DrawActivity2.this, itemIds);
        filterRecyclerView.setAdapter(adapter);
        adapter.setPicture(MyConstant.myart);

        // Previews get a black background when MyConstant.isBackFromGlow is set, white otherwise.
        if (MyConstant.isBackFromGlow) {
            adapter.setBgColor(Color.BLACK);
        } else {
            adapter.setBgColor(Color.WHITE);
        }

        adapter.addOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mediaPlayer.playClickSound();
                // Position 0 removes the texture.
                if (position == 0) {
                    drawView.setFilter(null);
                    return;
                }
                // itemIds.get(position) relies on the list order matching the adapter; a new
                // bitmap is decoded on every tap.
                Bitmap texture = BitmapFactory.decodeResource(
                        getResources(),
                        itemIds.get(position));
                drawView.setFilter(texture);
            }
        });
    }

    /**
     * Same flow as loadFilter but setting drawView's frame; onCreate calls it, so frames are the
     * list seen first.
     */
    private void loadFrame() {
        initFrameList();
        adapter = new FilterAdapter(DrawActivity2.this, itemIds);
        filterRecyclerView.setAdapter(adapter);
        adapter.setPicture(MyConstant.myart);

        if (MyConstant.isBackFromGlow) {
            adapter.setBgColor(Color.BLACK);
        } else {
            adapter.setBgColor(Color.WHITE);
        }

        adapter.addOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mediaPlayer.playClickSound();
                if (position == 0) {
                    drawView.setFrame(null);
                    return;
                }
                Bitmap frame = BitmapFactory.decodeResource(
                        getResources(),
                        itemIds.get(position));
                drawView.setFrame(frame);
            }
        });
    }

    /**
     * MyConstant.COlORING_BOOK_ID -1 goes to MainActivity, 8 to GridActivityColoringBookGlow, 16
     * to GraphGridActivity and any other value to GridActivityColoringBook; each branch finishes
     * this activity so it does not stay on the back stack.
     */
    private void redirectToList() {
        if (MyConstant.COlORING_BOOK_ID == -1) {
            startActivity(new Intent(DrawActivity2.this, MainActivity.class));
            finish();
        } else if (MyConstant.COlORING_BOOK_ID == 8) {
            startActivity(new Intent(DrawActivity2.this, GridActivityColoringBookGlow.class));
            finish();
        } else if (MyConstant.COlORING_BOOK_ID == 16) {
            startActivity(new Intent(DrawActivity2.this, GraphGridActivity.class));
            finish();
        } else {
            startActivity(new Intent(DrawActivity2.this, GridActivityColoringBook.class));
            finish();
        }
    }

    private void savePicture() {
        // The request returns before the user answers, so this call saves only if writePermission
        // was already true.
        requestPermissionWrite();
        if (writePermission) {
            mediaPlayer.playSound(R.raw.camera_click);
            // Dropping the old cache and re-enabling it makes getDrawingCache render the view as
            // it looks now rather than return an earlier capture.
            drawView.destroyDrawingCache();
            drawView.setDrawingCacheEnabled(true);
            // CapturePhotoUtils stores the rendered bitmap as an image on the device.
            CapturePhotoUtils.insertImage(DrawActivity2.this, drawView.getDrawingCache());
            captureAnim();
        }
    }

    /**
     * Writes the current view to a PNG in the app cache and hands it to a share chooser through a
     * content URI, so the receiving app reads it without storage permission.
     */
    private void sharePicture() {
        final String appPackageName = getPackageName();

        try {
            drawView.destroyDrawingCache();
            drawView.setDrawingCacheEnabled(true);
            // Same cache refresh as savePicture, so the shared image matches the screen.
            Bitmap b = drawView.getDrawingCache();

            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            try {
                // PNG is lossless and ignores the quality argument.
                b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without a written picture there is nothing to share.
            return;
        }
        // Rebuilds the path the stream wrote to; it must stay in step with the "images" folder and
        // "image.png" name above.
        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");

        // The authority string must match the one the FileProvider is registered under.
        Uri contentUri = FileProvider.getUriForFile(this, "com.gamesforkids.coloring.games.preschool.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The type comes from the provider, image/png for this file name.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Checkout my amazing art with this awesome app: https://play.google.com/store/apps/details?id=" + appPackageName);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    /**
     * Confirmation before clearing the picture; it is not cancelable, so back or an outside tap
     * cannot close it, only yes or no.
     */
    public void createNewPageDialog() {
        // Same sizing and immersive handling as dialogSavePicture.
        int mScreenWidth = DisplayManager.getScreenWidth(this);
        int mDialogWidth = mScreenWidth - (mScreenWidth / 9);
        int mDialogHeight = mDialogWidth / 8;
        mDialogHeight = mDialogWidth + mDialogHeight;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = mDialogHeight;
        layoutParams.width = mDialogWidth;
        layoutParams.gravity = Gravity.CENTER;

        int uiOption = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setContentView(R.layout.dialog_save_delete);
            dialog.setCancelable(false);
            View rel = dialog.findViewById(R.id.bg_dialog);
            rel.setLayoutParams(layoutParams);
            ImageView img_dialog = (ImageView) dialog.findViewById(R.id.picture);
            ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
            ImageView no = (ImageView) dialog.findViewById(R.id.no);
            TextView txtDialog = (TextView) dialog.findViewById(R.id.msg);

            Typeface typeface = Typeface.createFromAsset(getAssets(), SettingsActivity.TTF_PATH);
            txtDialog.setTypeface(typeface);

            img_dialog.setImageResource(R.drawable.img_delete);
            txtDialog.setText(getString(R.string.clear));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                    // Yes restores the view to MyConstant.myart and refreshes the adapter's
                    // previews and background, so the list matches the cleared picture.
                    drawView.reset(MyConstant.myart);
                    adapter.setPicture(MyConstant.myart);
                    if (MyConstant.isBackFromGlow) {
                        adapter.setBgColor(Color.BLACK);
                    } else {
                        adapter.setBgColor(Color.WHITE);
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    mediaPlayer.playSound(R.raw.click);
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(uiOption);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initIds in onCreate, since every handler plays sounds through mediaPlayer;
     * also prepares the R.raw.coloring music that onResume starts and onPause and onStop pause.
     */
    public void initializeMediaPlayer() {
        mediaPlayer = new MyMediaPlayer(this);
        mediaPlayerSoundAndMusic = new MediaPlayerSoundAndMusic();
        mediaPlayerSoundAndMusic.instializeMusic(this, R.raw.coloring);
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen, with neither the save question that home asks nor
        // redirectToList.
        finish();
    }

    @Override
    public void onClick(View view) {
        animateClick(view);
        mediaPlayer.playClickSound();
        // Frame and filter rebuild the list on every tap; share and delete are throttled by
        // clickEnabled, while save, home and back are not.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
                
            case R.id.home:
                dialogSavePicture();
                break;

            case R.id.frame:
                loadFrame();
                break;

            case R.id.filter:
                loadFilter();
                break;

            case R.id.share:
                if (clickEnabled) {
                    disableClick();
                    sharePicture();
                }
                break;
            case R.id.save:
                savePicture();
                break;
            case R.id.delete:
                if (clickEnabled) {
                    disableClick();
                    createNewPageDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw2);
        sharedPreference = new SharedPreference("pref_name", "pref_key");

        // Order matters: media player before any listener can fire, views before setPicture, then
        // loadFrame so the frame list appears first.
        initializeMediaPlayer();
        initIds();
        drawView.setPicture(MyConstant.myart);
        loadFrame();

        setAd();

    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied permission with no rationale to show on M and up means the user chose not to be
        // asked again; below M there is no rationale. The flag makes the next
        // requestPermissionWrite open the settings page instead of a request the system would
        // ignore.
        if (requestCode == CODE_REQUEST_PERMISSION) {
            int permissionCount = permissions.length;
            for (int i = 0; i < permissionCount; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    String permission = permissions[i];
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                            || !shouldShowRequestPermissionRationale(permission)) {
                        sharedPreference.saveStoragePermissionNever(this, true);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on every return and resumes the music paused in onPause
        // or onStop.
        RemoveBackButton.hideBackButtonBar(DrawActivity2.this);
        mediaPlayerSoundAndMusic.startMainMusic();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaPlayerSoundAndMusic.pauseMainMusic();
    }

    /**
     * Below M storage access is granted at install, so writePermission is set directly; from M on
     * it is checked at run time and, when missing, requested or sent to settings depending on the
     * stored refusal.
     */
    public void requestPermissionWrite() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, CODE_REQUEST_PERMISSION);
            Log.v(TAG, "Permission is granted");
            writePermission = true;
            return;
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            writePermission = true;
            Log.v(TAG, "Permission is granted");
        } else {
            if (sharedPreference.getStoragePermissionNever(this)) {
                ShowDialogPermissions(2);
            } else {
                ShowDialogPermissions(1);
            }
            Log.v(TAG, "Permission is revoked");
        }
    }

    /**
     * Asks for the storage permission: 1 shows the system request, 2 (the user refused for good,
     * so the system would not ask again) opens the app's settings page, where it can be granted.
     */
    private void ShowDialogPermissions(int check) {
        if (check == 2) {
            RedirectManager.openAppSettings(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
        }
    }

    /**
     * Hides the top ad container once SharedPreference.getBuyChoise returns more than 0; otherwise
     * it keeps its layout visibility.
     */
    public void setAd(){
        topAdView = findViewById(R.id.adViewTop);

        if (SharedPreference.getBuyChoise(this) > 0) {
            topAdView.setVisibility(View.GONE);
        }
    }
}
