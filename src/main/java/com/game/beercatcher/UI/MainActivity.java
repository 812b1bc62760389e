/*
 * Runs one stage of a catching game. A background generator delivers batches of falling items
 * through onBeer, and each item gets its own ImageView in layoutBeer and an AnimationBeer that
 * animates it downward on the UI thread. Every animation frame tests the item against the catcher
 * the player drags. A catch changes the score, the catcher's width or one of three timed bonuses,
 * while a missed beer costs a life. At zero lives a game-over panel offers a continue bought with
 * score and saved money. Score thresholds reveal fifteen puzzle tiles one at a time, and revealing
 * the last shows the win panel, which stores money and may unlock the next stage. Pause, game-over
 * and bonus state lives in static Globals fields shared with the generator, so those flags must
 * change in step with the timers here.
 */
package com.game.beercatcher.UI;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.beercatcher.Models.KetBia;
import com.game.beercatcher.Models.LonBia;
import com.game.beercatcher.Models.Stage;
import com.game.beercatcher.R;
import com.game.beercatcher.Thread.DownloadImageAsynTask;
import com.game.beercatcher.Thread.GenerateBeer;
import com.game.beercatcher.Thread.OnBeerGenerate;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.GameAnimations;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.SharePreference;
import com.game.beercatcher.Utilities.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The activity is both the catcher's touch listener and the generator's callback, so onBeer runs
 * on the generator's thread and hands all view work to the UI thread.
 */
