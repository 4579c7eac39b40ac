/*
 * Settings screen where a player turns music and sound effects on or off, cycles through ten
 * interface languages, and opens sharing, rating, more-apps, social, feedback and privacy screens.
 * Switch states are saved through SharedPreference and copied into MyConstant's static fields,
 * which other code reads. onCreate wires every listener, restores the switches, then reapplies the
 * saved language. setLang chains updateTTF, saving, updateLocale and refreshText, in that order.
 * Leaving by the back key or the close button sets MyConstant.showNewApp before the activity
 * finishes.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.wellaren.coloring.games.preschool.tools.RedirectManager;
import com.wellaren.coloring.games.preschool.tools.RemoveBackButton;
import com.wellaren.libhaitapangolinutisdk.activity.FeedbackActivity;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    public static String FACEBOOK_PAGE_ID = "000000000000000";
    /**
     * Font asset used by refreshText. It is static and reassigned by updateTTF, so the last
     * language chosen sets it for the whole process.
     */
    public static String TTF_PATH = "fonts/english.ttf";

    TextView musicLabel;
    TextView langLabel;
    TextView soundLabel;

    ToggleButton musicSwitch;
    ToggleButton soundSwitch;

    ImageView nextButton;
    ImageView prevButton;
    ImageView closeButton;

    ImageView facebookButton;
    ImageView moreAppsButton;
    ImageView shareButton;
    ImageView rateButton;

    MyMediaPlayer mediaPlayer;
    public SharedPreference settingSp;
    Typeface typeface;

    ArrayList<Lang> langList = new ArrayList<>();
    /**
     * Position in langList of the language shown. It starts from the saved index and wraps on
     * next/prev.
     */
    int langIndex;
    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        mediaPlayer = new MyMediaPlayer(this);
        // The initial font is fixed here, but setLang at the end of onCreate reloads it from
        // TTF_PATH for the saved language.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
        if (settingSp == null) {
            settingSp = new SharedPreference("name_sound", "key_sound");
        }
        musicLabel = findViewById(R.id.tv_music);
        musicLabel.setTypeface(typeface);
        soundLabel = findViewById(R.id.tv_sound);
        soundLabel.setTypeface(typeface);
        langLabel = findViewById(R.id.txt_lang);
        langLabel.setTypeface(typeface);

        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);

        musicSwitch = findViewById(R.id.switch_music);
        soundSwitch = findViewById(R.id.switch_sound);
        // Listeners are attached before setvalueMusic/setvalueSound run, so restoring a checked
        // state fires onCheckedChanged, which saves the same value again.
        soundSwitch.setOnCheckedChangeListener(this);
        musicSwitch.setOnCheckedChangeListener(this);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        closeButton = findViewById(R.id.close);
        facebookButton = findViewById(R.id.facebook);
        moreAppsButton = findViewById(R.id.MoreApps);
        shareButton = findViewById(R.id.Share);
        rateButton = findViewById(R.id.rate);

        closeButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
            }
        });

        setvalueMusic();
        setvalueSound();
        initLang();
        // Runs last because setLang needs langList from initLang and the label views found above.
        setLang(settingSp.getIndexLang(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only at creation, so it is applied again when the user
        // returns from a screen this activity launched.
        RemoveBackButton.hideBackButtonBar(this);
    }

    private void finishAcivity() {
        // Both exit paths, the close button and the back key, set this flag before finishing.
        MyConstant.showNewApp = true;
        finish();
    }

    private void animateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in_low));
    }

    public void playClickSound() {
        // Click feedback follows the sound-effects setting only. The music setting has no effect
        // here.
        if (MyConstant.SOUND_SETTING == MyConstant.SOUND_ON) {
            mediaPlayer.playSound(R.raw.click);
        }
    }

    private void initLang() {
        this.langList.clear();
        this.langList.add(new Lang("English", "en"));
        this.langList.add(new Lang("Español", "es"));
        this.langList.add(new Lang("Português", "pt"));
        this.langList.add(new Lang("Deutsche", "de"));
        this.langList.add(new Lang("Italiano", "it"));
        this.langList.add(new Lang("Français", "fr"));
        this.langList.add(new Lang("русский", "ru"));

        this.langList.add(new Lang("Indonesian", "in"));
        this.langList.add(new Lang("Vietnamese", "vi"));
        this.langList.add(new Lang("Malay", "ms"));

        // The saved index must lie in 0..9, the ten entries added above. Any other value makes get
        // throw.
        this.langIndex = this.settingSp.getIndexLang(this);
        this.langLabel.setText(this.langList.get(this.langIndex).getName());
    }

    private void refreshText() {
        // Reloads the font from TTF_PATH, which updateTTF has just set. The label texts come from
        // getString, so they follow the locale set by updateLocale. langLabel keeps the language's
        // own name set in setLang.
        this.typeface = Typeface.createFromAsset(getAssets(), TTF_PATH);
        this.musicLabel.setText(getString(R.string.music));
        this.soundLabel.setText(getString(R.string.sound));
        this.langLabel.setTypeface(this.typeface);
        this.musicLabel.setTypeface(this.typeface);
        this.soundLabel.setTypeface(this.typeface);
    }

    private void setLang(int langIndex) {
        // The order matters: the font path and the locale must be updated before refreshText, or
        // the labels would keep the old font or strings.
        updateTTF(this.langList.get(langIndex).getCode());
        SharedPreference.saveIndexLang(this, langIndex);
        this.settingSp.saveLocale(this, this.langList.get(langIndex).getCode());
        this.langLabel.setText(this.langList.get(langIndex).getName());
        updateLocale(this.langList.get(langIndex).getCode());
        refreshText();
    }

    /**
     * Copies the saved music state into the shared static so other screens read the same value.
     */
    private void setvalueMusic() {
        MyConstant.MUSIC_SETTING = settingSp.getSettingMusic(this);
        musicSwitch.setChecked(MyConstant.MUSIC_SETTING == MyConstant.MUSIC_ON);

    }

    private void setvalueSound() {
        MyConstant.SOUND_SETTING = settingSp.getSettingSound(this);
        soundSwitch.setChecked(MyConstant.SOUND_SETTING == MyConstant.SOUND_ON);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_music:
                // The code reads the switch itself, not isChecked. Both branches save the new
                // state. The return in the on branch ends the same way the break does.
                if (musicSwitch.isChecked()) {
                    MyConstant.MUSIC_SETTING = MyConstant.MUSIC_ON;
                    settingSp.saveSettingMusic(this, MyConstant.MUSIC_SETTING);
                    return;
                }
                MyConstant.MUSIC_SETTING = MyConstant.MUSIC_OFF;
                settingSp.saveSettingMusic(this, MyConstant.MUSIC_SETTING);
                break;
            case R.id.switch_sound:
                if (soundSwitch.isChecked()) {
                    MyConstant.SOUND_SETTING = MyConstant.SOUND_ON;
                } else {
                    MyConstant.SOUND_SETTING = MyConstant.SOUND_OFF;
                }
                settingSp.saveSettingSound(this, MyConstant.SOUND_SETTING);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Animation and click sound run before the switch, so every button, including close, gives
        // feedback.
        this.animateClick(view);
        this.playClickSound();
        switch (view.getId()) {
            case R.id.MoreApps:
                RedirectManager.moreApps(this);
                break;
            case R.id.Share:
                shareApp(this);
                break;
            case R.id.close:
                // Finishing waits 100 ms so the click animation and sound can start before the
                // screen closes.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAcivity();
                    }
                }, 100);
                break;
            case R.id.facebook:
                RedirectManager.openFacebookURl(this);
                break;
            case R.id.next:
                // Wraps forward. For example, index 9 becomes 10, which is not below size 10, so
                // it resets to 0.
                langIndex = langIndex + 1;
                if (langIndex >= langList.size()) {
                    langIndex = 0;
                }
                setLang(langIndex);
                break;
            case R.id.prev:
                // Wraps backward. For example, index 0 becomes -1, so it jumps to the last entry,
                // 9.
                langIndex = langIndex - 1;
                if (langIndex < 0) {
                    langIndex = langList.size() - 1;
                }
                setLang(langIndex);
                break;
            case R.id.rate:
                RedirectManager.rateUs(this);
                break;
        }
    }

    /**
     * Sends a plain-text ACTION_SEND whose link is built from this app's package name. It is
     * static so other screens can call it with any Context.
     */
    public static void shareApp(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "PreSchool Coloring");
        intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome coloring game: https://play.google.com/store/apps/details?id=" + packageName);
        intent.setType("text/plain");
        context.startActivity(intent);

    }

    protected void updateLocale(String localeCode) {
        // The locale is also saved here, so callers other than setLang persist it too.
        locale = new Locale(localeCode);
        settingSp.saveLocale(this, localeCode);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Changes the configuration of this activity's Resources in place. Strings fetched
        // afterwards, such as in refreshText, resolve to the new language.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    public static void updateTTF(String localeCode) {
        // Only "ru" selects a different font. Every other code, listed or not (including "in",
        // "vi" and "ms"), falls through to the default.
        switch (localeCode) {
            case "en":
            case "es":
            case "pt":
            case "de":
            case "it":
            case "fr":
            default:
                TTF_PATH = "fonts/english.ttf";
                break;
            case "ru":
                TTF_PATH = "fonts/Kremlin_Kourier_II_Bold.ttf";
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets MyConstant.showNewApp via finishAcivity after the default back handling.
        super.onBackPressed();
        finishAcivity();
    }

    /**
     * Entry in the language cycler. The constructor takes the display name first, then the locale
     * code passed to Locale and updateTTF.
     */
    static class Lang {
        private final String code;
        private final String name;

        public Lang(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        public String getName() {
            return this.name;
        }
    }
}
