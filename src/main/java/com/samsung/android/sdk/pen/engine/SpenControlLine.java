/*
 * Provides the on-screen editing control for one line object on a page: it registers touch zones
 * for the two line ends, the whole line and each control point, draws their handles, and turns
 * drags into edits of the line. setObject stores the line and its working properties and rects,
 * and registerTouchZone builds the zones from them. Each gesture then runs touch down, touch move
 * and touch up in that order. Down records the start point. Each move updates only the working
 * properties and rects, which onDrawBorder draws as a preview, and looks for a shape near a
 * dragged end. Up writes the result to the line object and refits the control.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShapeBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenControlUtil;

/**
 * The SpenControlLine class provides a control to manipulate line objects.
 * <p>
 * This class provides methods to move line objects, to move their control points
 * and to connect their ends to shape objects.
 * It also handles touch events and updates user interface when it needs update.
 * </p>
 */

public class SpenControlLine extends SpenControlBase {
    /**
     * Log tag used by the debug message written when a line move is committed in
     * handleTouchUpEvent.
     */
    public static final String TAG = "SpenControlLine";

    /**
     * Resource names passed to resizeImage in initialize to load the handle images.
     */
    public static final String DEFAULT_EDIT_POINT = "shape_point_edit";
    /**
     * Connected and disconnected ends load the same image name; they differ only by the tint
     * initialize applies (paint 11 versus paint 9).
     */
    public static final String DEFAULT_LINE_DISCONNECTED_POINT = "selection_handler";
    public static final String DEFAULT_CONNECT_POINT = "shape_point_connect";
    public static final String DEFAULT_LINE_CONNECTED_POINT = "selection_handler";

    // Distance within which a line end snaps to a magnetic connection point.
    public static final int OBJECT_CONNECTION_THRESHOLD = 70;
    // Moves smaller than this are ignored until a drag has started.
    private static final float TRIVIAL_MOVE_LIMIT = 20.0f;

    /**
     * Kept for the dimension lookups made in initialize, registerTouchZone, onDrawBorder and
     * drawFoundObjectShape.
     */
    public final Context mContext;

    /**
     * Hit radius of every registered touch zone, set in registerTouchZone to half the resize icon
     * size, e.g. a 48 px icon gives 24.
     */
    public float mControlPointRadius;

    /**
     * Control point count at the last zone registration; fit compares it with the line's current
     * count to decide whether the zones must be rebuilt.
     */
    public int mControlPointCount;


    /**
     * Number of registered zones: two ends, one move zone and one per control point, so a line
     * with 2 control points has 5.
     */
    public int mTouchZoneIdListSize;


    /**
     * Zone ids returned by the touch manager: index 0 is the start end, 1 the end end, 2 the move
     * zone, and 3 onward the control points in order.
     */
    public int[] mTouchZoneIdList;

    /**
     * Handle drawn at each magnetic connection point of the shape found near a dragged end; only
     * its size and bounds are used, the image itself is drawn from its shadow bitmap.
     */
    public Drawable mShapeConnectionPointDrawable;
    /**
     * Handle for a line end that has a connected object; onDrawBorder sizes both end handles by
     * mBorderPointDrawable.
     */
    public Drawable mConnectionLinePointDrawable;
    /**
     * Handle for a line end with no connected object; its intrinsic size also centers the
     * connected-end handle.
     */
    public Drawable mBorderPointDrawable;
    /**
     * Handle for each control point of the line.
     */
    public Drawable mControlLinePointDrawable;

    /**
     * Working properties that each move changes and drawPath previews while a drag runs;
     * setObject, fit and onSizeChanged reload them from the line.
     */
    public SpenObjectLine.Properties mLineProperties = null;

    /**
     * Properties whose moved end follows the raw finger while the line is held inside the page;
     * drawn in place of mLineProperties when mIsObjectRestrictedMoving is true.
     */
    public SpenObjectLine.Properties mLinePropertiesForRestrictedMove = null;

    /**
     * Target rect of a whole-line move; handleTouchUpEvent passes it to setRect unless
     * mBackToInitialPoint is set.
     */
    public RectF mRectLineForMove = null;

    /**
     * Rect that follows the finger during a whole-line move even while the preview is held; once
     * it is no longer clipped, normal moving resumes from it.
     */
    public RectF mObjRestrictedMovingRect = null;


    /**
     * Shape found within the connection threshold of a dragged end, or null; drawFoundObjectShape
     * shows its points and touch up connects to it.
     */
    public SpenObjectBase mObjBaseFound = null;

    /**
     * Touch-down point in the raw touch coordinates; every move measures its offset from this
     * point, so it must be set by a touch down before any move.
     */
    public PointF mInitialDownPoint = null;

    // Connectors for restricted moving of object
    public PointF mRestrictedConnectorPoint = null;

    // Connectors for normal moving of object
    public PointF mConnectorPoint = null;

    /**
     * When true, a whole-line move is not committed at touch up; set when a connected line is
     * dragged less than the threshold or when a move would first be clipped.
     */
    public boolean mBackToInitialPoint = false;

    /**
     * Stays false until one drag offset reaches 20 in either axis, after which smaller moves are
     * applied too; a touch up while false shows the context menu instead of editing.
     */
    public boolean mTrivialMovingEn = false;

    /**
     * Set by onSizeChanged; the next applied move clears it along with the drag and restricted
     * flags.
     */
    public boolean mIsSizeChanged = false;

    /**
     * True while the finger has left the page but the preview is held at the last position inside
     * it.
     */
    public boolean mIsObjectRestrictedMoving = false;

    /**
     * Shadowed image of mBorderPointDrawable that onDrawBorder actually draws; recycled in close.
     */
    public Bitmap mBorderPointShadowBitmap = null;

    /**
     * Shadowed image drawn for connected ends; recycled in close.
     */
    public Bitmap mConnectionLinePointShadowBitmap = null;

    /**
     * Shadowed image drawn for control points; recycled in close.
     */
    public Bitmap mControlLinePointShadowBitmap = null;

    /**
     * Shadowed image drawn at the found shape's magnetic points; recycled in close.
     */
    public Bitmap mShapeConnectionPointShadowBitmap = null;

