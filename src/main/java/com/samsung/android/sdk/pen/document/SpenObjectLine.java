package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.sdk.pen.util.SpenError;

/**
 * Represents a line and its properties.
 * <p>
 * You can create a line using the {@link SpenObjectLine#SpenObjectLine(int, PointF, PointF)} method.
 * To control the appearance, you can use the {@link Properties},
 * {@link SpenPath}, and rotation angle ({@code float}).
 * <ul>
 * <li>Properties control the attributes of a line,
 * such as start and end points, rectangle area,
 * and control points.
 * <li>The rotation angle parameter controls the rotation angle of a line.
 * </ul>
 * <p>
 * You can also set advanced pen settings. For details,
 * refer to {@link #setAdvancedPenSetting(String)}, {@link #getAdvancedPenSetting()}.
 * </p>
 */
public final class SpenObjectLine extends SpenObjectShapeBase {

    /* Line Type -------------------------------------------------------------------------------- */
    /**
     * Indicates a straight line type.
     */
    public static final int TYPE_STRAIGHT       = 0;

    /**
     * Indicates an elbow line type.
     */
    public static final int TYPE_ELBOW          = 1;

    /**
     * Indicates a curve type.
     */
    public static final int TYPE_CURVE          = 2;

    /**
     * Indicates the number of line types.
     */
    public static final int LINE_TYPE_MAX       = 3;

    /* Connector Constants ---------------------------------------------------------------------- */
    /**
     * Indicates the connector of a beginning point.
     */
    public static final int CONNECTOR_BEGIN     = 0;

    /**
     * Indicates the connector of an ending point.
     */
    public static final int CONNECTOR_END       = 1;

    /* Properties ------------------------------------------------------------------------------- */
    /**
     * A class for containing properties to calculate a line.
     * Used for changing connector position, control point, and rectangle.
     */
    public static class Properties {
        /**
         * The public fields are read and written directly by the native layer through
         * ObjectLine_getProperties and the makePath calls.
         */
        public int type;
        public int startDirection;

        /*
         * Beginning and ending point information
         */
        // Location(absolute) of line
        public PointF beginConnector;
        public PointF endConnector;

        // Attribute information of attached shape
        public RectF  beginShapeRect;
        public RectF  endShapeRect;

        public float  beginShapeDegree;
        public float  endShapeDegree;

        /*
         * Reference rectangle and positions used by setRect
         */
        public RectF   lineRect;
        public PointF  lineBeginPos;
        public PointF  lineEndPos;
        public float   degree;

        /*
         * Control point information
         */
        public int     controlPointCount;
        public int     changedControlPointIndex;
        public PointF  changedControlPoint;

        // Locations of the control points
        public PointF[] controlPoints;

        // Reference locations of the control points used by setRect
        public PointF[] lineControlPoints;

        /**
         * Instances are created only inside this class, by getProperties.
         */
        private Properties() {
        }

        /**
         * Sets the connector of a beginning point.
         */
        public void setBeginConnector(PointF point, RectF rect, float degree) {
            if (point == null) {
                throw new IllegalArgumentException("point can not be null.");
            }
            this.beginConnector = point;
            this.beginShapeRect = rect;
            this.beginShapeDegree = degree;
            // -1 marks that no control point change is pending. setRect sets this back to 0.
            this.changedControlPointIndex = -1;
            this.degree = 0f;
        }

        /**
         * Sets the connector of an ending point.
         */
        public void setEndConnector(PointF point, RectF rect, float degree) {
            if (point == null) {
                throw new IllegalArgumentException("point can not be null.");
            }
            this.endConnector = point;
            this.endShapeRect = rect;
            this.endShapeDegree = degree;
            this.changedControlPointIndex = -1;
            this.degree = 0f;
        }

        /**
         * Sets the location of a control point.
         */
        public void setControlPoint(int index, PointF point) {
            // The bounds come from controlPointCount as currently stored in these properties, not
            // from the line object.
            if (index < 0 || index >= this.controlPointCount) {
                throw new IndexOutOfBoundsException(
                        "index(" + index + ") is out of range. (control point count = "
                                + this.controlPointCount + ")");
            }
            if (point == null) {
                throw new IllegalArgumentException("point can not be null.");
            }
            // Only one pending control point change is kept. A later call replaces both the index
            // and the point.
            this.changedControlPointIndex = index;
            this.changedControlPoint = point;
        }

