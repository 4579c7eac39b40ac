/*
 * Tests for SettingsActivity as opened from MainActivity's settings button. They cover the music
 * and sound switches, the language cycle, the outward links and the store fallback. Every
 * MediaPlayer the app creates is recorded into players through ShadowMediaPlayer's create
 * listener, and musicPlaying reads that list. Each MainActivity controller is kept in mains so it
 * can be paused afterwards. Building a second SettingsActivity without an intent checks that saved
 * values are read back.
 */
package com.wellaren.coloring.games.preschool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.wellaren.libhaitapangolinutisdk.activity.FeedbackActivity;
import com.wellaren.libhaitapangolinutisdk.activity.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SettingsActivity, opened from MainActivity's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Players in creation order. Tests clear the list so that only creations after that point are
     * counted.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void playableSounds() {
        // Lets MediaPlayer.create succeed for every sound, and records each player made.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void pauseMains() {
        // Stops the clouds' drawing threads.
        for (ActivityController<MainActivity> c : mains) c.pause();
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    private SettingsActivity openSettings() {
        MainActivity main = startMain();
        main.findViewById(R.id.setting).performClick();
        // The settings button starts SettingsActivity, and that same intent is used to build the
        // screen under test.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private boolean musicPlaying() {
        for (MediaPlayer p : players) {
            // The first looping player is taken to be the music, and its isPlaying is the answer.
            // With no looping player the assertion fails.
            if (p.isLooping()) return p.isPlaying();
        }
        throw new AssertionError("no music player");
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void switchesAreSavedReadByMainActivityAndObeyedByThePlayers() {
        SettingsActivity settings = openSettings();
        ToggleButton music = settings.findViewById(R.id.switch_music);
        ToggleButton sound = settings.findViewById(R.id.switch_sound);
        // Both switches start on.
        assertTrue(music.isChecked());
        assertTrue(sound.isChecked());

        // With both switches turned off, a Share click must create no player. A click sound would
        // add one to players.
        music.performClick();
        sound.performClick();
        players.clear();
        settings.findViewById(R.id.Share).performClick();
        assertTrue("a click sound played with sound off", players.isEmpty());

        // A new MainActivity loads the saved switches into MyConstant and must not start the
        // music.
        startMain();
        assertEquals(MyConstant.MUSIC_OFF, MyConstant.MUSIC_SETTING);
        assertEquals(MyConstant.SOUND_OFF, MyConstant.SOUND_SETTING);
        assertFalse(musicPlaying());
        // Built without an intent, so the unchecked switches can only come from saved state.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.switch_music)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.switch_sound)).isChecked());

        again.findViewById(R.id.switch_music).performClick();
        again.findViewById(R.id.switch_sound).performClick();
        // Clearing first makes musicPlaying look at the player made by this newer MainActivity.
        players.clear();
        startMain();
        assertTrue(musicPlaying());
        // With sound back on, one Share click creates exactly one player.
        int before = players.size();
        again.findViewById(R.id.Share).performClick();
        assertEquals("no click sound with sound on", before + 1, players.size());
    }

    @Test
    public void languageCyclesBothWaysTranslatesTheLabelsAndIsKept() {
        // Each row is the language name, the music label and the sound label. Row 0 is the
        // starting language.
        String[][] langs = {{"English", "Music", "Sound"}, {"Español", "Música", "Sonido"},
                {"Português", "Música", "Som"}, {"Deutsche", "Musik", "Ton"}, {"Italiano", "Musica", "Suono"},
                {"Français", "Musique", "Son"}, {"русский", "Музыка", "Звук"}, {"Indonesian", "Musik", "Suara"},
                {"Vietnamese", "Nhạc", "Âm thanh"}, {"Malay", "Muzik", "Bunyi"}};
        SettingsActivity settings = openSettings();
        TextView lang = settings.findViewById(R.id.txt_lang);
        TextView music = settings.findViewById(R.id.tv_music);
        TextView sound = settings.findViewById(R.id.tv_sound);
        // i runs from 1 to 10 and i % 10 picks the row, so the tenth "next" wraps back to row 0,
        // English. The language name is the assertion message.
        for (int i = 1; i <= langs.length; i++) {
            settings.findViewById(R.id.next).performClick();
            String[] l = langs[i % langs.length];
            assertEquals(l[0], lang.getText().toString());
            assertEquals(l[0], l[1], music.getText().toString());
            assertEquals(l[0], l[2], sound.getText().toString());
        }
        // "prev" from English wraps backwards to Malay and then Vietnamese.
        settings.findViewById(R.id.prev).performClick();
        assertEquals("Malay", lang.getText().toString());
        settings.findViewById(R.id.prev).performClick();
        assertEquals("Vietnamese", lang.getText().toString());

        // A fresh screen shows Vietnamese and its music label, so the choice was saved.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Vietnamese", ((TextView) again.findViewById(R.id.txt_lang)).getText().toString());
        assertEquals("Nhạc", ((TextView) again.findViewById(R.id.tv_music)).getText().toString());
    }

    @Test
    public void buttonsShareRateShowAppsFacebookFeedbackPrivacyAndClose() {
        SettingsActivity settings = openSettings();
        String pkg = settings.getPackageName();

        settings.findViewById(R.id.Share).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store web link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + pkg));

        settings.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        settings.findViewById(R.id.MoreApps).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));

        settings.findViewById(R.id.facebook).performClick();
        Intent facebook = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(SettingsActivity.FACEBOOK_URL, facebook.getDataString());

        settings.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Close finishes the screen and sets MyConstant.showNewApp.
        settings.findViewById(R.id.close).performClick();
        idle(200);
        assertTrue(settings.isFinishing());
        assertTrue(MyConstant.showNewApp);
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAStoreApp() {
        SettingsActivity settings = openSettings();
        // Only a browser is installed: market:// links have no handler.
        shadowOf(settings.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + settings.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Only this exact web intent resolves, to the browser entry.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);

        // Rate falls back to the web page for this package.
        settings.findViewById(R.id.rate).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(web.getDataString(), opened.getDataString());
        settings.findViewById(R.id.MoreApps).performClick();
        // The MoreApps link resolves to nothing in this setup, and no started activity is
        // recorded.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
