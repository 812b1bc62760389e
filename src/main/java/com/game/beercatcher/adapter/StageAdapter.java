/*
 * Backs a RecyclerView with one square cell per entry in Globals.arrayStage. An open stage shows
 * its puzzle icon and a locked stage shows a brick background. A shadow marks the cell whose index
 * matches the saved locker value for the selected category. Tapping an open stage opens a dialog
 * where the player toggles four paid drop-rate boosts against the saved balance. Start applies the
 * boosts to Globals, saves the balance and launches MainActivity with the stage index.
 */
package com.game.beercatcher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.game.beercatcher.R;
import com.game.beercatcher.UI.MainActivity;
import com.game.beercatcher.Utilities.Constants;
import com.game.beercatcher.Utilities.Globals;
import com.game.beercatcher.Utilities.SharePreference;
import com.game.beercatcher.Utilities.Utilities;
import com.squareup.picasso.Picasso;

public class StageAdapter extends RecyclerView.Adapter<StageAdapter.StageViewHolder> {

    /**
     * Used for Picasso, preferences, toasts, building the Dialog and starting MainActivity. A
     * Dialog needs an Activity context, and starting an activity from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    private Context mContext;


    /**
     * Looks up the four views once per inflated cell so each bind reuses them instead of calling
     * findViewById again.
     */
    public static class StageViewHolder extends RecyclerView.ViewHolder {


        FrameLayout imgBorder;
        ImageView imgGirl;
        FrameLayout root;
        ImageView imgShadow;

        StageViewHolder(View itemView) {
            super(itemView);

            imgBorder = itemView.findViewById(R.id.img_border);
            imgGirl = itemView.findViewById(R.id.img_girl);
            root = itemView.findViewById(R.id.root);
            imgShadow = itemView.findViewById(R.id.img_shadow);


        }
    }

    public StageAdapter(Context mContext) {
        this.mContext = mContext;


    }