        /**
         * Sets the rectangle of the line properties, scaling the connectors
         * and control points from the reference rectangle to the given one.
         */
        public void setRect(RectF rect) {
            if (rect == null) {
                throw new IllegalArgumentException("rect can not be.");
            }
            // A ratio stays 0 when the reference extent is exactly 0. That collapses every x onto
            // rect.left or every y onto rect.top.
            float widthRatio = 0f;
            float heightRatio = 0f;
            // The caller's rect is modified in place. A width or height below 1 is widened by 1
            // before the ratios are taken.
            if (Math.abs(rect.left - rect.right) < 1) {
                rect.right += 1;
            }
            if (Math.abs(rect.top - rect.bottom) < 1) {
                rect.bottom += 1;
            }
            if (this.lineRect.right - this.lineRect.left != 0) {
                widthRatio = (rect.right - rect.left) / (this.lineRect.right - this.lineRect.left);
            }
            if (this.lineRect.bottom - this.lineRect.top != 0) {
                heightRatio = (rect.bottom - rect.top) / (this.lineRect.bottom - this.lineRect.top);
            }
            // The connectors are written in place. These PointF objects are the same ones held in
            // beginConnector and endConnector, so any outside holder of those references sees the
            // change.
            this.beginConnector.x
            = rect.left + ((this.lineBeginPos.x - this.lineRect.left) * widthRatio);
            this.beginConnector.y
            = rect.top + ((this.lineBeginPos.y - this.lineRect.top) * heightRatio);
            this.endConnector.x
            = rect.left + ((this.lineEndPos.x - this.lineRect.left) * widthRatio);
            this.endConnector.y
            = rect.top + ((this.lineEndPos.y - this.lineRect.top) * heightRatio);

            // Only the first controlPointCount entries are scaled, so both arrays must be at least
            // that long.
            for (int i = 0; i < this.controlPointCount; i++) {
                this.controlPoints[i].x
                = rect.left + ((this.lineControlPoints[i].x - this.lineRect.left) * widthRatio);
                this.controlPoints[i].y
                = rect.top + ((this.lineControlPoints[i].y - this.lineRect.top) * heightRatio);
            }
            // After scaling, control point 0 is marked as the changed one. When the count is 0,
            // the index is still set to 0, but changedControlPoint keeps its previous value.
            this.changedControlPointIndex = 0;
            if (this.controlPointCount > 0) {
                this.changedControlPoint = this.controlPoints[0];
            }
        }
    }

