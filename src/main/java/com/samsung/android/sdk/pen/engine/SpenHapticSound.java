/*
 * Plays pen-sound feedback for stylus and eraser touches through SmpsManager.
 * registerPensoundSolution must run first: it checks SmpsManager.isSupport, creates the manager
 * and looks up the sound indices for pencil, marker, brush and eraser. Until then, and after
 * unregisterPensoundSolution, onTouchHaptic does nothing. The size setters and setScreenInfo store
 * the values onTouchHaptic reads when a touch lands; cancelStroke silences the rest of the current
 * stroke until the next ACTION_DOWN.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.audio.SmpsManager;

public class SpenHapticSound {
    public static final String TAG = "SpenHapticSound";

    public static final String penNameInkPen = "com.samsung.android.sdk.pen.pen.preload.InkPen";
    public static final String penNamePencil = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    public static final String penNameBrush = "com.samsung.android.sdk.pen.pen.preload.Brush";
    public static final String penNameMagicPen = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
    public static final String penNameFountainPen = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    public static final String penNameObliquePen = "com.samsung.android.sdk.pen.pen.preload.ObliquePen";
    public static final String penNameMarker = "com.samsung.android.sdk.pen.pen.preload.Marker";
    public static final String penNameChineseBrush = "com.samsung.android.sdk.pen.pen.preload.ChineseBrush";

    public boolean bIsSupportPenSound = false;

    public SmpsManager mSmps = null;
    public final Context mContext;

    public int mIndexPencil = -1;
    public int mIndexMarker = -1;
    public int mIndexBrush = -1;
    public int mIndexEraser = -1;

    /**
     * Sound index for pen strokes, -1 until one is chosen; registerPensoundSolution keeps an index
     * set earlier and otherwise falls back to the pencil index.
     */
    public int activePen = -1;
    public boolean mIsCancelStroke = false;

    /**
     * Frame size and top-left corner in view coordinates; a touch must fall strictly inside this
     * box to make a sound.
     */
    public int mRatioFrameWidth;
    public int mRatioFrameHeight;
    public int mFrameStartX;
    public int mFrameStartY;
    public float mPenSize;
    public float mEraserSize;
    public float mRemoverSize;

    /**
     * Gives the divisor that turns a size into a fraction of the pen's maximum. "Eraser" is a
     * pseudo-name used for both eraser sizes, and any unlisted name returns 0.
     */
    private int convertPenNameToMaxThicknessValue(String penName) {
        int maxThickness = 0;
        if (penName.equals(penNameInkPen) || penName.equals(penNameObliquePen)) {
            maxThickness = 64;
        } else if (penName.equals(penNamePencil)
                || penName.equals(penNameFountainPen)) {
            maxThickness = 32;
        } else if (penName.equals(penNameBrush) || penName.equals(penNameChineseBrush)) {
            maxThickness = 80;
        } else if (penName.equals(penNameMarker)) {
            maxThickness = 108;
        } else if (penName.equals(penNameMagicPen) || penName.equals("Eraser")) {
            maxThickness = 100;
        } else {
            maxThickness = 0;
        }
        return maxThickness;
    }

    public SpenHapticSound(Context context) {
        mContext = context;
        bIsSupportPenSound = false;
    }

    synchronized public void cancelStroke() {
        mIsCancelStroke = true;
    }

    public void close() {
        unregisterPensoundSolution();
    }

    /**
     * Passes every event of a qualifying stroke to the sound engine, but picks the pen and
     * thickness only on ACTION_DOWN, so size changes made mid-stroke apply from the next stroke.
     * Returns false on every path.
     */
    public boolean onTouchHaptic(MotionEvent event, int toolType) {
        if (mSmps == null) {
            return false;
        }

        int action = event.getActionMasked();
        if ((toolType == MotionEvent.TOOL_TYPE_STYLUS)
                || (toolType == 8)
                || (toolType == 3)
                || (toolType == 4)) {

            float canvasX = event.getX();
            float canvasY = event.getY();

            // This reset comes before the cancel check, so a stroke started after cancelStroke
            // plays normally.
            if (action == MotionEvent.ACTION_DOWN) {
                mIsCancelStroke = false;
            }
            if (mIsCancelStroke) {
                return false;
            } else if ((canvasX > mFrameStartX)
                    && (canvasX < (mFrameStartX + mRatioFrameWidth))
                    && (canvasY > mFrameStartY)
                    && (canvasY < (mFrameStartY + mRatioFrameHeight))) {

                if (bIsSupportPenSound) {

                    if (action == MotionEvent.ACTION_DOWN) {
                        // Tool types 3 and 4 both play the eraser sound
                        if (toolType == 4) {
                            // 4 is the value of MotionEvent.TOOL_TYPE_ERASER. Eraser sizes are
                            // stored raw and normalised here, for example size 50 / 100 gives 0.5,
                            // whereas mPenSize was already normalised in setPenSize.
                            mSmps.setActivePen(mIndexEraser);
                            mSmps.setThickness((float) mRemoverSize
                                    / convertPenNameToMaxThicknessValue("Eraser"));
                        } else if (toolType == 3) {
                            mSmps.setActivePen(mIndexEraser);
                            mSmps.setThickness((float) mEraserSize
                                    / convertPenNameToMaxThicknessValue("Eraser"));
                        } else {
                            mSmps.setActivePen(activePen);
                            mSmps.setThickness((float) mPenSize);
                        }
                    }
                    Log.d(TAG, "generateSound() - " + activePen);
                    mSmps.generateSound(event);
                }
            }
        }
        return false;
    }

    /**
     * Reading SmpsManager.isSupport loads that class, so on devices without the library the
     * linkage errors appear here; each one is caught and leaves sound off. A call while mSmps
     * already exists does nothing further.
     */
    public void registerPensoundSolution() {
        try {
            bIsSupportPenSound = SmpsManager.isSupport;
        } catch (UnsatisfiedLinkError e) {
            Log.d(TAG, "Smps is disabled in this model");
            bIsSupportPenSound = false;
            return;
        } catch (NoClassDefFoundError e) {
            Log.d(TAG, "Smps is disabled in this model");
            bIsSupportPenSound = false;
            return;
        } catch (ExceptionInInitializerError e) {
            Log.d(TAG, "Smps is disabled in this model");
            bIsSupportPenSound = false;
            return;
        } catch (NoSuchFieldError e) {
            Log.d(TAG, "Smps is disabled in this model");
            bIsSupportPenSound = false;
            return;
        }
        if (bIsSupportPenSound && mSmps == null) {
            Log.d(TAG, "registerPensoundSolution() - Start");
            try {
                mSmps = new SmpsManager(this.mContext);
                if (mSmps != null) {
                    mIndexPencil = mSmps.getPenIndex(1);
                    mIndexMarker = mSmps.getPenIndex(2);
                    mIndexBrush = mSmps.getPenIndex(3);
                    mIndexEraser = mSmps.getPenIndex(4);
                    if (activePen != -1) {
                        mSmps.setActivePen(activePen);
                    } else {
                        if (mIndexPencil != -1) {
                            activePen = mIndexPencil;
                            mSmps.setActivePen(activePen);
                        }
                    }
                    Log.d(TAG, "registerPensoundSolution() - Success");
                }
            } catch (SecurityException e) {
                bIsSupportPenSound = false;
                Log.d(TAG, "Smps is disabled in this model");
                Log.d(TAG, "" + e.getMessage());
            }
        }
    }

    synchronized public void setEraserSize(float size) {
        mEraserSize = size;
    }

    /**
     * Maps the pen name to one of three sound indices and divides the size by that pen's maximum
     * thickness. For example, a Marker at size 54 gives 54 / 108 = 0.5. A name outside every group
     * leaves activePen unchanged.
     */
    synchronized public void setPenSize(String penName, float size) {
        if (!bIsSupportPenSound || mSmps == null) {
            return;
        }

        if (penName.equals(penNameInkPen) || penName.equals(penNamePencil)
                || penName.equals(penNameFountainPen) || penName.equals(penNameObliquePen)) {
            activePen = mIndexPencil;
        } else if (penName.equals(penNameBrush) || penName.equals(penNameChineseBrush)) {
            activePen = mIndexBrush;
        } else if (penName.equals(penNameMarker) || penName.equals(penNameMagicPen)) {
            activePen = mIndexMarker;
        }
        mSmps.setActivePen(activePen);
        mPenSize = size / convertPenNameToMaxThicknessValue(penName);
        mSmps.setThickness((float) mPenSize);
    }

    synchronized public void setRemoverSize(float size) {
        mRemoverSize = size;
    }

    /**
     * Start offsets are stored only together with a change in width or height; a call that moves
     * the frame without resizing it keeps the old startX and startY.
     */
    synchronized public void setScreenInfo(int width, int height, int startX, int startY) {
        if (mRatioFrameWidth != width || mRatioFrameHeight != height) {
            mRatioFrameWidth = width;
            mRatioFrameHeight = height;
            mFrameStartX = startX;
            mFrameStartY = startY;
        }
    }

    /**
     * Setting mSmps to null makes onTouchHaptic return early, and it lets registerPensoundSolution
     * create a fresh manager later.
     */
    synchronized public void unregisterPensoundSolution() {
        if (bIsSupportPenSound && mSmps != null) {
            Log.d(TAG, "unregisterPensoundSolution() - Start");
            mSmps.onDestroy();
            mSmps = null;
            Log.d(TAG, "unregisterPensoundSolution() - End");
        }
    }
}