    /**
     * Constructor for the SpenControlLine.
     * @param context Context of Activity that uses SpenControlLine.
     * @param pageDoc SpenPageDoc that contains the selected line object.
     */

    public SpenControlLine(Context context, SpenPageDoc pageDoc) {
        // The base class receives the page whose objects are searched and whose size bounds
        // restricted moves.
        super(context, pageDoc);

        mContext = context;

        // Runs after mContext is assigned because initialize reads dimensions through it.
        initialize();
    }

    /**
     * Loads the four handle images at their dimension sizes, tints each with a control paint color
     * using MULTIPLY, and builds the shadow bitmaps that drawing uses; an image that fails to load
     * leaves its shadow bitmap null.
     */
    private void initialize() {
        // Resize with connector point image
        int connectorSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_connect_icon_size");

        // Shape connection points use the connect icon size, separate from the end and control
        // point sizes.
        mShapeConnectionPointDrawable = resizeImage(DEFAULT_CONNECT_POINT, connectorSize, connectorSize);

        //Resize with control point image
        int controlSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_resize_icon_size");

        // Connected and disconnected ends are loaded at the resize icon size, the same size
        // registerTouchZone uses for the hit radius.
        mConnectionLinePointDrawable = resizeImage(DEFAULT_LINE_CONNECTED_POINT, controlSize, controlSize);

        mBorderPointDrawable = resizeImage(DEFAULT_LINE_DISCONNECTED_POINT, controlSize, controlSize);

        // Resize with edit point image
        controlSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_edit_icon_size");

        // The variable is reused for the edit icon size that control points get.
        mControlLinePointDrawable = resizeImage(DEFAULT_EDIT_POINT, controlSize, controlSize);

        if (mShapeConnectionPointDrawable != null) {
            // The tint is set on the drawable before addShadow builds the shadow bitmap from it.
            mShapeConnectionPointDrawable.setColorFilter(getControlPaint().getPaint(11)
                    .getColor(), PorterDuff.Mode.MULTIPLY);
            mShapeConnectionPointShadowBitmap = addShadow(mShapeConnectionPointDrawable,
                    mShapeConnectionPointDrawable.getIntrinsicHeight(),
                    mShapeConnectionPointDrawable.getIntrinsicWidth(), Color.BLACK, 3, 1, 3);
        }
        if (mConnectionLinePointDrawable != null) {
            mConnectionLinePointDrawable.setColorFilter(getControlPaint().getPaint(11)
                    .getColor(), PorterDuff.Mode.MULTIPLY);
            mConnectionLinePointShadowBitmap = addShadow(mConnectionLinePointDrawable,
                    mConnectionLinePointDrawable.getIntrinsicHeight(),
                    mConnectionLinePointDrawable.getIntrinsicWidth(), Color.BLACK, 3, 1, 3);
        }
        if (mBorderPointDrawable != null) {
            // Disconnected ends get paint 9, whereas connected ends and shape points get paint 11,
            // so the two end states differ only in color.
            mBorderPointDrawable.setColorFilter(getControlPaint().getPaint(9).getColor(),
                    PorterDuff.Mode.MULTIPLY);
            mBorderPointShadowBitmap = addShadow(mBorderPointDrawable, mBorderPointDrawable.getIntrinsicHeight(),
                    mBorderPointDrawable.getIntrinsicWidth(), Color.BLACK, 3, 1, 3);
        }
        if (mControlLinePointDrawable != null) {
            // Control points get paint 10.
            mControlLinePointDrawable.setColorFilter(getControlPaint().getPaint(10)
                    .getColor(), PorterDuff.Mode.MULTIPLY);
            mControlLinePointShadowBitmap = addShadow(mControlLinePointDrawable,
                    mControlLinePointDrawable.getIntrinsicHeight(),
                    mControlLinePointDrawable.getIntrinsicWidth(), Color.BLACK, 3, 1, 3);
        }
    }

    /**
     * Sets the line object to control.
     * @param objectLine Line object to set.
     */
    public void setObject(SpenObjectLine objectLine) {
        // A null line is ignored and the control keeps whatever object it had.
        if (objectLine == null) {
            return;
        }

        setObjectBase(objectLine);
        // A zero minimum resize rect places no lower bound on the size of the line.
        setMinResizeRect(new RectF(0, 0, 0, 0));

        // Saves properties and rect for manipulation.
        mLineProperties = objectLine.getProperties();
        // The restricted copies start from the same properties and rect as the normal ones, so the
        // two previews agree until a move is held inside the page.
        mLinePropertiesForRestrictedMove = objectLine.getProperties();
        mRectLineForMove = objectLine.getRect();
        mObjRestrictedMovingRect = objectLine.getRect();
    }

    /**
     * Gets the line object controlled.
     * @return SpenObjectLine object
     */
    public SpenObjectLine getObject() {
        // Returns the base object cast to a line.
        return (SpenObjectLine) getObjectBase();
    }

    /**
     * Releases the handle bitmaps and closes the control.
     */
    @Override
    public void close() {
        // Each shadow bitmap is recycled and nulled before the base class closes.
        if (mBorderPointShadowBitmap != null) {
            mBorderPointShadowBitmap.recycle();
            mBorderPointShadowBitmap = null;
        }
        if (mConnectionLinePointShadowBitmap != null) {
            mConnectionLinePointShadowBitmap.recycle();
            mConnectionLinePointShadowBitmap = null;
        }
        if (mControlLinePointShadowBitmap != null) {
            mControlLinePointShadowBitmap.recycle();
            mControlLinePointShadowBitmap = null;
        }
        if (mShapeConnectionPointShadowBitmap != null) {
            mShapeConnectionPointShadowBitmap.recycle();
            mShapeConnectionPointShadowBitmap = null;
        }
        super.close();
    }

    /**
     * Sets the smart guide enable. The smart guide is always disabled for lines.
     * @param enabled ignored.
     */
    @Override
    public void setSmartGuideEnabled(boolean enabled) {
        // The argument is ignored and the base always receives false.
        super.setSmartGuideEnabled(false);
    }

