package com.game.beercatcher.UI;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.game.beercatcher.Models.Puzzle;
import com.game.beercatcher.Models.Stage;
import com.game.beercatcher.R;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.SharePreference;
import com.game.beercatcher.adapter.StageAdapter;

import java.util.ArrayList;

/**
 * The launcher: the grid of the selected picture set's 50 stages. MainActivity's exit and restart
 * come back here.
 */
public class SelectStageActivity extends BaseActivity {

    private RecyclerView rvStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stage);

        // The game's sizes are in screen units of one hundredth of the screen width.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Globals.widthScreen = metrics.widthPixels;
        Globals.heightScreen = metrics.heightPixels;
        Globals.unitSize = Globals.widthScreen / 100;
        Globals.beerWidth = 8 * Globals.unitSize;
        Globals.beerHeight = 16 * Globals.unitSize;
        Globals.itemWidth = 12 * Globals.unitSize;
        Globals.itemHeight = 12 * Globals.unitSize;
        Globals.ketBeerWidth = 24 * Globals.unitSize;
        Globals.ketBeerHeight = 14 * Globals.unitSize;

        rvStage = findViewById(R.id.rv_stage);
        loadStages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        systemUiVisibility();
    }

    public void selectCuteOnclick(View v) {
        Globals.selectedCute = true;
        loadStages();
    }

    public void selectBikiniOnclick(View v) {
        Globals.selectedCute = false;
        loadStages();
    }

    /**
     * Fills Globals.arrayStage with the selected set's stages, unlocked up to its saved progress.
     */
    private void loadStages() {
        SharePreference preference = new SharePreference(this);
        String[] icons, images;
        int locker;
        if (Globals.selectedCute) {
            icons = Constants.HOT_GIRL_ICON;
            images = Constants.HOT_GIRL_IMAGE;
            locker = preference.getLockerCute();
        } else {
            icons = Constants.BIKINI_ICON;
            images = Constants.BIKINI_IMAGE;
            locker = preference.getLockerBikini();
        }
        Globals.arrayStage = new ArrayList<Stage>();
        for (int i = 0; i < icons.length; i++) {
            Globals.arrayStage.add(new Stage(new Puzzle(icons[i], images[i], Constants.SCORE_TO_WIN[i]), i <= locker));
        }
        // A staggered grid that has laid out one adapter lays out no cell of the next, so each gets a new one.
        rvStage.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rvStage.setAdapter(new StageAdapter(this));
    }
}
