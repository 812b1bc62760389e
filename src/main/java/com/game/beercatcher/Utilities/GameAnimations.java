/*
 * Builds short view-animation sequences for the game screen: fades, slides, pulses and shrinks
 * started directly on the View passed in. Most methods combine child animations in an AnimationSet
 * and use a listener to put the view on a hardware layer while it runs and remove the layer at the
 * end. Some sequences end by hiding the view, so callers must make it visible again before reusing
 * it. The stored Context is used only to turn dp into pixels for the score popup, and since every
 * method starts animations on a view, calls belong on the UI thread.
 */
package com.game.beercatcher.Utilities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class GameAnimations {
    private Context mContext;

    public GameAnimations(Context context) {
        mContext = context;
    }

    // Using to animation first

    public void FadeInStartGame(final View animView) {
        // Made visible first because the sequence ends by setting the view GONE; without this, a
        // second call on the same view would animate something that isn't shown.
        animView.setVisibility(View.VISIBLE);

        // Timeline of this set: fade-in from 0 to 500 ms, rise from 200 to 1000 ms, fade-out from
        // 800 to 1000 ms, so the view is fully opaque only between about 500 and 800 ms before it
        // vanishes.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        animationSet.addAnimation(fadeIn);

        // Every type here is Animation.ABSOLUTE. The view moves up exactly 100 pixels, not dp, so
        // it travels a shorter physical distance on denser screens.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100.0f);
        translateAnimation.setDuration(800);
        translateAnimation.setStartOffset(200);
        animationSet.addAnimation(translateAnimation);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);
        fadeOut.setStartOffset(800);
        fadeOut.setFillAfter(true);
        animationSet.addAnimation(fadeOut);

        // The listener sits on the fade-out because that child finishes last; when it ends, the
        // view is fully transparent and can be set GONE without a visible jump.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // A hardware layer lets the alpha and position changes be composited without
                // redrawing the view each frame; it is released in onAnimationEnd to free that
                // layer.
                animView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animView.setLayerType(View.LAYER_TYPE_NONE, null);
                animView.setVisibility(View.GONE);
            }
        });

        animView.startAnimation(animationSet);
    }

    //animation score
    public void animationFeedScore(final View imgScore) {
        AnimationSet animationSet = new AnimationSet(true);
        // Starts at 0.3 alpha rather than 0 so the score is already partly visible on the first
        // frame; it reaches full opacity in 200 ms while the rise takes 300 ms.
        Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);
        animationSet.addAnimation(fadeIn);

        // Only the Y destination is a real distance: 20 dp converted to pixels with the stored
        // Context, so the rise covers the same physical height on every screen density.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT
                , 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE,
                -Utilities.convertDpToPx(mContext, 20));
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);

        imgScore.startAnimation(animationSet);

        // The listener is attached after startAnimation and still receives onAnimationStart,
        // because the set only begins on the view's next draw, which happens after this method
        // returns on the UI thread.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imgScore.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                imgScore.setLayerType(View.LAYER_TYPE_NONE, null);
                // Ends GONE, and nothing here sets the view VISIBLE again, so the caller must show
                // it before each call.
                imgScore.setVisibility(View.GONE);
            }
        });

    }

    // animation boom
    public void animateExplodeBoom(final View imgBoom) {
        AnimationSet animationSet = new AnimationSet(true);

        // Shrinks to half size around the view's centre; with 10 repeats in REVERSE mode, the
        // scale is set to play 11 times of 200 ms each, alternating shrink and grow.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(10);

        animationSet.addAnimation(scaleAnimation);
        // No listener is attached, so neither the layer type nor the visibility changes here.
        imgBoom.startAnimation(animationSet);
    }

    // animation show layout

    public void animateShowLayout(final View view) {
        // Only fades in over 1 s; visibility is not touched, so the caller must already have made
        // the view visible.
        AnimationSet animationSet = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(1000);
        fadeIn.setFillAfter(true);
        fadeIn.setFillEnabled(true);
        animationSet.addAnimation(fadeIn);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
    }

    // Animation bonus score
    public void animShowDoubleScoreFlag(final View imgBonusDouble, final int widthdouble) {
        // Uses a property animator rather than a view Animation: translationX really changes and
        // stays at widthdouble pixels after the 1.5 s run. With only one value, ofFloat animates
        // from the current translationX, so a second call with the same value moves nothing until
        // translationX is reset.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgBonusDouble, "translationX",
                widthdouble);
        animatorSet.setDuration(1500);
        animatorSet.play(objectAnimator);
        animatorSet.start();
    }

    //Animation game paused
    public void FadeInGamePaused(final View animView) {
        // Uses the same fade and 100-pixel rise as FadeInStartGame but has no fade-out or
        // listener; fill-after on the children and on the set keeps the view opaque and shifted up
        // after the end until clearAnimation is called on it.
        animView.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(800);
        fadeIn.setFillAfter(true);
        fadeIn.setFillEnabled(true);
        animationSet.addAnimation(fadeIn);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100.0f);
        translateAnimation.setDuration(800);
        translateAnimation.setStartOffset(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);

        animView.startAnimation(animationSet);
    }

    //animation show picture quiz

    public void ShowPuzzle(final View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Shrinks the view to nothing around its centre in 500 ms, then hides it in the listener
        // below.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                // INVISIBLE keeps the view's layout space, unlike GONE; clearAnimation then drops
                // the finished transform so the view is full size again when it is next shown.
                view.setVisibility(View.INVISIBLE);
                view.clearAnimation();
            }
        });
    }

}