    /**
     * Rebuilds every touch zone from the line's current geometry; fit calls it when the control
     * point count has changed.
     */
    @Override
    public void registerTouchZone() {
        SpenObjectLine objectLine = getObject();
        // The coordinate info is reset first so the pan, zoom and frame handed to the touch
        // manager are current.
        resetCoordinateInfo();
        getTouchManager().setObject(objectLine);
        getTouchManager().setCoordinateInfo(getCoodinateInfo().pan, getCoodinateInfo().zoomRatio,
                getCoodinateInfo().frameRect);

        int controlSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_resize_icon_size");

        // Every zone uses this radius, so ends, control points and the move zone share one hit
        // size.
        mControlPointRadius = controlSize / 2.0f;

        // Recorded so fit can tell later whether the zone list is still the right length.
        mControlPointCount = objectLine.getControlPointCount();

        // Start and end points as well as the number of control points and line movement will be treated separately.
        mTouchZoneIdListSize = 2 + 1 + mControlPointCount;
        // The array is replaced, so ids from an earlier registration are dropped.
        mTouchZoneIdList = new int[mTouchZoneIdListSize];

        // 0 : connect start point, 1: connect end point.
        // Register connect area zone (type 13).
        PointF startPoint = objectLine.getConnectorPosition(0, 0);
        // Index 1 is the end connector; both positions are taken with rotation 0.
        PointF endPoint = objectLine.getConnectorPosition(1, 0);

        // The last argument is the connector index that handleTouchMoveEvent and
        // handleTouchUpEvent read back as cpNum, 0 for start and 1 for end.
        ControlTouchManager.TouchZone startzone = new ControlTouchManager.TouchZone(13, mControlPointRadius,
                startPoint, 0);
        mTouchZoneIdList[0] = getTouchManager().add(startzone);

        ControlTouchManager.TouchZone endzone = new ControlTouchManager.TouchZone(13, mControlPointRadius,
                endPoint, 1);
        mTouchZoneIdList[1] = getTouchManager().add(endzone);

        // 2 : move the whole line.
        // register move area zone (type 14)
        ControlTouchManager.TouchZone moveZone = new ControlTouchManager.TouchZone(14, mControlPointRadius);
        // The move zone is created without a point or index.
        mTouchZoneIdList[2] = getTouchManager().add(moveZone);

        // register control point zones (type 12)
        int i;
        int j;
        // j starts at 3 to skip the end and move slots, while i stays the control point index
        // stored in the zone.
        for (i = 0, j = 3; i < mControlPointCount; i++, j++) {
            PointF relativeControlPoint = objectLine.getControlPoint(i, 0);

            ControlTouchManager.TouchZone touchZone = new ControlTouchManager.TouchZone(12, mControlPointRadius,
                    relativeControlPoint, i);

            mTouchZoneIdList[j] = getTouchManager().add(touchZone);
        }

        // Called once after all zones are added.
        getTouchManager().updateTouchZoneList();
    }

    /**
     * Re-registers zones only when the control point count differs, then reloads the working
     * properties and rects from the line, which drops any preview or held state, before the base
     * fit runs.
     */
    @Override
    public void fit() {
        SpenObjectLine objectLine = getObject();

        int controlPointCount = objectLine.getControlPointCount();
        if (mControlPointCount != controlPointCount) {
            registerTouchZone();
        }

        mLineProperties = objectLine.getProperties();

        mLinePropertiesForRestrictedMove = objectLine.getProperties();
        mRectLineForMove = objectLine.getRect();
        mObjRestrictedMovingRect = objectLine.getRect();

        // Runs after the working values are reloaded.
        super.fit();
    }



    /**
     * Draws the end handles, control point handles, the move preview and the found shape's points,
     * in that order, all positioned from control rects the touch manager computes.
     */
    @Override
    public void onDrawBorder(Canvas canvas, RectF rect, SpenObjectBase objectBase) {
        int x, y;
        SpenObjectLine objectLine = (SpenObjectLine) objectBase;
        int controlSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_resize_icon_size");

        // Only draw if the points are registered for now.
        if (mTouchZoneIdListSize > 0) {
            // start connected point
            RectF cRect = getTouchManager().getControlRect(controlSize, objectLine.getConnectorPosition(0, 0));

            // Both ends are centered with the disconnected image's size, even when the connected
            // bitmap is drawn.
            int intrinsicWidth = mBorderPointDrawable.getIntrinsicWidth();
            int intrinsicHeight = mBorderPointDrawable.getIntrinsicHeight();
            // Half sizes are rounded, e.g. a 37 px wide image gives 19 on each side, so the bounds
            // are 38 px wide.
            int widthOffset = Math.round(intrinsicWidth / 2f);
            int heightOffset = Math.round(intrinsicHeight / 2f);

            // The center of the touch manager's control rect is the on-screen position of the
            // connector.
            x = Math.round(cRect.centerX());
            y = Math.round(cRect.centerY());
            Rect tempRect = new Rect();
            tempRect.set(x - widthOffset, y - heightOffset, x + widthOffset, y + heightOffset);

            // Bounds are only set on the drawable; what appears is the shadow bitmap drawn at the
            // rect's top left.
            mBorderPointDrawable.setBounds(new Rect(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom));

            // draw connectedPoint or disconnectedPoint.
            if (objectLine.getConnectedObject(0) != null) {
                // getConnectedObject(0) being non-null chooses the connected-end bitmap for the
                // start.
                canvas.drawBitmap(mConnectionLinePointShadowBitmap, tempRect.left, tempRect.top, null);
            } else {
                canvas.drawBitmap(mBorderPointShadowBitmap, tempRect.left, tempRect.top, null);
            }

            // end connected point
            cRect = getTouchManager().getControlRect(controlSize, objectLine.getConnectorPosition(1, 0));

            x = Math.round(cRect.centerX());
            y = Math.round(cRect.centerY());
            tempRect.set(x - widthOffset, y - heightOffset, x + widthOffset, y + heightOffset);

            mBorderPointDrawable.setBounds(new Rect(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom));

            // draw connectedPoint or disconnectedPoint.
            if (objectLine.getConnectedObject(1) != null) {
                canvas.drawBitmap(mConnectionLinePointShadowBitmap, tempRect.left, tempRect.top, null);
            } else {
                canvas.drawBitmap(mBorderPointShadowBitmap, tempRect.left, tempRect.top, null);
            }

            // Control points are centered with the edit image's own size.
            intrinsicWidth = mControlLinePointDrawable.getIntrinsicWidth();
            intrinsicHeight = mControlLinePointDrawable.getIntrinsicHeight();
            widthOffset = Math.round(intrinsicWidth / 2f);
            heightOffset = Math.round(intrinsicHeight / 2f);

            // draw control points
            for (int index = 0; index < mControlPointCount; index++) {
                // Control points are taken with rotation 0, like the zones registered for them.
                cRect = getTouchManager().getControlRect(controlSize, objectLine.getControlPoint(index, 0));

                x = Math.round(cRect.centerX());
                y = Math.round(cRect.centerY());
                tempRect.set(x - widthOffset, y - heightOffset, x + widthOffset, y + heightOffset);

                mControlLinePointDrawable.setBounds(new Rect(tempRect.left, tempRect.top, tempRect.right,
                        tempRect.bottom));

                canvas.drawBitmap(mControlLinePointShadowBitmap, tempRect.left, tempRect.top, null);

            }
            // Pops one saved canvas state before the preview path is drawn; drawPath ends with a
            // save of its own.
            canvas.restore();

            // when object is restrained moving, draw the line showing the restricted position.

            if (mIsObjectRestrictedMoving) {
                // While held, the preview shows the properties that follow the finger, drawn with
                // paint 14.
                drawPath(canvas, mLinePropertiesForRestrictedMove, true);
            } else if (mTrivialMovingEn && !mIsSizeChanged) {
                // The normal preview appears only after a drag has started and while no size
                // change is pending.
                drawPath(canvas, mLineProperties, false);
            }

            // show the connection points of the found object.
            if (mObjBaseFound != null) {
                drawFoundObjectShape(canvas);
            }
        }
    }