@SuppressWarnings( "deprecation" )
public class MainActivity extends BaseActivity implements View.OnTouchListener,
        OnBeerGenerate {

    /**
     * The finger's offset inside the catcher at ACTION_DOWN. The fields are static, so every
     * instance of the activity shares them.
     */
    private static float mPrevX, mPrevY;
    /**
     * The fifteen puzzle tiles. Their order in the Puzzle list gives the index that arrayPuzzle
     * uses for each tile.
     */
    private ImageView bg1, bg2, bg3, bg4, bg5, bg6, bg7, bg8, bg9, bg10, bg11, bg12, bg13, bg14, bg15;
    private ImageView mPuzzle;
    private ImageView btnPause;
    private ImageView btnExit, btnRestart, btnResume, btnSound;

    private KetBia ketbia;
    /**
     * Static, so it outlives this activity. A later game reuses it through restartGeneralBeer
     * instead of starting another thread, and Globals.isStartThreadGen decides which path runs.
     */
    private static GenerateBeer genBeer = null;

    private LinearLayout layoutGameOver, layoutWin;
    private RelativeLayout layoutPause;
    private FrameLayout layoutFreezeBonus;
    private RelativeLayout layoutBeer;
    private FrameLayout root;

    /**
     * mlife counts the remaining lives down from Constants.LIFE. soundBonus and soundFeed choose
     * which player playSoundBonus and playSoundFeed start next.
     */
    private int mlife, soundBonus, soundFeed;
    /**
     * Index into Globals.arrayStage, read from the intent. showWinTable moves it on by one when it
     * unlocks a stage.
     */
    private int stage;

    /**
     * One flag per tile, set when openPuzzle reveals that tile. When every flag is true the stage
     * is won.
     */
    private boolean arrayPuzzle[] = {false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false};
    private ArrayList<ImageView> Puzzle = new ArrayList<ImageView>();
    /**
     * Falling-item animations that are still live. Pause and resume walk this list, and a caught
     * or landed item removes its own entry.
     */
    private ArrayList<AnimationBeer> animThread = new ArrayList<AnimationBeer>();
    private TextView txtScore, txtBonus, txtMoneyPay;
    private ImageView imgHeal1, imgHeal2, imgHeal3, imgTryAgain, imgBonusScore, imgKetBeer;
    private ImageView imgBoom, imgReady;
    private ImageView imgPaused;
    private boolean resizeTank = false;

    /**
     * Each countdown method creates its timer anew. The time left is kept in Globals, so a
     * cancelled timer can be rebuilt from where it stopped.
     */
    private CountDownTimer freezeBonusTimer, beerBonusTimer, scoreBonusTimer;

    /**
     * Price of a continue. It doubles after each paid continue, so it goes 30000, then 60000, then
     * 120000.
     */
    private int moneyContinuteGame = 30000;
    private int mCurrentScore;
    // The part of mCurrentScore already stored as money by a continue.
    private int mScorePaid;
    /**
     * The score step between tile reveals, and the score the player must pass to reveal the next
     * tile.
     */
    private int mScoreToUpEachLevel, mScoreToUpNextLevel;
    private Stage mStage;

    private MediaPlayer playerReady, playerFeed1, playerFeed2, playerFeed3, playerBonus1, playerBonus2, playerDouble,
            playerFreeze, playerSizeDown, playerSizeUp, playerOpenPuzzle;


    /**
     * Negated bitmap width of the double-score flag. It is the distance the flag slides in, and
     * its negation is the distance it slides back out.
     */
    private int widthdouble;

    private Context mContext;

    private GameAnimations gameAnim;

    // Picasso keeps only a weak reference to a Target, so the wallpaper's is held here.
    private Target wallpaperTarget;

    /**
     * Flips the global sound flag and swaps the icon to match. The same flag also decides whether
     * the phone vibrates elsewhere in this activity.
     */
    private View.OnClickListener set_sound_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Globals.haveSound) {
                btnSound.setImageResource(R.mipmap.mute);
                Globals.haveSound = false;
            } else {
                btnSound.setImageResource(R.mipmap.sound);
                Globals.haveSound = true;
            }
        }
    };


    // toggles between pausing and resuming the game
    private View.OnClickListener pauseGameOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing once the game is over. Pausing stops the falling animations, turns off
            // dragging, shows the pause panel and cancels whichever bonus timers are running. Each
            // timer wrote its time left to Globals on its last tick.
            if (!Globals.isGameOver) {
                if (Globals.isPauseGame) {
                    // A second press resumes through the same path as the resume button.
                    resumeGameOnclick(view);
                } else {
                    Globals.isPauseGame = true;
                    btnPause.setImageResource(R.mipmap.stop);
                    pauseThreadAnim();
                    imgKetBeer.setOnTouchListener(null);
                    layoutPause.setVisibility(View.VISIBLE);
                    gameAnim.animateShowLayout(layoutPause);
                    gameAnim.FadeInGamePaused(imgPaused);
                    if (Globals.isBeerBonus) {
                        beerBonusTimer.cancel();
                    }
                    if (Globals.isScoreBonus) {
                        scoreBonusTimer.cancel();
                    }
                    if (Globals.isFreezeBonus) {
                        freezeBonusTimer.cancel();
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // Calls two BaseActivity helpers each time the activity comes back to the foreground.
        super.onResume();
        systemUiVisibility();
        super.loadInterAdGoole();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        // GameAnimations must exist before initComponents runs, because initKetBia starts the
        // countdown animations through it.
        gameAnim = new GameAnimations(this);
        initComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses a running game the same way the pause button does. On return
        // the game stays paused with the pause panel shown, since nothing here resumes it.
        if (!Globals.isGameOver) {
            if (!Globals.isPauseGame) {
                Globals.isPauseGame = true;
                btnPause.setImageResource(R.mipmap.stop);
                pauseThreadAnim();
                imgKetBeer.setOnTouchListener(null);
                layoutPause.setVisibility(View.VISIBLE);
                gameAnim.animateShowLayout(layoutPause);
                gameAnim.FadeInGamePaused(imgPaused);
                if (Globals.isBeerBonus) {
                    beerBonusTimer.cancel();
                }
                if (Globals.isScoreBonus) {
                    scoreBonusTimer.cancel();
                }
                if (Globals.isFreezeBonus) {
                    freezeBonusTimer.cancel();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The gift bonus's timer plays a sound each tick, so it stops before the players go.
        if (beerBonusTimer != null) {
            beerBonusTimer.cancel();
        }
        // Releases each player that initSound created. If an asset failed to load, the players
        // after it were never made and are still null.
        for (MediaPlayer player : new MediaPlayer[]{playerReady, playerFeed1, playerFeed2, playerFeed3, playerBonus1,
                playerBonus2, playerDouble, playerFreeze, playerSizeDown, playerSizeUp, playerOpenPuzzle}) {
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Binds the views, reads the stage from the intent and sets the starting score and lives. It
     * then places the catcher, starts the countdown and loads the sounds. The order matters:
     * initKetBia uses layoutBeer, imgReady and btnPause, which are bound earlier in this method.
     */
    private void initComponents() {
        imgKetBeer = findViewById(R.id.img_bia);
        imgKetBeer.setOnTouchListener(this);
        mPuzzle = findViewById(R.id.puzzle);


        soundBonus = 1;
        soundFeed = 1;
        mlife = Constants.LIFE;
        mCurrentScore = 0;
        // Falls back to stage 0 when the intent carries no stage.
        stage = this.getIntent().getIntExtra(Constants.BUNDLE_STAGE, 0);
        mStage = Globals.arrayStage.get(stage);
        // Splits the puzzle's score into fifteen equal steps, one per tile. Integer division drops
        // any remainder, so a puzzle score of 3010 gives a step of 200.
        mScoreToUpEachLevel = mStage.getPuzzle().getScore() / 15;
        mScoreToUpNextLevel = mScoreToUpEachLevel;

        // Loads the full puzzle picture that sits behind the tiles. A failed load only shows a
        // toast, and the game goes on.
        Picasso.with(mContext).load(mStage.getPuzzle().getImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(mPuzzle, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Could not load image, please check your network", Toast.LENGTH_SHORT).show();
            }
        });
        layoutPause = findViewById(R.id.layout_pause);
        layoutFreezeBonus = findViewById(R.id.bg_freeze_bonus);
        btnExit = findViewById(R.id.btn_exit);
        btnRestart = findViewById(R.id.btn_restart);
        btnResume = findViewById(R.id.btn_resume);
        imgPaused = findViewById(R.id.img_pause);
        btnPause = findViewById(R.id.btn_pause);
        btnPause.setOnClickListener(pauseGameOnclick);

        imgHeal1 = findViewById(R.id.heart_1);
        imgHeal2 = findViewById(R.id.heart_2);
        imgHeal3 = findViewById(R.id.heart_3);
        btnSound = findViewById(R.id.btn_sound);
        btnSound.setOnClickListener(set_sound_listener);

        bg1 = findViewById(R.id.bg_1);
        bg2 = findViewById(R.id.bg_2);
        bg3 = findViewById(R.id.bg_3);
        bg4 = findViewById(R.id.bg_4);
        bg5 = findViewById(R.id.bg_5);
        bg6 = findViewById(R.id.bg_6);
        bg7 = findViewById(R.id.bg_7);
        bg8 = findViewById(R.id.bg_8);
        bg9 = findViewById(R.id.bg_9);
        bg10 = findViewById(R.id.bg_10);
        bg11 = findViewById(R.id.bg_11);
        bg12 = findViewById(R.id.bg_12);
        bg13 = findViewById(R.id.bg_13);
        bg14 = findViewById(R.id.bg_14);
        bg15 = findViewById(R.id.bg_15);

        // Added in tile order, so index i in Puzzle matches arrayPuzzle[i] and the index
        // openPuzzle draws.
        Puzzle.add(bg1);
        Puzzle.add(bg2);
        Puzzle.add(bg3);
        Puzzle.add(bg4);
        Puzzle.add(bg5);
        Puzzle.add(bg6);
        Puzzle.add(bg7);
        Puzzle.add(bg8);
        Puzzle.add(bg9);
        Puzzle.add(bg10);
        Puzzle.add(bg11);
        Puzzle.add(bg12);
        Puzzle.add(bg13);
        Puzzle.add(bg14);
        Puzzle.add(bg15);

        layoutBeer = findViewById(R.id.layout_beer);
        root = findViewById(R.id.root);
        txtScore = findViewById(R.id.txt_score);
        txtBonus = findViewById(R.id.txt_bonus);
        layoutGameOver = findViewById(R.id.layout_game_over);
        imgTryAgain = findViewById(R.id.img_try_again);
        imgBonusScore = findViewById(R.id.img_bonus_scrore);
        imgReady = findViewById(R.id.img_ready);

        initKetBia();
        initHealthAndScore();
        initSound(mContext);
    }

    /**
     * Sizes the hearts and the score icon in multiples of Globals.unitSize so they scale with the
     * screen. Each heart is 10 units square, and the score icon is 7 by 14 units.
     */
    private void initHealthAndScore() {
        int width = 10 * Globals.unitSize;
        int height = 10 * Globals.unitSize;

        ImageView imgScore = findViewById(R.id.img_score);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imgHeal1.setLayoutParams(params);
        imgHeal2.setLayoutParams(params);
        imgHeal3.setLayoutParams(params);

        LinearLayout.LayoutParams paramScore = new LinearLayout.LayoutParams(7 * Globals.unitSize, 14 * Globals.unitSize);
        paramScore.rightMargin = 2 * Globals.unitSize;
        imgScore.setLayoutParams(paramScore);

        // The score text is 12 units high, given in pixels and converted to sp.
        txtScore.setTextSize(Utilities.convertPxtoSp(12 * Globals.unitSize,mContext));

    }

    /**
     * Centres the catcher and places it 15 units above the bottom edge. It also lifts layoutBeer
     * by one beer height, so items start above the visible area. It then runs the countdown, and
     * after 4000 ms it unpauses the game and starts or restarts the generator.
     */
    private void initKetBia() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = -Globals.beerHeight;
        layoutBeer.setLayoutParams(layoutParams);
        // ketbia's y is measured from the top of the screen: screen height, minus the 15-unit
        // bottom margin, minus the catcher's height. That is the same spot the bottom margin below
        // gives the view.
        ketbia = new KetBia(Globals.widthScreen / 2 - Globals.ketBeerWidth / 2, Globals.heightScreen
                - 15 * Globals.unitSize - Globals.ketBeerHeight, Globals.ketBeerWidth, Globals.ketBeerHeight);
        LayoutParams ketBeerParams = new LayoutParams(ketbia.getWidth(), ketbia.getHeight());

        ketBeerParams.leftMargin = (int) ketbia.getX();
        ketBeerParams.bottomMargin = 15 * Globals.unitSize;
        ketBeerParams.gravity = Gravity.BOTTOM;
        imgKetBeer.setLayoutParams(ketBeerParams);


        prepareGame();

        // The 4000 ms delay is longer than the countdown in prepareGame, whose last image appears
        // 3000 ms in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Globals.isGameOver = false;
                Globals.isPauseGame = false;
                btnPause.setVisibility(View.VISIBLE);
                // The generator thread is created once per process. Later games reset its
                // parameters and hand it this activity as its new listener.
                if (!Globals.isStartThreadGen) {
                    Globals.isStartThreadGen = true;
                    startGenerateBeer();
                } else {
                    genBeer.defaultParams();
                    genBeer.restartGeneralBeer(MainActivity.this, MainActivity.this);
                }
            }
        }, 4000);
    }

    private void startGenerateBeer() {
        genBeer = new GenerateBeer(this, this);
        genBeer.start();
    }

    /**
     * Shows ready, then 3, 2 and 1 one second apart. Each delayed post is nested inside the one
     * before it, so every image waits for the one ahead of it. The pause button stays hidden until
     * initKetBia's delayed start shows it.
     */
    private void prepareGame() {
        imgReady.setImageResource(R.mipmap.ready);
        gameAnim.FadeInStartGame(imgReady);
        btnPause.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgReady.setImageResource(R.mipmap.num_3);
                gameAnim.FadeInStartGame(imgReady);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgReady.setImageResource(R.mipmap.num_2);
                        gameAnim.FadeInStartGame(imgReady);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgReady.setImageResource(R.mipmap.num_1);
                                gameAnim.FadeInStartGame(imgReady);
                                loadBannerAdGoogle();
                            }
                        }, 1000);

                    }
                }, 1000);

            }
        }, 1000);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = motionEvent.getX();
                mPrevY = motionEvent.getY();
                Globals.isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float currX = motionEvent.getRawX();

                LayoutParams layoutParams = new LayoutParams(ketbia.getWidth(), ketbia.getHeight());

                layoutParams.leftMargin = (int) (currX - mPrevX);
                layoutParams.bottomMargin = 15 * Globals.unitSize;
                layoutParams.gravity = Gravity.BOTTOM;

                imgKetBeer.setLayoutParams(layoutParams);

                ketbia.setX(currX - mPrevX);
                break;
            case MotionEvent.ACTION_UP:
                Globals.isTouch = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Restart leaves for the stage picker, the same way exit does.
     */
    public void restartGameOnclick(View v) {
        exitGameOnclick(v);
    }

    /**
     * Buys another round after game over. On success it refills the lives and hearts, turns
     * dragging back on, hides the panel, restarts any bonus that was running, stores the money
     * left over and removes the explosion view.
     */
    public void continueGameOnclick(View v) {
        SharePreference preference = new SharePreference(this);
        int money = preference.getMoney(); // vang tich luy
        // Score earned in this run, and not yet stored by an earlier continue, counts toward the
        // price. With score 5000 and 40000 saved, 45000 >= 30000, so 15000 is stored.
        if (mCurrentScore - mScorePaid + money < moneyContinuteGame) {
            Toast.makeText(this, "Oops! You have not enough money", Toast.LENGTH_SHORT).show();
        } else {
            Globals.isGameOver = false;
            mlife = Constants.LIFE;
            setHealth();
            imgKetBeer.setOnTouchListener(this);
            layoutGameOver.setVisibility(View.GONE);
            // gameOver cancelled these timers but left their flags set, so each flagged bonus
            // restarts from the time Globals still holds.
            if (Globals.isBeerBonus) {
                countdownBeerBonus();
            }
            if (Globals.isScoreBonus) {
                countdownScoreBonus();
            }
            if (Globals.isFreezeBonus) {
                countdownFreezeBonus();
            }
            // Stores the money left after paying. Then the whole current score counts as paid, so
            // neither a later continue nor showWinTable counts it again.
            preference.saveMoney(mCurrentScore - mScorePaid + money - moneyContinuteGame);
            mScorePaid = mCurrentScore;
            moneyContinuteGame *= 2;
            if (imgBoom != null) {
                imgBoom.clearAnimation();
                root.removeView(imgBoom);
                imgBoom = null;
            }

        }
    }

    /**
     * Resets the item drop rates, cancels the running bonus timers and marks the game over. It
     * then detaches the generator's listener, resets the shared globals and opens the stage
     * picker. Because isGameOver is set, each falling animation still running removes its own view
     * on its next frame.
     */
    public void exitGameOnclick(View v) {
        Globals.rateDropBeerBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropFreezeBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropScoreBonus = Constants.RATE_DROP_ITEM;
        Globals.rateDropUpSizeBonus = Constants.RATE_DROP_ITEM;
        if (Globals.isBeerBonus) {
            beerBonusTimer.cancel();
        }
        if (Globals.isScoreBonus) {
            scoreBonusTimer.cancel();
        }
        if (Globals.isFreezeBonus) {
            freezeBonusTimer.cancel();
        }

        if (Globals.sizeBonus != 2) {
            ketbia.setWidth(ketbia.getWidth() / 2);
            Globals.sizeBonus = 1;
        }
        if (Globals.sizeBonus != 1) {
            ketbia.setWidth(Globals.ketBeerWidth);
            imgKetBeer.getLayoutParams().width = ketbia.getWidth();
            imgKetBeer.requestLayout();
            Globals.sizeBonus = 1;
        }
        Globals.isGameOver = true;
        // A new list drops this activity's references to the old animations.
        animThread = new ArrayList<AnimationBeer>();
        genBeer.clearListener();
        Utilities.resetGlobalVariable();
        Intent intent = new Intent(this, SelectStageActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Restarts every tracked animation from where it stopped, turns dragging back on and hides the
     * pause panel. Each bonus that is still flagged restarts its timer from the time left in
     * Globals.
     */
    public void resumeGameOnclick(View v) {
        startThreadAnim();
        btnPause.setImageResource(R.mipmap.play);
        Globals.isPauseGame = false;
        imgKetBeer.setOnTouchListener(this);
        layoutPause.setVisibility(View.GONE);
        if (Globals.isBeerBonus) {
            countdownBeerBonus();
        }
        if (Globals.isScoreBonus) {
            countdownScoreBonus();
        }
        if (Globals.isFreezeBonus) {
            countdownFreezeBonus();
        }
    }

    /**
     * Empty, so the back key does nothing here. The player leaves only through the exit or restart
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * From the small size 0 it goes back to the base width. At any other size it adds 20% of the
     * base width, so with a base of 200 the widths go 200, 240, 280. The caller raises
     * Globals.sizeBonus after this call, so this reads the old size.
     */
    private void sizeUpBonus() {
        if (Globals.sizeBonus == 0) {
            ketbia.setWidth(Globals.ketBeerWidth);
            imgKetBeer.getLayoutParams().width = ketbia.getWidth();
            imgKetBeer.requestLayout();
        } else {
            ketbia.setWidth((int) (ketbia.getWidth() + Globals.ketBeerWidth * 0.2));
            imgKetBeer.getLayoutParams().width = ketbia.getWidth();
            imgKetBeer.requestLayout();

        }
    }

    /**
     * At size 1 it halves the width and sets the size to 0. At any larger size it goes straight
     * back to the base width and size 1, so two enlargements are undone in one pickup. The caller
     * only calls it while the size is above 0.
     */
    private void sizeDownBonus() {
        if (Globals.sizeBonus == 1) {
            Globals.sizeBonus = 0;
            ketbia.setWidth(ketbia.getWidth() / 2);
            imgKetBeer.getLayoutParams().width = ketbia.getWidth();
            imgKetBeer.requestLayout();
        } else {
            Globals.sizeBonus = 1;
            ketbia.setWidth(Globals.ketBeerWidth);
            imgKetBeer.getLayoutParams().width = ketbia.getWidth();
            imgKetBeer.requestLayout();
        }
    }


    /**
     * Places the double-score flag just past the right edge of the screen, 150 dp from the top,
     * and slides it left by its own bitmap width. When the timer ends, it slides back out the same
     * distance.
     */
    private void scoreBonus() {
        LayoutParams layoutParams;
        BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.bonus_x2);
        int width = bd.getBitmap().getWidth();
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Globals.widthScreen;
        layoutParams.topMargin = Utilities.convertDpToPx(mContext,150);
        imgBonusScore.setLayoutParams(layoutParams);
        widthdouble = -width;
        gameAnim.animShowDoubleScoreFlag(imgBonusScore,widthdouble);
        countdownScoreBonus();
    }

    private void countdownScoreBonus() {
        // Starts from the time left in Globals and writes the time back on every tick, so a pause
        // keeps the value from the last tick. When it finishes it clears the bonus flag and
        // restores the full duration for the next pickup.
        scoreBonusTimer = new CountDownTimer(Globals.timeScoreBonus, 1000) {
            public void onTick(long millisUntilFinished) {
                Globals.timeScoreBonus = (int) millisUntilFinished;
            }

            public void onFinish() {
                gameAnim.animShowDoubleScoreFlag(imgBonusScore,-widthdouble);
                Globals.isScoreBonus = false;
                Globals.timeScoreBonus = Constants.TIME_SCORE_BONUS;
            }
        }.start();
    }

    private void beerBonus() {
        txtBonus.setVisibility(View.VISIBLE);
        gameAnim.animateShowLayout(txtBonus);
        countdownBeerBonus();
    }

    /**
     * Each tick plays one of the two bonus sounds. While more than 4000 ms remain, it also forces
     * the generator's quantity to BEER_BONUS and, during a freeze, resets the speed range. In the
     * last four seconds it stops forcing them. When it finishes it hides the text, clears the flag
     * and restores the full duration.
     */
    private void countdownBeerBonus() {
        beerBonusTimer = new CountDownTimer(Globals.timeBeerBonus, 1000) {
            public void onTick(long millisUntilFinished) {
                playSoundBonus();
                Globals.timeBeerBonus = (int) millisUntilFinished;
                if (Globals.timeBeerBonus > 4000) {
                    if (Globals.isFreezeBonus) {
                        genBeer.setSpeed(Constants.MIN_SPEED, Constants.MAX_SPEED);
                    }
                    genBeer.setQuantity(Constants.BEER_BONUS);
                }
                // Integer division shows whole seconds, so 7999 ms shows as 7.
                txtBonus.setText("Bonus Time : " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txtBonus.setVisibility(View.GONE);
                Globals.isBeerBonus = false;
                Globals.timeBeerBonus = Constants.TIME_BEER_BONUS;
            }
        }.start();
    }

    private void freezeBonus() {
        layoutFreezeBonus.setVisibility(View.VISIBLE);
        gameAnim.animateShowLayout(layoutFreezeBonus);

        countdownFreezeBonus();
    }

    /**
     * Cancels any earlier freeze timer before making a new one, so only one freeze timer runs at a
     * time. Each tick holds the generator at MIN_SPEED to MAX_SPEED. The finish hides the frost
     * layer and restores the full duration.
     */
    private void countdownFreezeBonus() {
        if (freezeBonusTimer != null) {
            freezeBonusTimer.cancel();
        }
        freezeBonusTimer = new CountDownTimer(Globals.timeFreezeBonus, 1000) {
            public void onTick(long millisUntilFinished) {
                Globals.timeFreezeBonus = (int) millisUntilFinished;
                genBeer.setSpeed(Constants.MIN_SPEED, Constants.MAX_SPEED);
            }

            public void onFinish() {
                Globals.isFreezeBonus = false;
                Globals.timeFreezeBonus = Constants.TIME_FREEZE_BONUS;
                layoutFreezeBonus.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Maps the life count to heart images. At 2 the first heart empties, at 1 the second, and at 0
     * the third empties and the game ends. At 3 all three hearts fill. Each call changes only one
     * heart, so lives must drop one at a time, and any count outside 0 to 3 changes nothing.
     */
    private void setHealth() {
        switch (mlife) {
            case 0:
                imgHeal3.setImageResource(R.mipmap.empty_heart);
                gameOver();
                break;
            case 1:
                imgHeal2.setImageResource(R.mipmap.empty_heart);
                break;
            case 2:
                imgHeal1.setImageResource(R.mipmap.empty_heart);
                break;
            case 3:
                imgHeal1.setImageResource(R.mipmap.heart);
                imgHeal2.setImageResource(R.mipmap.heart);
                imgHeal3.setImageResource(R.mipmap.heart);
                break;
            default:

                break;
        }
    }

    @SuppressWarnings( "deprecation" )
    private void boomExplosion() {
        // Adds an explosion twice the catcher's size, centred on it horizontally. With x at 100
        // and a width of 80, the explosion is 160 wide and starts at 60. The view stays in root
        // until a continue removes it.
        imgBoom = new ImageView(this);
        imgBoom.setImageResource(R.mipmap.boom);
        root.addView(imgBoom);
        int height = ketbia.getHeight() * 2;
        int width = ketbia.getWidth() * 2;

        LayoutParams params = new LayoutParams(width, height);
        if (Globals.sizeBonus == 1) {
            params.topMargin = (int) (ketbia.getY() - ketbia.getHeight());
        } else if (Globals.sizeBonus == 0) {
            params.topMargin = (int) (ketbia.getY() - ketbia.getHeight());
        } else {
            params.topMargin = (int) (ketbia.getY() - ketbia.getHeight() / 2);
        }
        params.leftMargin = (int) (ketbia.getX() - ketbia.getWidth() / 2);

        imgBoom.setLayoutParams(params);
        gameAnim.animateExplodeBoom(imgBoom);
    }

    private void gameOver() {
        // At this call only the vibration depends on the sound setting.
        if(Globals.haveSound){
            Utilities.vibrateGameOver(mContext);
        }
        Utilities.playSoundGameOVer(mContext);
        // Money is not saved here. Setting isGameOver makes every falling item remove itself on
        // its next frame.
        Globals.isGameOver = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh panel on each game over and keeps it in layoutGameOver, so
        // continueGameOnclick hides the newest one.
        layoutGameOver = (LinearLayout) inflater.inflate(R.layout.game_over, null);
        root.addView(layoutGameOver);
        FrameLayout.LayoutParams relParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        relParam.gravity = Gravity.CENTER;
        layoutGameOver.setLayoutParams(relParam);

        TextView txtMoneyEarn = layoutGameOver.findViewById(R.id.txt_money_earn);
        txtMoneyEarn.setText(Utilities.convertCurrency(mCurrentScore));

        SharePreference preference = new SharePreference(this);

        TextView txtTotalMoney = layoutGameOver.findViewById(R.id.txt_total_money);
        txtTotalMoney.setText(Utilities.convertCurrency(preference.getMoney()));

        txtMoneyPay = layoutGameOver.findViewById(R.id.txt_money_pay);
        txtMoneyPay.setText(Utilities.convertCurrency(moneyContinuteGame));

        // Cancels the bonus timers but keeps their flags, so a continue can restart each bonus
        // with the time it had left.
        if (Globals.isBeerBonus) {
            beerBonusTimer.cancel();
        }
        if (Globals.isScoreBonus) {
            scoreBonusTimer.cancel();
        }
        if (Globals.isFreezeBonus) {
            freezeBonusTimer.cancel();
        }
        super.showInterGoogleAd();
    }

    /**
     * Ends the round, turns off and hides the catcher, clears the falling items and shows the win
     * panel with this run's score and the saved money. It then settles the stage unlock and the
     * money.
     */
    private void showWinTable() {
        Globals.isGameOver = true;
        imgKetBeer.setOnTouchListener(null);
        imgKetBeer.setVisibility(View.GONE);
        layoutBeer.removeAllViews();
        imgPaused.setVisibility(View.GONE);
        Utilities.playSoundWin(mContext);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutWin = (LinearLayout) inflater.inflate(R.layout.win_table, null);
        root.addView(layoutWin);
        FrameLayout.LayoutParams relParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        relParam.gravity = Gravity.CENTER;
        layoutWin.setLayoutParams(relParam);

        // Looked up through the activity, which finds the button because layoutWin was added to
        // root just above.
        Button btnNextLevel = findViewById(R.id.btn_next_level);

        SharePreference preference = new SharePreference(mContext);
        TextView txtMoneyEarn = layoutWin.findViewById(R.id.txt_money_earn);
        txtMoneyEarn.setText(Utilities.convertCurrency(mCurrentScore));

        TextView txtTotalMoney = layoutWin.findViewById(R.id.txt_total_money);
        txtTotalMoney.setText(Utilities.convertCurrency(preference.getMoney()));

        TextView txtMoneyBonus = layoutWin.findViewById(R.id.txt_money_bonus);

        // The locker value is the highest stage unlocked in the selected set. Only winning that
        // stage unlocks the next and pays a bonus, so replaying an earlier stage pays nothing
        // extra.
        int maxStage;
        if (Globals.selectedCute) {
            maxStage = preference.getLockerCute();
        } else {
            maxStage = preference.getLockerBikini();
        }
        if (maxStage == stage) {
            if (Globals.selectedCute) {
                preference.saveLockerCute(stage + 1);
            } else {
                preference.saveLockerBikini(stage + 1);
            }
            // From here stage names the next stage, so the bonus is (old stage + 2) * 1000.
            // Winning stage 0 pays 2000.
            stage = stage+1;
            btnNextLevel.setText("Next Level");
            btnNextLevel.setTag("Next Level");
            // bonus money for completing the stage
            txtMoneyBonus.setText(Utilities.convertCurrency((stage + 1) * 1000));
            // Winning stores the run's score plus the bonus, less what a continue already stored.
            // Game over stores nothing unless the player pays to continue.
            preference.saveMoney(preference.getMoney() + mCurrentScore - mScorePaid + ((stage + 1) * 1000));
        } else {
            btnNextLevel.setText("Back");
            btnNextLevel.setTag("Back");
            txtMoneyBonus.setText(Utilities.convertCurrency(0));
            preference.saveMoney(preference.getMoney() + mCurrentScore - mScorePaid);
        }
    }

    /**
     * Draws random tile indices until it finds a tile not yet shown. It reveals that tile with a
     * sound, marks it and raises the next threshold by one step. The check after the loop ends the
     * round when the last tile opens.
     */
    private void openPuzzle() {
        boolean isOpen = false;
        while (!isOpen) {
            int rand = Utilities.random(0, 14);
            if (arrayPuzzle[rand] == false) {
                playSoundOpenPuzzle();
                gameAnim.ShowPuzzle(Puzzle.get(rand));
                arrayPuzzle[rand] = true;
                isOpen = true;
                mScoreToUpNextLevel += mScoreToUpEachLevel;
            }
        }
        if (Utilities.allTrue(arrayPuzzle)) {
            showWinTable();
        }

    }

    private void resetPuzzle() {
        Arrays.fill(arrayPuzzle, false);
        for (ImageView puzzle : Puzzle) {
            puzzle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a score image the size of the catcher's base size, centred on the catcher's middle and
     * standing half above its top. GameAnimations then animates it.
     */
    private void feedScore() {
        ImageView imgScore = new ImageView(this);
        if (Globals.isScoreBonus) {
            imgScore.setImageResource(R.mipmap.score_bonus);
        } else {
            imgScore.setImageResource(R.mipmap.score);
        }

        root.addView(imgScore);
        int width = Globals.ketBeerWidth;
        int height = Globals.ketBeerHeight;
        LayoutParams params = new LayoutParams(width, height);
        params.topMargin = (int) (ketbia.getY() - height / 2);
        params.leftMargin = (int) (ketbia.getX() + ketbia.getWidth() / 2 - width / 2);
        imgScore.setLayoutParams(params);
        gameAnim.animationFeedScore(imgScore);
    }

    /**
     * Loads the puzzle image into a Target held in wallpaperTarget and sets the loaded bitmap as
     * the device wallpaper. An interstitial ad is requested first.
     */
    public void setWallpaper(View v) {
        super.showInterGoogleAd();

        Picasso.with(mContext).load(mStage.getPuzzle().getImage()).into(wallpaperTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // If setting the wallpaper throws, the error is only logged and no toast is shown.
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(mContext, "set wallpaper success", Toast.LENGTH_SHORT).show();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Posted to the UI thread so the toast is shown there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "set wallpaper fail", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    public void downloadImage(View v) {
        super.showInterGoogleAd();
        // From API 23 on, the write permission is checked at run time. Without it, the download
        // waits for onRequestPermissionsResult. Older versions download straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The request code must match the case handled in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constants.MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            } else {
                new DownloadImageAsynTask(mContext, mStage.getPuzzle().getImage()).execute();
            }
        } else {
            new DownloadImageAsynTask(mContext, mStage.getPuzzle().getImage()).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.MY_PERMISSIONS_REQUEST_WRITE_STORAGE:
                // A denied or cancelled request gives an empty or denied result, and nothing is
                // downloaded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadImageAsynTask(mContext, mStage.getPuzzle().getImage()).execute();
                }
        }
    }

    /**
     * Sets the sound icon from the shared flag, then prepares one MediaPlayer per sound from the
     * assets. All the loads share one try, so an IOException skips the remaining sounds and leaves
     * their players null.
     */
    private void initSound(Context mContext) {
        if (Globals.haveSound) {
            btnSound.setImageResource(R.mipmap.sound);
        } else {
            btnSound.setImageResource(R.mipmap.mute);
        }

        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd("ready.mp3");
            playerReady = new MediaPlayer();
            playerReady.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerReady.prepare();
            afd.close();

            // One descriptor backs three players, so up to three catch sounds can overlap.
            // playSoundFeed cycles through them 1, 2, 3, 1. Each descriptor is closed once its
            // players are prepared.
            afd = mContext.getAssets().openFd("feed.mp3");
            playerFeed1 = new MediaPlayer();
            playerFeed1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerFeed1.prepare();

            playerFeed2 = new MediaPlayer();
            playerFeed2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerFeed2.prepare();

            playerFeed3 = new MediaPlayer();
            playerFeed3.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerFeed3.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("BeerBonus.mp3");
            playerBonus1 = new MediaPlayer();
            playerBonus1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerBonus1.prepare();

            playerBonus2 = new MediaPlayer();
            playerBonus2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerBonus2.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("DoubleBonus.mp3");
            playerDouble = new MediaPlayer();
            playerDouble.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerDouble.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("FreezeBonus.mp3");
            playerFreeze = new MediaPlayer();
            playerFreeze.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerFreeze.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("SizeDown.mp3");
            playerSizeDown = new MediaPlayer();
            playerSizeDown.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerSizeDown.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("SizeUp.mp3");
            playerSizeUp = new MediaPlayer();
            playerSizeUp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerSizeUp.prepare();
            afd.close();

            afd = mContext.getAssets().openFd("OpenPuzzle.mp3");
            playerOpenPuzzle	 = new MediaPlayer();
            playerOpenPuzzle.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            playerOpenPuzzle.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playSoundReady() {
        if (Globals.haveSound) {
            playerReady.start();
        }
    }

    private void playSoundFeed() {
        if (Globals.haveSound) {
            if (soundFeed == 1) {
                playerFeed1.start();
                soundFeed = soundFeed + 1;
            } else if (soundFeed == 2) {
                playerFeed2.start();
                soundFeed = soundFeed + 1;

            } else {
                playerFeed3.start();
                soundFeed = 1;
            }
        }
    }

    /**
     * Alternates between the two bonus players on each call, so consecutive ticks of the gift
     * timer start different players.
     */
    private void playSoundBonus() {
        if (Globals.haveSound) {
            if (soundBonus == 1) {
                playerBonus1.start();
                soundBonus = soundBonus + 1;
            } else {
                playerBonus2.start();
                soundBonus = 1;
            }
        }
    }

    private void playSoundDouble() {
        if (Globals.haveSound) {
            playerDouble.start();
        }
    }

    private void playSoundFreeze() {
        if (Globals.haveSound) {
            playerFreeze.start();
        }
    }

    private void playSoundSizeDown() {
        if (Globals.haveSound) {
            playerSizeDown.start();
        }
    }

    private void playSoundSizeUp() {
        if (Globals.haveSound) {
            playerSizeUp.start();
        }
    }

    private void playSoundOpenPuzzle() {
        if (Globals.haveSound) {
            playerOpenPuzzle.start();
        }
    }


    /**
     * Calls playAnimation on each tracked animation. It is synchronized with onBeer and
     * removeThread, which change the list.
     */
    private synchronized void startThreadAnim() {
        Iterator<AnimationBeer> iter = animThread.iterator();

        while (iter.hasNext()) {
            AnimationBeer thread = iter.next();
            thread.playAnimation();
        }
    }

    /**
     * Calls stopAnimation on each tracked animation, under the same lock as the methods that
     * change the list.
     */
    private synchronized void pauseThreadAnim() {
        Iterator<AnimationBeer> iter = animThread.iterator();

        while (iter.hasNext()) {
            AnimationBeer thread = iter.next();
            thread.stopAnimation();
        }
    }

    /**
     * Uses the iterator's remove so the list can be changed while it is being walked. The
     * methods that touch animThread are synchronized, since onBeer adds to it on the generator's
     * thread.
     */
    private synchronized void removeThread(long threadId) {
        Iterator<AnimationBeer> iter = animThread.iterator();

        while (iter.hasNext()) {
            AnimationBeer thread = iter.next();
            if (thread.getId() == threadId) {
                iter.remove();
            }
        }
    }

    @Override
    public synchronized void onBeer(ArrayList<LonBia> arrayBeer) {

        for (final LonBia lonbia : arrayBeer) {

            if (Globals.isGameOver || Globals.isPauseGame) {
                break;
            } else {

                final ImageView imagebeer = new ImageView(mContext);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutBeer.addView(imagebeer);
                        imagebeer.setImageResource(lonbia.getDrawable());

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                lonbia.getWidth(), lonbia.getHeight());
                        layoutParams.leftMargin = (int) lonbia.getX();
                        layoutParams.topMargin = (int) lonbia.getY();
                        imagebeer.setLayoutParams(layoutParams);
                        imagebeer.requestLayout();
                    }
                });

                // The thread's own work is also posted to the UI thread, so it runs after the post
                // that adds the view.
                AnimationBeer animationBeer = new AnimationBeer(lonbia, imagebeer);
                animationBeer.start();
                animThread.add(animationBeer);

            }

        }
    }

    // true when the falling item at height y overlaps the catcher
    private boolean checkDrinkBeer(float y, LonBia lonbia) {
        // y is the item's animated translationY, compared with the catcher's vertical span.
        // Horizontally, touching edges count as a catch. With the catcher at 100 and width 80, it
        // covers 100 to 180, and an item whose left edge is at 180 is still caught.
        if (y > ketbia.getY() && y < ketbia.getY() + ketbia.getHeight()) {
            if (ketbia.getX() + ketbia.getWidth() < lonbia.getX()
                    || lonbia.getX() + lonbia.getWidth() < ketbia.getX()) {
                return false;
            } else {
                return true;
            }
        }
        return false;

    }

    /**
     * A thread whose only job is to post one falling animation to the UI thread. The thread ends
     * right after that post, but its id still marks its entry in animThread, and its animator
     * stays reachable for pause and resume.
     */
    public class AnimationBeer extends Thread {

        private ObjectAnimator translateYAnimation;
        private long mAnimationTime;
        public int count = 1;
        private LonBia lonbia;
        private ImageView imageView;
        /**
         * A reference to this thread, so the anonymous listeners inside it can pass this thread's
         * id to removeThread.
         */
        private AnimationBeer animThread;

        public AnimationBeer(LonBia lonbia, ImageView imageView) {
            this.lonbia = lonbia;
            this.imageView = imageView;
            animThread = this;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is animated if the game is paused or over by the time this runs.
                    if (!Globals.isGameOver && !Globals.isPauseGame) {
                        final AnimatorSet set = new AnimatorSet();

                        // The end of the fall: screen height plus two item heights, so the item
                        // finishes below the screen. With a 1920 px screen and a 100 px item, that
                        // is 2120.
                        final int y = Globals.heightScreen + lonbia.getHeight() * 2;
                        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        translateYAnimation = ObjectAnimator.ofFloat(imageView, "translationY", y);
                        // The duration is picked at random between the item's min and max speed. A
                        // larger value means a slower fall.
                        set.setDuration(Utilities.random(lonbia.getMinspeed(), lonbia.getMaxspeed()));
                        set.play(translateYAnimation);
                        set.start();

                        // The listener is added after start and receives the frames that follow.
                        translateYAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {

                                // After a game over, each frame tears down its own animation and
                                // view. This is how a game over clears the items still falling.
                                if (Globals.isGameOver) {
                                    translateYAnimation.cancel();
                                    translateYAnimation.removeAllUpdateListeners();
                                    set.removeAllListeners();
                                    set.end();
                                    set.cancel();
                                    imageView.setVisibility(View.GONE);
                                    imageView.clearAnimation();
                                    layoutBeer.removeView(imageView);
                                    return;
                                }
                                float imageYPosition = (float) animation.getAnimatedValue();
                                // On a catch, the item is untracked, its animation stopped and its
                                // view removed, then its drawable decides the effect.
                                if (checkDrinkBeer(imageYPosition, lonbia)) {
                                    removeThread(animThread.getId());
                                    translateYAnimation.cancel();
                                    set.removeAllListeners();
                                    set.end();
                                    set.cancel();
                                    imageView.setVisibility(View.GONE);
                                    imageView.clearAnimation();
                                    layoutBeer.removeView(imageView);
                                    playSoundFeed();
                                    // The police item ends the game at once, whatever lives are
                                    // left.
                                    if (lonbia.getDrawable() == R.mipmap.police) {
                                        boomExplosion();
                                        gameOver();
                                    } else if (lonbia.getDrawable() == R.mipmap.zoom_out) {
                                        playSoundSizeUp();
                                        sizeUpBonus();
                                        // sizeBonus is raised after sizeUpBonus, which reads the
                                        // old value.
                                        Globals.sizeBonus++;
                                    } else if (lonbia.getDrawable() == R.mipmap.zoom_in) {
                                        // A shrink pickup at size 0 is ignored.
                                        if(Globals.sizeBonus>0){
                                            playSoundSizeDown();
                                            sizeDownBonus();
                                        }
                                    } else if (lonbia.getDrawable() == R.mipmap.score_item_bonus) {
                                        // A pickup while this bonus is already running does
                                        // nothing.
                                        if (!Globals.isScoreBonus) {
                                            playSoundDouble();
                                            scoreBonus();
                                            Globals.isScoreBonus = true;
                                        }
                                    } else if (lonbia.getDrawable() == R.mipmap.gift) {
                                        if (!Globals.isBeerBonus) {
                                            beerBonus();
                                            Globals.isBeerBonus = true;
                                        }
                                    } else if (lonbia.getDrawable() == R.mipmap.freeze_bonus) {
                                        if (!Globals.isFreezeBonus) {
                                            playSoundFreeze();
                                            freezeBonus();
                                            Globals.isFreezeBonus = true;
                                        }
                                    } else if (lonbia.getDrawable() == R.mipmap.beer) {
                                        // A beer gives 20 points under the double-score bonus and
                                        // Constants.BEER_SCORE otherwise.
                                        if (Globals.isScoreBonus == true) {
                                            mCurrentScore += 20;
                                        } else {
                                            mCurrentScore += Constants.BEER_SCORE;
                                        }
                                        feedScore();
                                        // Opens a tile once the score passes the next threshold,
                                        // but only while the score is at most 16 steps. With a
                                        // step of 200, the first tile opens above 200, and the
                                        // fifteenth raises the threshold to 3200. changeSpeed sees
                                        // the threshold before openPuzzle raises it.
                                        if ((mScoreToUpNextLevel < mCurrentScore) && ((mCurrentScore <= mScoreToUpEachLevel*16))) {
                                            Utilities.changeSpeed(genBeer,mScoreToUpNextLevel,mScoreToUpEachLevel);
                                            openPuzzle();
                                        }

                                    }
                                    // Every catch refreshes the score text, including catches that
                                    // give no points.
                                    txtScore.setText(mCurrentScore + "");
                                }
                                // Within one item height of the end of its fall, the item counts
                                // as landed: it is untracked, hidden and stopped. A landed beer
                                // costs one life unless the gift bonus is running.
                                if (imageYPosition >= y - lonbia.getHeight()) {
                                    removeThread(animThread.getId());
                                    imageView.setVisibility(View.GONE);
                                    imageView.clearAnimation();
                                    if (lonbia.getDrawable() == R.mipmap.beer && !Globals.isBeerBonus) {
                                        mlife = mlife - 1;
                                        if (Globals.haveSound) {
                                            Utilities.vibrateLoseHealth(mContext);
                                        }
                                        setHealth();
                                    }
                                    translateYAnimation.cancel();
                                    set.removeAllListeners();
                                    set.end();
                                    set.cancel();
                                }
                                imageView.setLayerType(View.LAYER_TYPE_NONE, null);
                            }
                        });
                    }
                }
            });

        }

        /**
         * Saves how far the animator had played, then cancels it. The view stays at its current
         * translation.
         */
        public void stopAnimation() {
            if (translateYAnimation != null) {
                mAnimationTime = translateYAnimation.getCurrentPlayTime();
                translateYAnimation.cancel();
            }
        }

        /**
         * Starts the animator again and jumps to the saved play time, so the fall continues from
         * the same point with the same time left. A 3000 ms fall paused at 1200 ms has 1800 ms to
         * go.
         */
        public void playAnimation() {
            if (translateYAnimation != null) {
                translateYAnimation.start();
                translateYAnimation.setCurrentPlayTime(mAnimationTime);
            }
        }
    }
}
