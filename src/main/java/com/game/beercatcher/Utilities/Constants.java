/*
 * Holds the game's fixed tuning numbers, Android system-UI flags, storage paths and five parallel
 * tables of remote image URLs and score thresholds, all as public static finals that other classes
 * read. Globals copies the bonus durations and the drop rate into its own mutable fields when it
 * loads, so gameplay changes those copies and never these values. The two storage paths are worked
 * out from the device once, when this class is first initialized, and stay fixed for the rest of
 * the process.
 */
package com.game.beercatcher.Utilities;

import android.os.Environment;
import android.view.View;

public class Constants {
    // set speed drop sprite
    public static final int MIN_SPEED = 4300;
    public static final int MAX_SPEED = 5300;

    /**
     * A second lower and upper pair, 500 and 2000, spanning 1500; the same ordering rule applies
     * as for the speed pair.
     */
    public static final int MIN_TIME = 500;
    public static final int MAX_TIME = 2000;
    public static final int UP_SPEED = 200;
    public static final int DOWN_TIME = 50;
    public static final int BEER_BONUS = 6;
    // score
    public static final int BEER_SCORE = 10;

    /**
     * Globals copies these into timeBeerBonus, timeFreezeBonus and timeScoreBonus as their
     * starting values, so editing one here changes the initial length of that bonus; the beer
     * value is 14000, which is 4000 more than the other two.
     */
    public static final int TIME_BEER_BONUS = 14000;
    public static final int TIME_FREEZE_BONUS = 10000;
    public static final int TIME_SCORE_BONUS = 10000;

    public static final int QUANTITY = 1;
    /**
     * Seeds all four rateDrop fields in Globals (beer, freeze, score and up-size), so a single
     * edit here changes the starting rate of every one of them.
     */
    public static final int RATE_DROP_ITEM = 2;
    public static final int LIFE = 3;

    /**
     * Bitwise OR of View flags for a stable full-screen layout with hidden status and navigation
     * bars in sticky immersive mode; SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API level 19
     * (KitKat). Because it is a compile-time constant, callers inline the value and must be
     * recompiled if it changes.
     */
    public static final int FLAGS_KITKAT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static final String BUNDLE_STAGE = "bundle_stage";
    public static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;

    /**
     * Evaluated once during class initialization by asking Environment for the shared DCIM
     * directory, so the path reflects the storage state at that moment and does not change
     * afterwards in this process.
     */
    public static final String DCIM_FOLDER = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString();

    /**
     * Built by appending a subfolder to DCIM_FOLDER. It must stay below DCIM_FOLDER: static
     * initializers run in textual order, and a qualified forward reference would compile but read
     * null, which gives the path "null/...".
     */
    public static final String APP_FOLDER = Constants.DCIM_FOLDER + "/HungBia";