    /**
     * Builds the path for the given properties and draws it in screen space. It scales by zoom,
     * then translates by frame/zoom minus pan, so a page point p lands at frame + zoom × (p −
     * pan). With zoom 2, frame.left 100 and pan.x 50, x = 60 maps to 100 + 2 × 10 = 120.
     */
    private void drawPath(Canvas canvas, SpenObjectLine.Properties properties, boolean restriction) {
        Path path = SpenObjectLine.makePath(properties).copyToAndroidPath();

        CoordinateInfo coodinateInfo = getCoodinateInfo();
        canvas.save();
        canvas.scale(coodinateInfo.zoomRatio, coodinateInfo.zoomRatio);
        canvas.translate(coodinateInfo.frameRect.left / coodinateInfo.zoomRatio - (coodinateInfo.pan.x),
                coodinateInfo.frameRect.top / coodinateInfo.zoomRatio - (coodinateInfo.pan.y));

        if (restriction) {
            // Paint 14 marks the held preview; paint 0 is the normal preview.
            canvas.drawPath(path, getControlPaint().getPaint(14));
        } else {
            canvas.drawPath(path, getControlPaint().getPaint(0));
        }

        // restore canvas to draw other objects on screen.
        canvas.restore();
        // A state is saved again after the restore so later drawing in onDrawBorder starts from a
        // saved state.
        canvas.save();

    }

    // Draws the magnetic connection points of the shape object found near a line end.
    public void drawFoundObjectShape(Canvas canvas) {
        // Draws a handle at every magnetic connection point of the found shape, centered on the
        // screen position the touch manager gives for each point.
        if (mObjBaseFound == null) {
            return;
        }
        // mObjBaseFound is only ever assigned from a target already cast to a shape in
        // handleTouchMoveEvent.
        SpenObjectShapeBase targetObject = (SpenObjectShapeBase) mObjBaseFound;

        int connectorSize = SpenControlUtil.getDimensionPixelSize(mContext, "control_handler_connect_icon_size");

        int x, y;

        int intrinsicWidth = mShapeConnectionPointDrawable.getIntrinsicWidth();
        int intrinsicHeight = mShapeConnectionPointDrawable.getIntrinsicHeight();

        // Half the image size, rounded, used to center each handle on its point.
        int insectWOffset = Math.round(intrinsicWidth / 2f);
        int insectHOffset = Math.round(intrinsicHeight / 2f);

        Rect tRect = new Rect();

        int connectionPointCount = targetObject.getMagneticConnectionPointCount();
        for (int index = 0; index < connectionPointCount; index++) {
            // Each point is converted twice, once for x and once for y.
            x = Math.round(getTouchManager().getControlRect(connectorSize,
                    targetObject.getMagneticConnectionPoint(index)).centerX());
            y = Math.round(getTouchManager().getControlRect(connectorSize,
                    targetObject.getMagneticConnectionPoint(index)).centerY());

            tRect.set(x - insectWOffset, y - insectHOffset, x + insectWOffset, y + insectHOffset);
            mShapeConnectionPointDrawable.setBounds(new Rect(tRect.left, tRect.top, tRect.right, tRect.bottom));

            canvas.drawBitmap(mShapeConnectionPointShadowBitmap, tRect.left, tRect.top, null);
        }

    }

    @Override
    public PointF getControlPoint(int index, float rotation) {
        // Delegates to the line's own control point for the given index and rotation.
        return getObject().getControlPoint(index, rotation);
    }

    @Override
    public PointF getConnectorPosition(int index, float rotation) {
        // Delegates to the line's connector position, index 0 for start and 1 for end.
        return getObject().getConnectorPosition(index, rotation);
    }

    // zone types: -1 none, 12 control point, 13 connect (start or end), 14 move
    @Override
    public void handleTouchDownEvent(ControlTouchManager.TouchZone zone, PointF point, boolean double_tap) {
        // A null zone and type -1 are handled the same way.
        if (zone == null || zone.getType() == -1) {
            // close or cancel control on none-object touch zone.
            close();
            return;
        }

        switch (zone.getType()) {
            case 12:
            case 13:
            case 14:
                // save initial point
                mInitialDownPoint = point;

                // Each gesture starts unheld, so held state from a previous drag does not carry
                // over.
                mIsObjectRestrictedMoving = false;
                mBackToInitialPoint = false;
                // Both connector fields start at the touch point in page coordinates; the next
                // move uses mConnectorPoint as its previous position.
                mRestrictedConnectorPoint = getTouchManager().getAbsoluteCoordinate(point);
                mConnectorPoint = getTouchManager().getAbsoluteCoordinate(point);
                break;
            default:
                break;
        }

    }

