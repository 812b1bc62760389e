/*
 * Checks the stage-selection screen through the shared game harness. Each test saves progress or
 * money with SharePreference before opening the launcher screen, because the grid and dialog read
 * those values as they are built. The tests then check the grid cells, the Cute and Bikini switch,
 * the toast for a locked stage, and the boost dialog. assertGridShowsProgress is shared by the
 * first two tests to check the frame, brick and shadow of every cell up to one past the progress.
 */
package com.game.beercatcher.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.game.beercatcher.R;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.SharePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StageScreenTest extends GameTestCase {

    /**
     * Robolectric's shadow records which resource a drawable was built from, so cell backgrounds
     * can be compared with R.mipmap ids.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void launcherShowsTheStagesUpToTheSavedProgress() throws Exception {
        // With a saved progress of 2, stages 0 to 2 are open and stage 3 is the first locked one.
        new SharePreference(app).saveLockerBikini(2);
        SelectStageActivity screen = stageScreen();

        assertEquals(50, Globals.arrayStage.size());
        assertGridShowsProgress(screen, 2);
        // The icon comes from the picture host, resized by Picasso; a locked stage loads none.
        ImageView icon = cell(screen, 0).findViewById(R.id.img_girl);
        // until polls the looper up to 1000 times. The host serves pictures 300 wide, so a width
        // of 400 shows that the resized bitmap has arrived.
        until(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 400);
        assertNull(((ImageView) cell(screen, 3).findViewById(R.id.img_girl)).getDrawable());

        // Scrolled a page down, the open cells are recycled for locked stages, which show no icon.
        RecyclerView grid = screen.findViewById(R.id.rv_stage);
        grid.scrollBy(0, grid.getHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNull(((ImageView) grid.getChildAt(i).findViewById(R.id.img_girl)).getDrawable());
        }
    }

    /** Open cells up to the progress are framed, the next is brick, and the current one is shadowed. */
    static void assertGridShowsProgress(SelectStageActivity screen, int locker) {
        // Checks stages 0 to locker + 1. For locker 2, cells 0 to 2 are framed, only cell 2 shows
        // its shadow, and cell 3 is brick.
        for (int stage = 0; stage <= locker + 1; stage++) {
            View cell = cell(screen, stage);
            assertEquals(stage <= locker ? R.mipmap.frame_1 : R.mipmap.brick_block,
                    resId(cell.findViewById(R.id.img_border).getBackground()));
            assertEquals(stage == locker ? View.VISIBLE : View.GONE, cell.findViewById(R.id.img_shadow).getVisibility());
        }
    }

    @Test
    public void cuteAndBikiniEachShowTheirOwnSetAndProgress() throws Exception {
        new SharePreference(app).saveLockerCute(3);
        SelectStageActivity screen = stageScreen();

        // clickText walks the decor view for a TextView with exactly this text and clicks it.
        clickText(screen.getWindow().getDecorView(), "Cute");
        idle(100);
        assertTrue(Globals.selectedCute);
        // Cute stages take their pictures from HOT_GIRL_IMAGE, and the saved Cute progress of 3
        // drives the grid.
        assertEquals(Constants.HOT_GIRL_IMAGE[3], Globals.arrayStage.get(3).getPuzzle().getImage());
        assertGridShowsProgress(screen, 3);

        clickText(screen.getWindow().getDecorView(), "Bikini");
        idle(100);
        assertFalse(Globals.selectedCute);
        assertEquals(Constants.BIKINI_ICON[0], Globals.arrayStage.get(0).getPuzzle().getIcon());
        // No Bikini progress is saved in this test, so only stage 0 is open.
        assertGridShowsProgress(screen, 0);
    }

    @Test
    public void lockedStageSaysItIsLocked() throws Exception {
        SelectStageActivity screen = stageScreen();
        // With no saved progress, stage 1 is locked.
        cell(screen, 1).performClick();
        assertEquals("You do not unlock this stage", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void boostDialogBuysRefundsAndStartsTheStage() throws Exception {
        new SharePreference(app).saveMoney(50000);
        SelectStageActivity screen = stageScreen();
        cell(screen, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50,000", text(dialog.getWindow().getDecorView(), R.id.txt_money));

        dialog.findViewById(R.id.tbr1).performClick();
        dialog.findViewById(R.id.tbr2).performClick();
        // Ticking two boosts drops the shown balance from 50,000 to 15,000, so together they cost
        // 35,000.
        assertEquals("15,000", text(dialog.getWindow().getDecorView(), R.id.txt_money));
        // Buying needs more than the price, not as much.
        dialog.findViewById(R.id.tbr3).performClick();
        assertEquals("You have not enough money", toast());
        // Unticking refunds.
        dialog.findViewById(R.id.tbr1).performClick();
        dialog.findViewById(R.id.tbr4).performClick();
        assertEquals("25,000", text(dialog.getWindow().getDecorView(), R.id.txt_money));
        // Until Start is tapped, buying and refunding change only the dialog's balance. The saved
        // money stays at 50,000.
        assertEquals(50000, new SharePreference(app).getMoney());

        dialog.findViewById(R.id.start_game).performClick();
        assertFalse(dialog.isShowing());
        // Start saves the balance shown in the dialog.
        assertEquals(25000, new SharePreference(app).getMoney());
        // freshStart set all four rates to Constants.RATE_DROP_ITEM. These are the values Start
        // leaves with tbr2 and tbr4 ticked.
        assertEquals(2, Globals.rateDropBeerBonus);
        assertEquals(4, Globals.rateDropFreezeBonus);
        assertEquals(2, Globals.rateDropScoreBonus);
        assertEquals(4, Globals.rateDropUpSizeBonus);
        // The MainActivity intent is read from the shadow's queue of started activities.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