    /**
     * The four URL tables (HOT_GIRL_ICON, HOT_GIRL_IMAGE, BIKINI_ICON, BIKINI_IMAGE) and
     * SCORE_TO_WIN each hold exactly 50 entries, so any index from 0 to 49 is valid in all five;
     * adding or removing an entry in only one breaks that equal length. The final keyword fixes
     * only the array reference, and any code can still reassign individual elements.
     */
    public static final String HOT_GIRL_ICON [] = {
            "http://i.imgur.com/ZIDuzWP.png",
            "http://i.imgur.com/mrD4LxJ.png",
            "http://i.imgur.com/NqhFtpS.png",
            "http://i.imgur.com/ntKqeCU.png",
            "http://i.imgur.com/3K8xhLz.png",
            "http://i.imgur.com/53fcdhp.png",
            "http://i.imgur.com/uay1pPU.png",
            "http://i.imgur.com/KDAi6k8.png",
            "http://i.imgur.com/g5iUPUx.png",
            "http://i.imgur.com/7ALHHTF.png",
            "http://i.imgur.com/IUcuu8I.png",
            "http://i.imgur.com/ifPPwOu.png",
            "http://i.imgur.com/ibmwsS7.png",
            "http://i.imgur.com/p2wRtMP.png",
            "http://i.imgur.com/KLES3JZ.png",
            "http://i.imgur.com/b9LYahA.png",
            "http://i.imgur.com/tWC2jxw.png",
            "http://i.imgur.com/NnxzQ60.png",
            "http://i.imgur.com/qbowapn.png",
            "http://i.imgur.com/NrmgmdO.png",
            "http://i.imgur.com/DVEnHQk.png",
            "http://i.imgur.com/4BC0HMQ.png",
            "http://i.imgur.com/WJsTE4I.png",
            "http://i.imgur.com/qUbZKPG.png",
            "http://i.imgur.com/jJx4TBO.png",
            "http://i.imgur.com/tcqFAlQ.png",
            "http://i.imgur.com/QTPEAlI.png",
            "http://i.imgur.com/WRmS3SV.png",
            "http://i.imgur.com/3Hagp13.png",
            "http://i.imgur.com/VVU7cQU.png",
            "http://i.imgur.com/rN0LHQS.png",
            "http://i.imgur.com/b6iQNPZ.png",
            "http://i.imgur.com/zCXJwi9.png",
            "http://i.imgur.com/1cgz807.png",
            "http://i.imgur.com/cRoolmj.png",
            "http://i.imgur.com/Sf3c6cW.png",
            "http://i.imgur.com/AtVRNjX.png",
            "http://i.imgur.com/ZOqkaAG.png",
            "http://i.imgur.com/0B0j8YT.png",
            "http://i.imgur.com/xg54a7X.png",
            "http://i.imgur.com/QRKTJE4.png",
            "http://i.imgur.com/pwP7ZX0.png",
            "http://i.imgur.com/JV3dPua.png",
            "http://i.imgur.com/J38P7Ij.png",
            "http://i.imgur.com/duxndh2.png",
            "http://i.imgur.com/hyHF5XA.png",
            "http://i.imgur.com/HmTFUv9.png",
            "http://i.imgur.com/6UkMpkt.png",
            "http://i.imgur.com/081lgCh.png",
            "http://i.imgur.com/4DmAIPg.png"
    };

    /**
     * Mostly .jpg entries, but two are .png, so the image type can't be taken as uniform across
     * this table.
     */
    public static final String HOT_GIRL_IMAGE [] = {
            "http://i.imgur.com/vaIM06r.jpg",
            "http://i.imgur.com/PNsUrKf.jpg",
            "http://i.imgur.com/eDShSyS.jpg",
            "http://i.imgur.com/ztErRfh.jpg",
            "http://i.imgur.com/JtnkCqg.jpg",
            "http://i.imgur.com/M0c3FtV.jpg",
            "http://i.imgur.com/b00Cr2Z.jpg",
            "http://i.imgur.com/zhyckJZ.jpg",
            "http://i.imgur.com/sHPFXCH.jpg",
            "http://i.imgur.com/GwEcEvR.jpg",
            "http://i.imgur.com/sSarKTF.jpg",
            "http://i.imgur.com/vJ0MxQV.jpg",
            "http://i.imgur.com/gUSegfy.jpg",
            "http://i.imgur.com/OtKwpiI.jpg",
            "http://i.imgur.com/hNE5rAQ.jpg",
            "http://i.imgur.com/82WaQ1O.jpg",
            "http://i.imgur.com/J4c1BHJ.jpg",
            "http://i.imgur.com/Scg0m6j.jpg",
            "http://i.imgur.com/iUy3Y9Z.jpg",
            "http://i.imgur.com/gUD5Nxm.jpg",
            "http://i.imgur.com/1kVt3Xv.png",
            "http://i.imgur.com/qdefqL5.jpg",
            "http://i.imgur.com/aXp3miP.jpg",
            "http://i.imgur.com/7koknj0.jpg",
            "http://i.imgur.com/mh6vwRr.jpg",
            "http://i.imgur.com/slARX7A.jpg",
            "http://i.imgur.com/k1XeGVx.jpg",
            "http://i.imgur.com/RHgkx67.jpg",
            "http://i.imgur.com/FjtjmEB.jpg",
            "http://i.imgur.com/7w1DHQV.jpg",
            "http://i.imgur.com/aedWTqW.jpg",
            "http://i.imgur.com/LF5QjBK.jpg",
            "http://i.imgur.com/HJ9yVNN.jpg",
            "http://i.imgur.com/dbklOGx.jpg",
            "http://i.imgur.com/1DNmR5n.jpg",
            "http://i.imgur.com/579FBSD.jpg",
            "http://i.imgur.com/mVzibkw.jpg",
            "http://i.imgur.com/X7LnkUM.jpg",
            "http://i.imgur.com/H4WG9If.jpg",
            "http://i.imgur.com/TdkbAW1.png",
            "http://i.imgur.com/pscUtsd.jpg",
            "http://i.imgur.com/xaFizBz.jpg",
            "http://i.imgur.com/fzrZOCu.jpg",
            "http://i.imgur.com/EL0zfXb.jpg",
            "http://i.imgur.com/cCHfTDr.jpg",
            "http://i.imgur.com/w2EB9x4.jpg",
            "http://i.imgur.com/zyS1fy4.jpg",
            "http://i.imgur.com/mxjUSkS.jpg",
            "http://i.imgur.com/rSj8IeC.jpg",
            "http://i.imgur.com/Pg7gVdM.jpg"
    };