    /**
     * Applies one drag step to the working properties and rects by zone type and then invalidates;
     * the line object itself is only written at touch up.
     */
    @Override
    public void handleTouchMoveEvent(ControlTouchManager.TouchZone zone, PointF point) {
        if (zone == null || zone.getType() == -1) {
            // Touches outside every zone are ignored.
            return;
        } else if (!getObject().isMovable() && zone.getType() == 14) {
            // A line that is not movable ignores drags of the move zone.
            return;
        } else if (getObject().getResizeOption() == 2 && zone.getType() == 13) {
            // Resize option 2 blocks dragging the ends.
            return;
        }

        int cpNum;
        PointF cp;

        float traverseX, traverseY;
        float fromInitialToTraverseX, fromInitialToTraverseY;

        // Offsets are taken in raw touch coordinates from the down point. For example, a down at
        // (100,100) and a move to (112,125) gives 12 and 25; 25 reaches the limit of 20, so the
        // drag starts.
        traverseX = point.x - mInitialDownPoint.x;
        traverseY = point.y - mInitialDownPoint.y;

        fromInitialToTraverseX = Math.abs(traverseX);
        fromInitialToTraverseY = Math.abs(traverseY);

        // Only until the drag has started; after that, small offsets are applied.
        if (fromInitialToTraverseX < TRIVIAL_MOVE_LIMIT && fromInitialToTraverseY < TRIVIAL_MOVE_LIMIT
                && !mTrivialMovingEn) {
            // Do not move the line if the moving is small and trivial.
            return;
        }

        mTrivialMovingEn = true;

        // For end zones this is 0 for start or 1 for end; for control point zones it is the
        // control point index.
        cpNum = zone.getControlPointIndex();

        // Finger position in page coordinates; if the conversion returns null, the origin is used.
        cp = getTouchManager().getAbsoluteCoordinate(point);
        if (cp == null) {
            cp = new PointF(0, 0);
        }

        // Copy of the last accepted connector position, used as the held position if the finger
        // leaves the page.
        PointF previousPoint = new PointF(mConnectorPoint.x, mConnectorPoint.y);

        // While held, mConnectorPoint keeps the clamped position and only the restricted point
        // follows the finger.
        if (!mIsObjectRestrictedMoving) {
            mConnectorPoint = cp;
        }

        mRestrictedConnectorPoint = cp;

        SpenObjectLine currentObject = getObject();
        // move a line end (cpNum 0: start, 1: end) and look for a connectable shape object near it.
        if (zone.getType() == 13) {

            // Searches for the top object within 70 of the connector in both directions; the
            // result is later cast to a shape.
            SpenObjectBase newTargetObject = getPageDoc().findTopObjectAtPosition(OBJECT_CONNECTION_THRESHOLD,
                    mConnectorPoint.x, mConnectorPoint.y, OBJECT_CONNECTION_THRESHOLD);

            if (newTargetObject != null) {

                // When out-of-view is disabled, the end is kept inside the page.
                if (!getObject().isOutOfViewEnabled()) {
                    if (cpNum == 0) {
                        // The restricted preview's end always follows the finger so the held state
                        // can be drawn.
                        mLinePropertiesForRestrictedMove.setBeginConnector(mRestrictedConnectorPoint, null, 0);
                    } else if (cpNum == 1) {
                        mLinePropertiesForRestrictedMove.setEndConnector(mRestrictedConnectorPoint, null, 0);
                    }

                    if (mIsObjectRestrictedMoving) {
                        // Once the finger is back on the page, holding stops and the connector
                        // jumps to the finger.
                        if (isPointOutsideView(mRestrictedConnectorPoint) == false) {
                            // back inside the page
                            mIsObjectRestrictedMoving = false;
                            mConnectorPoint.set(mRestrictedConnectorPoint);
                        }
                    } else {
                        // determine whether the mConnectorPoint is out of rect
                        if (isPointOutsideView(mConnectorPoint) == true) {
                            // keep the connector at the last position, clamped to the page.
                            mIsObjectRestrictedMoving = true;
                            // Clamps the previous point into the page. With width 800, x = 805
                            // exceeds 800.0002 and becomes 800, and x = -3 becomes 0.
                            if (previousPoint.x < 0f) {
                                previousPoint.x = 0f;
                            }
                            if (previousPoint.y < 0f) {
                                previousPoint.y = 0f;
                            }

                            if (previousPoint.x > (getPageDoc().getWidth() + 0.0002f)) {
                                previousPoint.x = getPageDoc().getWidth();
                            }

                            if (previousPoint.y > (getPageDoc().getHeight() + 0.0002f)) {
                                previousPoint.y = getPageDoc().getHeight();
                            }
                            // The connector is held at the clamped previous position instead of
                            // the finger.
                            mConnectorPoint.set(previousPoint);
                        }
                    }

                    // The found object is treated as a shape to read its magnetic connection
                    // points.
                    SpenObjectShapeBase shapeBase = (SpenObjectShapeBase) newTargetObject;

                    // know the number of points in referenced object
                    int connectionPointCount = shapeBase.getMagneticConnectionPointCount();

                    // Snapping is only considered while not held.
                    if (connectionPointCount > 0 && !mIsObjectRestrictedMoving) {
                        // Select the point where the connection will be made.
                        int min_distance = 999999;
                        // Stays null only if no point is nearer than the initial 999999.
                        PointF nearestPoint = null;
                        for (int index = 0; index < connectionPointCount; index++) {
                            // get closest point
                            PointF cPoint = shapeBase.getMagneticConnectionPoint(index);
                            // set distance between connectable point and move point.
                            int distance = (int) Math.sqrt(Math.pow(Math.abs(cPoint.x - mConnectorPoint.x), 2)
                                    + Math.pow(Math.abs(cPoint.y - mConnectorPoint.y), 2));
                            // Strict less-than keeps the first point on ties; distances are
                            // truncated to int, so 69.9 becomes 69 and still snaps.
                            if (distance < min_distance) {
                                min_distance = distance;
                                nearestPoint = cPoint;
                            }
                        }

                        // For example, a point offset by (30,40) is 50 away, under 70, so the end
                        // snaps to it.
                        if (min_distance < OBJECT_CONNECTION_THRESHOLD) {
                            // found new connectable point.
                            if (cpNum == 0) {
                                // The preview end moves to the magnetic point, and the shape's
                                // rect and rotation are passed with it.
                                mLineProperties.setBeginConnector(nearestPoint, shapeBase.getRect(),
                                        shapeBase.getRotation());
                            } else if (cpNum == 1) {
                                mLineProperties.setEndConnector(nearestPoint, shapeBase.getRect(),
                                        shapeBase.getRotation());
                            }
                        } else if (cpNum == 0) {
                            // there is no magnetic point nearby.
                            mLineProperties.setBeginConnector(mConnectorPoint, null, 0);
                        } else if (cpNum == 1) {
                            mLineProperties.setEndConnector(mConnectorPoint, null, 0);
                        }

                        // The shape is kept even when no point is close, so touch up measures
                        // again against the final position.
                        mObjBaseFound = newTargetObject;
                    } else {
                        if (cpNum == 0) {
                            mLineProperties.setBeginConnector(mConnectorPoint, null, 0);
                        } else if (cpNum == 1) {
                            mLineProperties.setEndConnector(mConnectorPoint, null, 0);
                        }
                        // Cleared when held or when the shape has no magnetic points, so nothing
                        // is connected at touch up.
                        mObjBaseFound = null;
                    }
                } else {
                    // Out-of-view enabled: the same nearest-point search runs with no clamping to
                    // the page.
                    SpenObjectShapeBase shapeBase = (SpenObjectShapeBase) newTargetObject;

                    // know the number of points in referenced object
                    int connectionPointCount = shapeBase.getMagneticConnectionPointCount();

                    // line end can show the points only when enough points are available.
                    if (connectionPointCount > 0) {
                        // Select the point where the connection will be made.
                        int min_distance = 999999;
                        PointF nearestPoint = null;
                        for (int index = 0; index < connectionPointCount; index++) {
                            // get closest point
                            PointF cPoint = shapeBase.getMagneticConnectionPoint(index);
                            // set distance between connectable point and move point.
                            int distance = (int) Math.sqrt(Math.pow(Math.abs(cPoint.x - mConnectorPoint.x), 2)
                                    + Math.pow(Math.abs(cPoint.y - mConnectorPoint.y), 2));
                            if (distance < min_distance) {
                                min_distance = distance;
                                nearestPoint = cPoint;
                            }
                        }
                        if (min_distance < OBJECT_CONNECTION_THRESHOLD) {
                            // found new connectable point.
                            if (cpNum == 0) {
                                mLineProperties.setBeginConnector(nearestPoint, shapeBase.getRect(),
                                        shapeBase.getRotation());
                            } else if (cpNum == 1) {
                                mLineProperties.setEndConnector(nearestPoint, shapeBase.getRect(),
                                        shapeBase.getRotation());
                            }
                        } else if (cpNum == 0) {
                            // there is no magnetic point nearby.
                            mLineProperties.setBeginConnector(mConnectorPoint, null, 0);
                        } else if (cpNum == 1) {
                            mLineProperties.setEndConnector(mConnectorPoint, null, 0);
                        }

                        // When the shape has no magnetic points, this branch updates neither
                        // mLineProperties nor mObjBaseFound.
                        mObjBaseFound = newTargetObject;
                    }
                }
            } else {
                // No object near the end: only the page clamping applies before the end follows
                // the connector.
                if (!getObject().isOutOfViewEnabled()) {
                    if (cpNum == 0) {
                        // As above, the restricted preview's end tracks the finger.
                        mLinePropertiesForRestrictedMove.setBeginConnector(mRestrictedConnectorPoint, null, 0);
                    } else if (cpNum == 1) {
                        mLinePropertiesForRestrictedMove.setEndConnector(mRestrictedConnectorPoint, null, 0);
                    }

                    if (mIsObjectRestrictedMoving) {
                        // Leaving the held state once the finger is back inside the page.
                        if (isPointOutsideView(mRestrictedConnectorPoint) == false) {
                            // back inside the page
                            mIsObjectRestrictedMoving = false;
                            mConnectorPoint.set(mRestrictedConnectorPoint);
                        }
                    } else {
                        // determine whether the mConnectorPoint is out of rect
                        if (isPointOutsideView(mConnectorPoint) == true) {
                            // keep the connector at the last position, clamped to the page.
                            mIsObjectRestrictedMoving = true;
                            // Same clamp into [0, width] × [0, height] as in the shape branch.
                            if (previousPoint.x < 0f) {
                                previousPoint.x = 0f;
                            }
                            if (previousPoint.y < 0f) {
                                previousPoint.y = 0f;
                            }

                            if (previousPoint.x > (getPageDoc().getWidth() + 0.0002f)) {
                                previousPoint.x = getPageDoc().getWidth();
                            }

                            if (previousPoint.y > (getPageDoc().getHeight() + 0.0002f)) {
                                previousPoint.y = getPageDoc().getHeight();
                            }
                            // Hold the connector at the clamped previous position.
                            mConnectorPoint.set(previousPoint);
                        }
                    }

                    // The preview end is set to the connector, which is either the finger or the
                    // held position.
                    if (cpNum == 0) {
                        mLineProperties.setBeginConnector(mConnectorPoint, null, 0);
                    } else if (cpNum == 1) {
                        mLineProperties.setEndConnector(mConnectorPoint, null, 0);
                    }
                } else {
                    // With out-of-view enabled, holding never applies and the end follows the
                    // finger.
                    mIsObjectRestrictedMoving = false;
                    if (cpNum == 0) {
                        mLineProperties.setBeginConnector(mConnectorPoint, null, 0);
                    } else if (cpNum == 1) {
                        mLineProperties.setEndConnector(mConnectorPoint, null, 0);
                    }
                }
                // Nothing is near, so no shape points are drawn and nothing is connected at touch
                // up.
                mObjBaseFound = null;
            }
        } else if (zone.getType() == 12) {
            // Control point previews follow the connector point in page coordinates.
            mLineProperties.setControlPoint(cpNum, mConnectorPoint);
        } else if (zone.getType() == 14) {

            // Whole-line move; a line connected at either end behaves differently near its start
            // point.
            boolean isConnected = false;

            SpenObjectBase connectobject1 = currentObject.getConnectedObject(0);
            SpenObjectBase connectobject2 = currentObject.getConnectedObject(1);
            if (connectobject1 != null || connectobject2 != null) {
                isConnected = true;
            }

            RectF newRect1 = null;
            // Snapshot of the preview rect before this step, used to roll back when the new rect
            // would be clipped.
            RectF oldRect = new RectF(mRectLineForMove);

            // a connected line stays in place while the touch is still near the initial point.
            if (isConnected) {
                // Distance from the down point in raw touch units, truncated; for example, an
                // offset of (40,30) is 50, under 70, so a connected line stays where it is.
                int traverse = (int) Math.sqrt(Math.pow(Math.abs(mInitialDownPoint.x - point.x), 2)
                        + Math.pow(Math.abs(mInitialDownPoint.y - point.y), 2));

                // Inside the threshold the move is cancelled and the line is kept connected.
                if (traverse < OBJECT_CONNECTION_THRESHOLD) {
                    // keep the line at its current position.
                    mBackToInitialPoint = true;

                    // Reloading from the object undoes any earlier preview offset of this drag.
                    mRectLineForMove = currentObject.getRect();
                    mLineProperties.setRect(mRectLineForMove);

                    // save restricted moving rect and properties
                    mObjRestrictedMovingRect.set(mRectLineForMove);
                    mLinePropertiesForRestrictedMove.setRect(mRectLineForMove);

                    // stop restricted moving
                    mIsObjectRestrictedMoving = false;
                } else {
                    // move the line.
                    mBackToInitialPoint = false;

                    // The offset is added to the object's own rect, which does not change during
                    // the drag, so the preview is the original rect plus the total offset from the
                    // down point.
                    RectF relativeNewRect = getTouchManager().getRelativeRect(currentObject.getRect());
                    relativeNewRect.set(relativeNewRect.left + traverseX, relativeNewRect.top + traverseY,
                            relativeNewRect.right + traverseX, relativeNewRect.bottom + traverseY);
                    newRect1 = getTouchManager().getAbsoluteRect(relativeNewRect);

                    // update new rect values.
                    if (!mIsObjectRestrictedMoving) {
                        // While held, the preview rect keeps its last unclipped position.
                        mRectLineForMove.set(newRect1);
                        mLineProperties.setRect(newRect1);
                    }

                    // Clipping against the view is only checked when out-of-view is disabled.
                    if (!getObject().isOutOfViewEnabled()) {
                        // update real moving rect values.
                        mObjRestrictedMovingRect.set(newRect1);
                        // The restricted rect always follows the finger so it can be tested for
                        // clipping.
                        mLinePropertiesForRestrictedMove.setRect(newRect1);

                        // in the case of restricted moving, roll back to normal moving when no longer clipped.
                        if (mIsObjectRestrictedMoving) {
                            // When the finger-following rect is no longer clipped, holding ends
                            // and the preview jumps to it.
                            if (!isClippedObject(getTouchManager().getRelativeRect(mObjRestrictedMovingRect), false,
                                    true, false, 0, 0, getObject().getRotation(), false, 0, zone.getType())) {
                                mIsObjectRestrictedMoving = false;
                                // The preview resumes from the unclipped finger position.
                                mRectLineForMove.set(mObjRestrictedMovingRect);
                                mLineProperties.setRect(mObjRestrictedMovingRect);
                            }
                        } else {
                            // based on mRectLineForMove, whether the object would go off limits or not.
                            if (isClippedObject(getTouchManager().getRelativeRect(mRectLineForMove), false, true, false,
                                    0, 0, getObject().getRotation(), false, 0, zone.getType())) {
                                // start considering restricted moving.
                                mBackToInitialPoint = true;
                                // The first clipped step holds the line at its previous rect and
                                // also marks it as not to be committed.
                                mIsObjectRestrictedMoving = true;
                                // Rolls the preview back to the rect from before this step.
                                mRectLineForMove.set(oldRect);
                                mLineProperties.setRect(oldRect);
                            }
                        }
                    } else {
                        // With out-of-view enabled, moves are never held.
                        mIsObjectRestrictedMoving = false;
                    }
                }
            } else {
                // if not connected, move the object

                RectF relativeNewRect = getTouchManager().getRelativeRect(currentObject.getRect());
                // A null relative rect falls back to an empty rect.
                if (relativeNewRect == null) {
                    relativeNewRect = new RectF();
                }
                relativeNewRect.set(relativeNewRect.left + traverseX, relativeNewRect.top + traverseY,
                        relativeNewRect.right + traverseX, relativeNewRect.bottom + traverseY);

                // Converted back to page coordinates; a null result falls back to an empty rect.
                newRect1 = getTouchManager().getAbsoluteRect(relativeNewRect);
                if (newRect1 == null) {
                    newRect1 = new RectF();
                }

                // update new rect values.
                if (!mIsObjectRestrictedMoving) {
                    // Preview rect follows the finger unless held.
                    mRectLineForMove.set(newRect1);
                    mLineProperties.setRect(newRect1);
                }

                // Same clipping logic as for a connected line, except that clipping does not block
                // the commit.
                if (!getObject().isOutOfViewEnabled()) {
                    // update clipped&stuck moving rect values.
                    mObjRestrictedMovingRect.set(newRect1);
                    // Tracks the finger so the held state can end once it fits again.
                    mLinePropertiesForRestrictedMove.setRect(newRect1);

                    // in the case of restricted move, roll back to normal mode if normal moving rect is in.
                    if (mIsObjectRestrictedMoving) {
                        // The finger-following rect fits in the view again, so holding ends.
                        if (!isClippedObject(getTouchManager().getRelativeRect(mObjRestrictedMovingRect), false, true,
                                false, 0, 0, getObject().getRotation(), false, 0, zone.getType())) {
                            // moving rect is inside the view again.
                            mIsObjectRestrictedMoving = false;
                            // Resume from the finger-following rect.
                            mRectLineForMove.set(mObjRestrictedMovingRect);
                            mLineProperties.setRect(mObjRestrictedMovingRect);
                        }
                    } else {
                        // based on mRectLineForMove, whether the object would go off limits or not.
                        if (isClippedObject(getTouchManager().getRelativeRect(mRectLineForMove), false, true, false, 0,
                                0, getObject().getRotation(), false, 0, zone.getType())) {
                            // moving rect would be clipped.
                            mIsObjectRestrictedMoving = true;
                            // Keep the line at its last unclipped rect.
                            mRectLineForMove.set(oldRect);
                            mLineProperties.setRect(oldRect);
                        }
                    }
                } else {
                    // With out-of-view enabled, moves are never held.
                    mIsObjectRestrictedMoving = false;
                }
            }
        }

        // After a size change the next move resets the drag, so the finger must move 20 again from
        // the down point before edits resume.
        if (mIsSizeChanged) {
            // stop restricted moving.
            mIsObjectRestrictedMoving = false;

            mIsSizeChanged = false;
            mTrivialMovingEn = false;
        }
        // Redraws so onDrawBorder shows the updated preview.
        invalidate();
    }