    @Override
    public StageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_stage, parent, false);

        // make each cell square once its width is known
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                // Only a staggered grid's layout params are adjusted; under any other layout
                // manager the cell keeps its layout height.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp =
                            (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.height = v.getWidth();
                    v.setLayoutParams(sglp);
                    StaggeredGridLayoutManager lm =
                            (StaggeredGridLayoutManager) ((RecyclerView) parent).getLayoutManager();
                    // Heights have changed, so the staggered grid is told to recompute which span
                    // each item sits in.
                    lm.invalidateSpanAssignments();
                }
                // Removing the listener makes the resize run once per created view; returning true
                // lets the current draw go ahead.
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });


        return new StageViewHolder(v);


    }

    @Override
    public void onBindViewHolder(StageViewHolder holder, final int position) {


        // Unlocked stages get the frame and the puzzle icon scaled to 400×400, with the launcher
        // icon shown while loading or on failure. Locked stages swap the background and show no icon.
        if (Globals.arrayStage.get(position).isUnlock()) {
            holder.imgBorder.setBackgroundResource(R.mipmap.frame_1);
            Picasso.with(mContext).load(Globals.arrayStage.get(position).getPuzzle().getIcon()).resize(400, 400).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imgGirl);
        } else {
            holder.imgBorder.setBackgroundResource(R.mipmap.brick_block);
            // A recycled cell may still show, or be loading, an open stage's icon.
            Picasso.with(mContext).cancelRequest(holder.imgGirl);
            holder.imgGirl.setImageDrawable(null);

        }

        // A new preference reader is created on every bind to read the current locker index.
        SharePreference preference = new SharePreference(mContext);

        int locker;

        if (Globals.selectedCute) {
            locker = preference.getLockerCute();
        } else {
            locker = preference.getLockerBikini();
        }

        // The shadow is set to GONE on every other cell, so a recycled cell never keeps a stale
        // marker.
        if (position == locker) {
            holder.imgShadow.setVisibility(View.VISIBLE);
        } else {
            holder.imgShadow.setVisibility(View.GONE);
        }


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The unlock flag is read again at tap time, so a stage opened after binding
                // responds without a rebind.
                if (Globals.arrayStage.get(position).isUnlock()) {

                    showDialogBuyItem(position);


                } else {
                    Toast.makeText(mContext, "You do not unlock this stage", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    private void showDialogBuyItem(final int position) {


        // The balance is read once; all toggles work on money[0] and reach storage only when Start
        // is pressed, so closing the dialog any other way discards them.
        final SharePreference preference = new SharePreference(mContext);

        // single-element array so the listeners can update the balance
        final int[] money = {preference.getMoney()};


        final Dialog dialog = new Dialog(mContext);

        dialog.setContentView(R.layout.buy_item_dialog);


        dialog.show();


        final CheckBox cb1 = dialog.findViewById(R.id.cb1);
        final CheckBox cb2 = dialog.findViewById(R.id.cb2);
        final CheckBox cb3 = dialog.findViewById(R.id.cb3);
        final CheckBox cb4 = dialog.findViewById(R.id.cb4);

        // Non-clickable boxes change only through the row taps below, which keeps the shown
        // balance and the box states in step.
        cb1.setClickable(false);
        cb2.setClickable(false);
        cb3.setClickable(false);
        cb4.setClickable(false);


        final TableRow tbr1 = dialog.findViewById(R.id.tbr1);
        final TableRow tbr2 = dialog.findViewById(R.id.tbr2);
        final TableRow tbr3 = dialog.findViewById(R.id.tbr3);
        final TableRow tbr4 = dialog.findViewById(R.id.tbr4);


        final TextView txtMoney = dialog.findViewById(R.id.txt_money);


        final ImageView btnStart = dialog.findViewById(R.id.start_game);


        txtMoney.setText(Utilities.convertCurrency(money[0]));

        tbr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Buying needs a balance strictly above 20000 and an unchecked box, and a checked
                // box is refunded. From 25000 a tap leaves 5000 and a second tap restores 25000.
                // With exactly 20000 the purchase is refused and a toast is shown.
                if (money[0] > 20000 && cb1.isChecked() == false) {


                    money[0] = money[0] - 20000;


                    cb1.setChecked(true);


                    txtMoney.setText(Utilities.convertCurrency(money[0]));

                } else if (cb1.isChecked()) {

                    money[0] = money[0] + 20000;


                    cb1.setChecked(false);

                    txtMoney.setText(Utilities.convertCurrency(money[0]));
                } else {

                    Toast.makeText(mContext, "You have not enough money", Toast.LENGTH_SHORT).show();
                }


            }
        });


        tbr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same buy-or-refund toggle as the first row, priced at 15000.
                if (money[0] > 15000 && cb2.isChecked() == false) {


                    money[0] = money[0] - 15000;


                    cb2.setChecked(true);


                    txtMoney.setText(Utilities.convertCurrency(money[0]));

                } else if (cb2.isChecked()) {

                    money[0] = money[0] + 15000;

                    cb2.setChecked(false);

                    txtMoney.setText(Utilities.convertCurrency(money[0]));
                } else {

                    Toast.makeText(mContext, "You have not enough money", Toast.LENGTH_SHORT).show();
                }


            }
        });


        tbr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the second row, also priced at 15000.
                if (money[0] > 15000 && cb3.isChecked() == false) {


                    money[0] = money[0] - 15000;


                    cb3.setChecked(true);

                    txtMoney.setText(Utilities.convertCurrency(money[0]));


                } else if (cb3.isChecked()) {

                    money[0] = money[0] + 15000;
                    cb3.setChecked(false);

                    txtMoney.setText(Utilities.convertCurrency(money[0]));
                } else {

                    Toast.makeText(mContext, "You have not enough money", Toast.LENGTH_SHORT).show();
                }


            }
        });

        tbr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cheapest boost at 10000, with the same strict balance check.
                if (money[0] > 10000 && cb4.isChecked() == false) {

                    money[0] = money[0] - 10000;

                    cb4.setChecked(true);

                    txtMoney.setText(Utilities.convertCurrency(money[0]));


                } else if (cb4.isChecked()) {

                    money[0] = money[0] + 10000;

                    cb4.setChecked(false);


                    txtMoney.setText(Utilities.convertCurrency(money[0]));
                } else {

                    Toast.makeText(mContext, "You have not enough money", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Each checked box adds 2 to one drop rate: box 1 to beer, box 2 to freeze, box 3 to score
        // and box 4 to up-size. This code only adds to these globals and never resets them, so
        // repeated starts stack.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (cb1.isChecked()) {

                    Globals.rateDropBeerBonus = Globals.rateDropBeerBonus + 2;
                }

                if (cb2.isChecked()) {

                    Globals.rateDropFreezeBonus = Globals.rateDropFreezeBonus + 2;
                }

                if (cb3.isChecked()) {
                    Globals.rateDropScoreBonus = Globals.rateDropScoreBonus + 2;

                }


                if (cb4.isChecked()) {

                    Globals.rateDropUpSizeBonus = Globals.rateDropUpSizeBonus + 2;


                }


                // The reduced balance is stored before the game activity opens, so the purchases
                // are already paid for when play begins.
                preference.saveMoney(money[0]);

                Intent intent = new Intent(mContext, MainActivity.class);

                // The stage is passed as its list position under Constants.BUNDLE_STAGE.
                intent.putExtra(Constants.BUNDLE_STAGE, position);


                mContext.startActivity(intent);
                dialog.dismiss();


            }
        });


    }


    @Override
    public int getItemCount() {
        // The count reads the shared global list directly, so changes to Globals.arrayStage show
        // only after the adapter is notified.
        return Globals.arrayStage.size();
    }
}