    /**
     * Laid out like HOT_GIRL_ICON: 50 URLs, every one ending in .png.
     */
    public static final String BIKINI_ICON [] = {
            "http://i.imgur.com/AXoOICi.png",
            "http://i.imgur.com/bFjrO3E.png",
            "http://i.imgur.com/QZRmPIv.png",
            "http://i.imgur.com/iBRrom7.png",
            "http://i.imgur.com/ooSfXXv.png",
            "http://i.imgur.com/jcF2DMP.png",
            "http://i.imgur.com/zTyvRAb.png",
            "http://i.imgur.com/PhA4onQ.png",
            "http://i.imgur.com/UeIdBON.png",
            "http://i.imgur.com/lJ2GR1f.png",
            "http://i.imgur.com/0ANPrif.png",
            "http://i.imgur.com/N5BpVas.png",
            "http://i.imgur.com/1Q51Faj.png",
            "http://i.imgur.com/t07P4rQ.png",
            "http://i.imgur.com/6d8Gc0H.png",
            "http://i.imgur.com/np2Ld2J.png",
            "http://i.imgur.com/lNJ1H7j.png",
            "http://i.imgur.com/FmLcSz6.png",
            "http://i.imgur.com/i8tOMX5.png",
            "http://i.imgur.com/mK6z7Dg.png",
            "http://i.imgur.com/Cf3evjq.png",
            "http://i.imgur.com/R8TLQNu.png",
            "http://i.imgur.com/IKehOmo.png",
            "http://i.imgur.com/FfXbmBS.png",
            "http://i.imgur.com/lNlikX6.png",
            "http://i.imgur.com/xfr5pkl.png",
            "http://i.imgur.com/NLNWtkb.png",
            "http://i.imgur.com/xzb73BA.png",
            "http://i.imgur.com/tUpIbN7.png",
            "http://i.imgur.com/7uuSm9a.png",
            "http://i.imgur.com/0x6c6pD.png",
            "http://i.imgur.com/tz5IYmS.png",
            "http://i.imgur.com/Ir173A1.png",
            "http://i.imgur.com/wzmWLgl.png",
            "http://i.imgur.com/9EevPVi.png",
            "http://i.imgur.com/ZZEa8qW.png",
            "http://i.imgur.com/zvs7m4V.png",
            "http://i.imgur.com/v0BElLM.png",
            "http://i.imgur.com/sgeN44L.png",
            "http://i.imgur.com/f52OVkq.png",
            "http://i.imgur.com/9CQlciQ.png",
            "http://i.imgur.com/4E3UxhF.png",
            "http://i.imgur.com/u0baOlL.png",
            "http://i.imgur.com/qyLF47p.png",
            "http://i.imgur.com/uN9x4Hz.png",
            "http://i.imgur.com/9GgQ2f0.png",
            "http://i.imgur.com/oFLxMqA.png",
            "http://i.imgur.com/9PGlRv6.png",
            "http://i.imgur.com/tafKNYy.png",
            "http://i.imgur.com/SaEhYDc.png"
    };