    /**
     * Commits the drag to the line object according to the zone, or shows the context menu if no
     * drag started, then refits through onObjectChanged.
     */
    @Override
    public void handleTouchUpEvent(ControlTouchManager.TouchZone zone, PointF point) {
        if (zone == null || zone.getType() == -1) {
            // Touches outside every zone are ignored.
            return;
        }

        int cpNum;

        // handle touch_up event only by when touch has happened.
        if (!mTrivialMovingEn) {
            // Style 3 suppresses the context menu on a tap.
            if (getStyle() != 3) {
                showControlContextMenu();
            }

            // A tap changes nothing on the line.
            return;
        }
        // disable trivial move
        mTrivialMovingEn = false;

        // Holding ends with the gesture.
        mIsObjectRestrictedMoving = false;

        // Same index meaning as in handleTouchMoveEvent.
        cpNum = zone.getControlPointIndex();

        SpenObjectLine currentObject = getObject();

        if (zone.getType() == 13) {
            // The shape found by the last move is used for a connection attempt.
            if (mObjBaseFound != null) {

                SpenObjectShapeBase targetobject = (SpenObjectShapeBase) mObjBaseFound;

                int connectionPointCount = targetobject.getMagneticConnectionPointCount();

                // Repeats the move's nearest-point search, this time keeping the index that
                // connect needs.
                if (connectionPointCount > 0) {
                    // Select the point where the connection will be made.
                    int nearestIndex = -1;
                    // Ties keep the first index, matching the choice made during the move.
                    int min_distance = 999999;
                    for (int index = 0; index < connectionPointCount; index++) {
                        // get closest point
                        PointF cPoint = targetobject.getMagneticConnectionPoint(index);
                        // set distance between connectable point and move point.
                        int distance = (int) Math.sqrt(Math.pow(Math.abs(cPoint.x - mConnectorPoint.x), 2)
                                + Math.pow(Math.abs(cPoint.y - mConnectorPoint.y), 2));
                        if (distance < min_distance) {
                            min_distance = distance;
                            nearestIndex = index;
                        }
                    }
                    // Same threshold as the move preview, so the snap shown is the snap made.
                    if (min_distance < OBJECT_CONNECTION_THRESHOLD) {
                        // connect new point.
                        currentObject.connect(cpNum, (SpenObjectShapeBase) mObjBaseFound, nearestIndex);
                    } else {
                        // No point is close enough, so the end is only positioned at the
                        // connector.
                        currentObject.setConnectorPosition(cpNum, mConnectorPoint);
                    }
                }

                // Cleared so the shape points are not drawn after the gesture.
                mObjBaseFound = null;
            } else {
                // No shape nearby: the end moves to the connector point, which may be the clamped
                // held position.
                currentObject.setConnectorPosition(cpNum, mConnectorPoint);
            }
        } else if (zone.getType() == 12) {
            // Moves the control point to its final connector position.
            currentObject.moveControlPoint(cpNum, mConnectorPoint);
        } else if (zone.getType() == 14 && !mBackToInitialPoint) {
            // Skipped when mBackToInitialPoint is set, leaving the line where it was.
            Log.d(TAG, "TOUCH_ZONE_LINE_MOVE case, objectLine newRect = " + mRectLineForMove);
            currentObject.setRect(mRectLineForMove, false);
            // After a whole-line move both ends are disconnected.
            currentObject.disconnect(0);
            currentObject.disconnect(1);
        }

        // Reports the change and refits, which reloads every working value from the line.
        onObjectChanged();
    }

