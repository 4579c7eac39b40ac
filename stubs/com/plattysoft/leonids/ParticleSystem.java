// Stand-in for Leonids' ParticleSystem (no registry here serves it): sends a few copies of a
// drawable out from the centre of a view, each in a random direction at a speed in the range
// (pixels per millisecond), and removes each after its time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableId;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public void oneShot(View emitter, int count) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float x = location[0] + emitter.getWidth() / 2f;
        float y = location[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableId);
            root.addView(particle, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * timeToLive;
            // Every particle here fades to fully transparent over its time to live, whereas
            // Leonids keeps particles opaque unless setFadeOut is called.
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .alpha(0f)
                    .setDuration(timeToLive)
                    .withEndAction(() -> root.removeView(particle))
                    .start();
        }
    }
}