    /**
     * Fifty entries, mostly .jpg with a single .png among them.
     */
    public static final String BIKINI_IMAGE [] = {
            "http://i.imgur.com/IVoBSZ9.jpg",
            "http://i.imgur.com/CLe7MZq.jpg",
            "http://i.imgur.com/H8zYuNT.jpg",
            "http://i.imgur.com/7tYkUvn.jpg",
            "http://i.imgur.com/WWU7qA3.jpg",
            "http://i.imgur.com/InKsfAY.jpg",
            "http://i.imgur.com/5CiCE8r.jpg",
            "http://i.imgur.com/HKD4Nop.jpg",
            "http://i.imgur.com/b3T26OU.jpg",
            "http://i.imgur.com/d3BvIJA.jpg",
            "http://i.imgur.com/nx3VI9E.jpg",
            "http://i.imgur.com/M83LVip.jpg",
            "http://i.imgur.com/d4CdSn3.jpg",
            "http://i.imgur.com/HQOZO0z.jpg",
            "http://i.imgur.com/LhHGzgn.jpg",
            "http://i.imgur.com/f0AGbby.jpg",
            "http://i.imgur.com/dx5nT8k.jpg",
            "http://i.imgur.com/D6GfcNT.jpg",
            "http://i.imgur.com/QGoKkTi.jpg",
            "http://i.imgur.com/pwJTh9C.jpg",
            "http://i.imgur.com/WWTjteJ.jpg",
            "http://i.imgur.com/I6PqR29.jpg",
            "http://i.imgur.com/hQlMxoB.jpg",
            "http://i.imgur.com/zjjec4D.jpg",
            "http://i.imgur.com/yclTRWf.png",
            "http://i.imgur.com/gCt4fE1.jpg",
            "http://i.imgur.com/Pmlsqg2.jpg",
            "http://i.imgur.com/lIWBYoH.jpg",
            "http://i.imgur.com/0A5M6wH.jpg",
            "http://i.imgur.com/8HINpvy.jpg",
            "http://i.imgur.com/5QPoEoc.jpg",
            "http://i.imgur.com/mAjDAvj.jpg",
            "http://i.imgur.com/gUJdyOb.jpg",
            "http://i.imgur.com/PZv4U0z.jpg",
            "http://i.imgur.com/jY0cgBe.jpg",
            "http://i.imgur.com/mvBHw86.jpg",
            "http://i.imgur.com/W6ElkWC.jpg",
            "http://i.imgur.com/d6Y4mBC.jpg",
            "http://i.imgur.com/rKuRI0O.jpg",
            "http://i.imgur.com/qP6CDmY.jpg",
            "http://i.imgur.com/NnUFvFn.jpg",
            "http://i.imgur.com/gqNzVGj.jpg",
            "http://i.imgur.com/xzGQ7Bx.jpg",
            "http://i.imgur.com/AXE8aoW.jpg",
            "http://i.imgur.com/7Oqr2Sv.jpg",
            "http://i.imgur.com/NYUMGls.jpg",
            "http://i.imgur.com/GhNB9ag.jpg",
            "http://i.imgur.com/lXNi5Y3.jpg",
            "http://i.imgur.com/q5jlWJR.jpg",
            "http://i.imgur.com/NEZcHZt.jpg"
    };

    /**
     * Thresholds rise linearly: entry i equals 1500 + 150 * i, so index 0 is 1500, index 10 is
     * 3000 and index 49 is 8850. Keep the step of 150 when extending so the progression stays
     * even, and keep the length matched to the URL tables.
     */
    public static final int SCORE_TO_WIN [] = {
            1500,
            1650,
            1800,
            1950,
            2100,
            2250,
            2400,
            2550,
            2700,
            2850,
            3000,
            3150,
            3300,
            3450,
            3600,
            3750,
            3900,
            4050,
            4200,
            4350,
            4500,
            4650,
            4800,
            4950,
            5100,
            5250,
            5400,
            5550,
            5700,
            5850,
            6000,
            6150,
            6300,
            6450,
            6600,
            6750,
            6900,
            7050,
            7200,
            7350,
            7500,
            7650,
            7800,
            7950,
            8100,
            8250,
            8400,
            8550,
            8700,
            8850
    };

}