    /**
     * Passes the line's current rect to onRectChanged, then fit reloads the working state and
     * rebuilds zones if the control point count changed.
     */
    @Override
    public void onObjectChanged() {
        onRectChanged(getObject().getRect(), getObjectBase());
        fit();
    }

    /**
     * A size change moves the on-screen positions, so the working properties and move rect are
     * reloaded and the next move resets the drag.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // when the screen size changed, the connector point coordinate also changed.
        mIsSizeChanged = true;
        // Reloaded because connector coordinates change with the screen size.
        mLineProperties = getObject().getProperties();

        mRectLineForMove = getObject().getRect();

    }

    /**
     * Tests a page-coordinate point against the page with a small tolerance: left and top at
     * -0.0001, right and bottom at size + 0.0002. RectF.contains includes left and top but
     * excludes right and bottom, so with width 800, x = 800.0001 is inside and x = 800.001 is
     * outside.
     */
    private boolean isPointOutsideView(PointF point) {
        RectF rect = new RectF();

        rect.left = 0f - 0.0001f;
        rect.top = 0f - 0.0001f;
        rect.right = getPageDoc().getWidth() + 0.0002f;
        rect.bottom = getPageDoc().getHeight() + 0.0002f;

        // Points outside that rect count as outside the view.
        if (!rect.contains(point.x, point.y)) {
            // out of rect
            return true;
        }
        return false;
    }
}