    /**
     * Creates a line object with the specified type and start and end points.
     *
     * @param type The line type:
     * {@link #TYPE_STRAIGHT}, {@link #TYPE_ELBOW},
     * or {@link #TYPE_CURVE}
     * @param startPoint The start point of the line
     * @param endPoint The end point of the line
     */
    public SpenObjectLine(int type, PointF startPoint, PointF endPoint) {
        // Every constructor passes the same value to the base class before any argument checks
        // run.
        super(8);
        // Valid types are 0 up to but not including LINE_TYPE_MAX, which covers straight, elbow
        // and curve.
        if (type < 0 || type >= LINE_TYPE_MAX) {
            throw new IllegalArgumentException("Unknown type");
        }

        if (startPoint == null || endPoint == null) {
            throw new IllegalArgumentException("startPoint or endPoint is null.");
        }

        // A false return from native initialization is turned into an unchecked exception, so a
        // constructed object has always been initialized.
        if (!ObjectLine_init2(type, startPoint, endPoint)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Creates a line object of the specified type, start point,
     * and end point.
     *
     * @param type The line type:
     * {@link #TYPE_STRAIGHT},
     * {@link #TYPE_ELBOW},
     * or {@link #TYPE_CURVE}
     * @param startPoint The start point of the line
     * @param endPoint The end point of the line
     * @param isSlalomShape Flag passed to the native initializer
     */
    public SpenObjectLine(int type, PointF startPoint, PointF endPoint,
            boolean isSlalomShape) {
        super(8);
        if (type < 0 || type >= LINE_TYPE_MAX) {
            throw new IllegalArgumentException("Unknown type");
        }

        if (startPoint == null || endPoint == null) {
            throw new IllegalArgumentException("startPoint or endPoint is null.");
        }

        if (!ObjectLine_init3(type, startPoint, endPoint, isSlalomShape)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Creates an object with no parameters.
     */
    public SpenObjectLine() {
        super(8);
        if (!ObjectLine_init1()) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_init1();

    private native boolean ObjectLine_init2(int type, PointF start, PointF end);

    private native boolean ObjectLine_init3(int type, PointF start, PointF end,
            boolean isSlalomShape);

    /**
     * Connects the line to another object.
     *
     * @param connector Indicates which connector to use when connecting the
     * line:
     * {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     * @param targetShape The object to connect the line to
     * @param indexOfTargetMagneticConnectionPoint The index of the object's
     * magnetic connection point that the line will be connected to
     * @see SpenObjectShapeBase
     */
    public void connect(int connector, SpenObjectShapeBase targetShape,
            int indexOfTargetMagneticConnectionPoint) {
        // Only CONNECTOR_BEGIN and CONNECTOR_END are accepted. The same check guards every
        // connector-taking method.
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        if (targetShape == null) {
            throw new IllegalArgumentException("targetShape is null.");
        }

        // The index is checked against the target's own magnetic connection point count before the
        // native call. Out-of-range values never reach the native layer.
        if (indexOfTargetMagneticConnectionPoint < 0 ||
                indexOfTargetMagneticConnectionPoint >= targetShape.getMagneticConnectionPointCount()) {
            throw new IndexOutOfBoundsException(
                    "indexOfTargetMagneticConnectionPoint("
                            + indexOfTargetMagneticConnectionPoint + ") is invalid.");
        }

        if (!ObjectLine_connect3(connector, targetShape,
                indexOfTargetMagneticConnectionPoint)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_connect3(int connector,
            SpenObjectShapeBase targetShape, int indexOfTargetMagneticConnectionPoint);

    private native boolean ObjectLine_connect1(int connector, SpenObjectShapeBase targetShape,
            PointF pointOfTargetShape);

    private native boolean ObjectLine_connect2(int connector, SpenObjectShapeBase targetShape,
            boolean adhesive);

    @Override
    public void copy(SpenObjectBase srcObject) {
        // A null source is rejected here. Other problems, such as an incompatible source type, are
        // reported by the native copy as an error.
        if (srcObject == null) {
            throw new IllegalArgumentException("source is null.");
        }

        if (!ObjectLine_copy(srcObject)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_copy(SpenObjectBase srcObject);

    /**
     * Disconnects the line from the connector.
     *
     * @param connector The connector:
     * {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     */
    public void disconnect(int connector) {
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        if (!ObjectLine_disconnect(connector)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_disconnect(int connector);

    /**
     * Gets advanced pen setting information of this line object.
     *
     * @return The line object's advanced pen setting information
     * @see #setAdvancedPenSetting(String)
     */
    public String getAdvancedPenSetting() {
        return ObjectLine_getAdvancedPenSetting();
    }

    private native String ObjectLine_getAdvancedPenSetting();

    /**
     * Gets a shape object associated to the connector.
     *
     * @param connector The connector to check: {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     * @return The connected shape object
     */
    public SpenObjectShapeBase getConnectedObject(int connector) {
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        // This passes through whatever the native layer returns. For an unconnected end, that may
        // be null.
        return ObjectLine_getConnectedObject(connector);
    }

    private native SpenObjectShapeBase ObjectLine_getConnectedObject(int connector);

    /**
     * Gets the absolute position of the connector.
     *
     * @param connector The connector to check: {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     * @return The connector's absolute position
     */
    public PointF getConnectorPosition(int connector) {
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        return ObjectLine_getConnectorPosition(connector);
    }

    private native PointF ObjectLine_getConnectorPosition(int connector);

    private native PointF ObjectLine_getConnectorPositionWithRotation(int connector, float degree);

    /**
     * Gets the absolute position of the control point.
     *
     * @param index The index of the control point to check
     * @return The control point's absolute position
     */
    public PointF getControlPoint(int index) {
        // The count is read again inside the message, so the message shows the count at the time
        // it is built.
        if (index < 0 || index >= getControlPointCount()) {
            throw new IndexOutOfBoundsException("index(" + index
                    + ") is out of range. (control point count = "
                    + ObjectLine_getControlPointCount() + ")");
        }

        return ObjectLine_getControlPoint(index);
    }

    private native PointF ObjectLine_getControlPoint(int index);

    private native PointF ObjectLine_getControlPointWithRotation(int index, float degree);

    /**
     * Gets the control point count.
     *
     * @return The number of control points
     */
    public int getControlPointCount() {
        return ObjectLine_getControlPointCount();
    }

    private native int ObjectLine_getControlPointCount();

    /**
     * Returns null when the native method is missing from the loaded library. The
     * UnsatisfiedLinkError is logged instead of propagated, so callers must handle null.
     */
    public String getDefaultPenName() {
        try {
            return ObjectLine_getDefaultPenName();
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.w("SpenObjectLine", "Native method is not found."
                    + " Please update S Pen SDK libraries.");
        }
        return null;
    }

    /**
     * Gets the line type.
     *
     * @return The line type:
     * {@link #TYPE_STRAIGHT}, {@link #TYPE_ELBOW},
     * or {@link #TYPE_CURVE}
     */
    public int getLineType() {
        return ObjectLine_getLineType();
    }

    private native int ObjectLine_getLineType();

    /**
     * Gets line properties.
     * <p>
     * If the native layer leaves the reference rectangle, positions or control points
     * unset, they are filled in from the connectors and control points.
     *
     * @return The line properties.
     * @see #makePath(Properties)
     * @see #makePath(Properties, float)
     */
    public Properties getProperties() {
        Properties properties = new Properties();

        ObjectLine_getProperties(properties);

        // This is a fallback for when the native layer leaves any reference field unset. It
        // rebuilds all four reference fields, replacing any that were already filled, from the
        // connectors and control points. It requires beginConnector and endConnector to be
        // non-null.
        if (properties.lineRect == null || properties.lineBeginPos == null
                || properties.lineEndPos == null
                || properties.lineControlPoints == null) {
            PointF beginPos = new PointF(properties.beginConnector.x, properties.beginConnector.y);
            PointF endPos = new PointF(properties.endConnector.x, properties.endConnector.y);

            // A non-zero degree rotates both connectors by -degree around their midpoint. The
            // bounding rectangle then covers the line as it appears unrotated. Example: begin
            // (0,0), end (10,0), degree 90 gives center (5,0), cos 0 and sin -1. The rotated begin
            // is (5,5) and the rotated end is (5,-5).
            if (properties.degree != 0f) {
                PointF center = new PointF(
                        (properties.beginConnector.x + properties.endConnector.x) / 2f,
                        (properties.beginConnector.y + properties.endConnector.y) / 2f);

                // Degrees are converted to radians with the sign flipped, so the rotation runs
                // opposite to the stored angle.
                double rotationRadian = -properties.degree / 180.0 * Math.PI;
                double dCos = Math.cos(rotationRadian);
                double dSin = Math.sin(rotationRadian);
                float offsetX, offsetY;

                offsetX = properties.beginConnector.x - center.x;
                offsetY = properties.beginConnector.y - center.y;
                beginPos.x = (float) (dCos * offsetX - dSin * offsetY) + center.x;
                beginPos.y = (float) (dSin * offsetX + dCos * offsetY) + center.y;
                offsetX = properties.endConnector.x - center.x;
                offsetY = properties.endConnector.y - center.y;
                endPos.x = (float) (dCos * offsetX - dSin * offsetY) + center.x;
                endPos.y = (float) (dSin * offsetX + dCos * offsetY) + center.y;
            }

            // The rectangle starts as the single point beginPos and is then widened on each axis
            // to include endPos. This yields the axis-aligned bounds of the two points in any
            // order.
            properties.lineRect = new RectF();
            properties.lineRect.left = beginPos.x;
            properties.lineRect.right = properties.lineRect.left;
            properties.lineRect.top = beginPos.y;
            properties.lineRect.bottom = properties.lineRect.top;

            if (properties.lineRect.left > endPos.x) {
                properties.lineRect.left = endPos.x;
            }
            if (properties.lineRect.right < endPos.x) {
                properties.lineRect.right = endPos.x;
            }

            if (properties.lineRect.top > endPos.y) {
                properties.lineRect.top = endPos.y;
            }
            if (properties.lineRect.bottom < endPos.y) {
                properties.lineRect.bottom = endPos.y;
            }
            // A zero or sub-pixel extent is widened by 1 so that setRect never divides by a zero
            // reference width or height. In the rotated example above, left and right are both 5,
            // so right becomes 6, while top -5 and bottom 5 stay as they are.
            if (Math.abs(properties.lineRect.left - properties.lineRect.right) < 1) {
                properties.lineRect.right += 1;
            }
            if (Math.abs(properties.lineRect.top - properties.lineRect.bottom) < 1) {
                properties.lineRect.bottom = properties.lineRect.bottom + 1;
            }

            // The reference positions copy the unrotated connectors, even when lineRect was built
            // from the rotated ones. New PointF instances are used so that later writes to the
            // connectors in setRect do not change these references.
            properties.lineBeginPos = new PointF(properties.beginConnector.x,
                    properties.beginConnector.y);
            properties.lineEndPos = new PointF(properties.endConnector.x,
                    properties.endConnector.y);

            // The array always has three slots. When controlPoints is non-null, it must hold at
            // least three entries, or this throws ArrayIndexOutOfBoundsException. When
            // controlPoints is null, all three slots stay null.
            properties.lineControlPoints = new PointF[3];
            if (properties.controlPoints != null) {
                properties.lineControlPoints[0]
                        = new PointF(properties.controlPoints[0].x,
                        properties.controlPoints[0].y);
                properties.lineControlPoints[1]
                        = new PointF(properties.controlPoints[1].x,
                        properties.controlPoints[1].y);
                properties.lineControlPoints[2]
                        = new PointF(properties.controlPoints[2].x,
                        properties.controlPoints[2].y);
            }
        }
        return properties;
    }

    private native Properties ObjectLine_getProperties(Properties properties);

    /**
     * Gets the line path with the given {@link Properties properties} of a line.
     *
     * @param properties The properties of a line
     * @return The line path
     * @see #getProperties()
     */
    public static SpenPath makePath(Properties properties) {
        // The properties are read by the native path builder. Edits made through setRect,
        // setControlPoint or the connector setters take effect only through this call, not on the
        // line object itself.
        if (properties == null) {
            throw new IllegalArgumentException("properties is null.");
        }

        return ObjectLine_makePath(properties);
    }

    /**
     * Gets the path of a line with the properties and rotation values of a line.
     *
     * @param properties The properties of a line
     * @param degree The rotation degree to get the line path
     * @return The line path
     * @see #getProperties()
     */
    public static SpenPath makePath(Properties properties, float degree) {
        if (properties == null) {
            throw new IllegalArgumentException("properties is null.");
        }

        // This variant gets its rotation from the degree argument.
        return ObjectLine_makePathWithRotation(properties, degree);
    }

    public native static SpenPath ObjectLine_makePath(Properties properties);

    public native static SpenPath ObjectLine_makePathWithRotation(Properties properties, float degree);

    /**
     * Gets the path of a line.
     *
     * @return The line path
     */
    public SpenPath getPath() {
        return ObjectLine_getPath();
    }

    private native SpenPath ObjectLine_getPath();

    /**
     * Gets the name of the pen.
     *
     * @return The name of the pen
     */
    public String getPenName() {
        return ObjectLine_getPenName();
    }

    private native String ObjectLine_getPenName();

    /**
     * Gets the line path with the rotation values of a line object.
     *
     * @param degree The rotation degree to get the line path
     * @return The line path
     */
    public SpenPath getPath(float degree) {
        return ObjectLine_getPathWithRotation(degree);
    }

    private native SpenPath ObjectLine_getPathWithRotation(float degree);

    /**
     * Gets the absolute position of the control point with the rotation values
     * of a line object.
     *
     * @param index The index of the control point to check
     * @param degree The rotation degree for getting the control point's absolute
     * position
     * @return The control point's absolute position
     */
    public PointF getControlPoint(int index, float degree) {
        // The same bounds rule as the unrotated overload applies. The degree argument itself is
        // not checked.
        if (index < 0 || index >= getControlPointCount()) {
            throw new IndexOutOfBoundsException("index(" + index
                    + ") is out of range. (control point count = "
                    + ObjectLine_getControlPointCount() + ")");
        }

        return ObjectLine_getControlPointWithRotation(index, degree);
    }

    /**
     * Gets the absolute position of the connector with the rotation values of a
     * line object.
     *
     * @param connector The connector to check: {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     * @param degree The rotation degree for getting the connector's absolute
     * position
     * @return The connector's absolute position
     */
    public PointF getConnectorPosition(int connector, float degree) {
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        return ObjectLine_getConnectorPositionWithRotation(connector, degree);
    }

    /**
     * Moves the control point.
     *
     * @param index The index of the control point to move
     * @param point The absolute position to move the control point
     */
    public void moveControlPoint(int index, PointF point) {
        // The index is checked before the point, so an out-of-range index with a null point
        // reports the index error.
        if (index < 0 || index >= getControlPointCount()) {
            throw new IndexOutOfBoundsException("index(" + index
                    + ") is out of range. (control point count = "
                    + ObjectLine_getControlPointCount() + ")");
        }

        if (point == null) {
            throw new IllegalArgumentException("point is null.");
        }

        if (!ObjectLine_moveControlPoint(index, point)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_moveControlPoint(int index, PointF point);

    /**
     * Sets advanced pen setting information for this line object. The
     * information can be read back with {@link #getAdvancedPenSetting()}.
     *
     * @param info The advanced pen setting string
     * @see #getAdvancedPenSetting()
     */
    public void setAdvancedPenSetting(String info) {
        // The string is passed to the native layer without any Java-side check, null included.
        // Rejection shows up only as a native error.
        if (!ObjectLine_setAdvancedPenSetting(info)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_setAdvancedPenSetting(String info);

    /**
     * Sets the absolute position of the connector.
     *
     * @param connector The connector:
     * {@link #CONNECTOR_BEGIN} or
     * {@link #CONNECTOR_END}
     * @param point The absolute position of the connector
     */
    public void setConnectorPosition(int connector, PointF point) {
        if (connector != CONNECTOR_BEGIN && connector != CONNECTOR_END) {
            throw new IllegalArgumentException("connector(" + connector + ") is invalid.");
        }

        if (point == null) {
            throw new IllegalArgumentException("point is null.");
        }

        if (!ObjectLine_setConnectorPosition(connector, point)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_setConnectorPosition(int connector, PointF point);

    /**
     * A missing native method is logged and ignored, so the name is then left unchanged without
     * any exception. A native failure reported as false still throws.
     */
    public void setDefaultPenName(String name) {
        try {
            if (!ObjectLine_setDefaultPenName(name)) {
                throwUncheckedException(SpenError.getError());
            }
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.w("SpenObjectLine", "Native method is not found."
                    + " Please update S Pen SDK libraries.");
        }
    }

    /**
     * Sets the line type.
     *
     * @param type The line type:
     * {@link #TYPE_STRAIGHT}, {@link #TYPE_ELBOW},
     * or {@link #TYPE_CURVE}
     */
    public void setLineType(int type) {
        // Out-of-range types are rejected with their value in the message, unlike the
        // constructors' fixed message.
        if (type < 0 || type >= LINE_TYPE_MAX) {
            throw new IllegalArgumentException("type(" + type + ") is unknown type.");
        }

        if (!ObjectLine_setLineType(type)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_setLineType(int type);

    /**
     * Sets the name of the pen.
     *
     * @param name The name of the pen
     */
    public void setPenName(String name) {
        // Like setAdvancedPenSetting, the name is not checked here, and native rejection becomes
        // an unchecked exception.
        if (!ObjectLine_setPenName(name)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ObjectLine_setPenName(String name);

    private native boolean ObjectLine_setDefaultPenName(String name);

    private native String ObjectLine_getDefaultPenName();

    /**
     * Maps a native error code to an exception. Code 19 always produces
     * SpenAlreadyClosedException. For any other code, SpenError.ThrowUncheckedException is called
     * first, and if that returns, the already-closed exception is thrown as well. This method
     * therefore never returns normally.
     */
    private void throwUncheckedException(int error) {
        // 19 means the native object has already been closed
        if (error != 19) {
            SpenError.ThrowUncheckedException(error);
        }
        throw new SpenAlreadyClosedException(
                "SpenObjectLine(" + this + ") is already closed");
    }

}
