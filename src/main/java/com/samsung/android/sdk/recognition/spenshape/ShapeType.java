/*
 * Gives each shape kind an int code for exchange with the native recognition engine, and turns
 * codes back into constants. Only the first constant names its value. The int constructor primes a
 * shared counter, and every later constant draws the next number, so codes follow declaration
 * order: Circle is 1, Ellipse 2, and so on up to ShapesCount at 100. Inserting or reordering
 * constants shifts every later code.
 */
package com.samsung.android.sdk.recognition.spenshape;

public enum ShapeType {
    /**
     * The explicit 0 runs the int constructor, which also sets the counter to 1 for the constants
     * that follow.
     */
    ShapeType_Unknown(0),
    ShapeType_Circle,
    ShapeType_Ellipse,
    ShapeType_Rect,
    ShapeType_Star4,
    ShapeType_Star5,
    ShapeType_Star6,
    ShapeType_Cross,
    ShapeType_LShape,
    ShapeType_Chevron,
    ShapeType_Hexagon,
    ShapeType_Elongated_Hexagon,
    ShapeType_Triangle,
    ShapeType_Parallelogram,
    ShapeType_Line,
    ShapeType_Arc,
    ShapeType_Angle,
    ShapeType_CubicBezierCurve,
    ShapeType_Arrow,
    ShapeType_DoubleArrow,
    ShapeType_LeftArrow,
    ShapeType_LeftRightArrow,
    ShapeType_ConcaveArrow,
    ShapeType_Moon,
    ShapeType_Diamond,
    ShapeType_Square,
    ShapeType_Trapezium,
    ShapeType_Isosceles_Trapezium,
    ShapeType_RightAngled_Trapezium,
    ShapeType_Pentagon,
    ShapeType_Pentagon_Equilateral,
    ShapeType_ConcaveFlag,
    ShapeType_Heptagon,
    ShapeType_SandGlass,
    ShapeType_Triangle_Equilateral,
    ShapeType_Triangle_Isosceles,
    ShapeType_Triangle_RightAngled,
    ShapeType_Triangle_RightAngled_Isosceles,
    ShapeType_Table,
    ShapeType_SmileHappy,
    ShapeType_SmileSad,
    ShapeType_SmileDisappointed,
    ShapeType_SmileSurprised,
    ShapeType_SmileConfused,
    ShapeType_PieChart,
    ShapeType_ChartAxis,
    ShapeType_Radical,
    ShapeType_Summation,
    ShapeType_Integral,
    ShapeType_Sigma,
    ShapeType_Pentagram,
    ShapeType_Hexagram,
    ShapeType_Infinity,
    ShapeType_Heart,
    ShapeType_Pie,
    ShapeType_Chord,
    ShapeType_LeftBrace,
    ShapeType_RightBrace,
    ShapeType_Cone,
    ShapeType_Sphere,
    ShapeType_Ellipsoid,
    ShapeType_Tetrahedron,
    ShapeType_ColumnChart,
    ShapeType_BarChart,
    ShapeType_PyramidChartVertical,
    ShapeType_PyramidChartHorizontal,
    ShapeType_LineChart,
    ShapeType_Cylinder,
    ShapeType_Cube,
    ShapeType_LeftSquareBracket,
    ShapeType_RightSquareBracket,
    ShapeType_FlowchartTerminator,
    ShapeType_CheckItem,
    ShapeType_ColumnUpDirection,
    ShapeType_ColumnDownDirection,
    ShapeType_Envelope,
    ShapeType_BulletItem,
    ShapeType_FlowchartPredefinedProcess,
    ShapeType_TetrahedronTopView,
    ShapeType_MarkItem,
    ShapeType_RectCallout,
    ShapeType_FlowchartStoredData,
    ShapeType_TriangularPrism,
    ShapeType_Donut,
    ShapeType_FlowchartDelay,
    ShapeType_Tick,
    ShapeType_NoSymbol,
    ShapeType_ArrowCallout,
    ShapeType_QuadArrow,
    ShapeType_LeftRightTopArrow,
    ShapeType_OvalCallout,
    ShapeType_BentArrow,
    ShapeType_Quadrilateral,
    ShapeType_NotchArrow,
    ShapeType_TriangularPrismTopView,
    ShapeType_HalfCircle,
    ShapeType_RectCallout_Fusion,
    ShapeType_OvalCallout_Fusion,
    ShapeType_LeftArrow_Fusion,
    ShapeType_LeftRightArrow_Fusion,
    /**
     * Gets code 100, its position in the list, and swigToEnum accepts it like any other constant.
     */
    ShapeType_ShapesCount;

    /**
     * Fixed at construction. With the current list it equals ordinal(), so the fast path in
     * swigToEnum hits.
     */
    public final int swigValue;

    // Hands out consecutive values to constants declared without an explicit one
    private static class SwigValueCounter {
        /**
         * Kept in a nested class because an enum constructor may not read the enum's own
         * non-constant static fields.
         */
        public static int counter;

        public static int setCounter(int newValue) {
            counter = newValue;
            return newValue;
        }

        public static int nextCounter() {
            // Post-increment: returns the current value and then advances, so a counter at 1
            // yields 1, then 2.
            return counter++;
        }
    }

    /**
     * Returns the constant whose code matches, or throws IllegalArgumentException. For example, 3
     * resolves to Rect, while -1 or 101 reach the exception.
     */
    public static ShapeType swigToEnum(int swigValue) {
        ShapeType[] values = ShapeType.class.getEnumConstants();
        // Checks both bounds before indexing, and compares the stored code, so a constant whose
        // code differed from its position would still be found by the scan.
        if (swigValue < values.length && swigValue >= 0 && values[swigValue].swigValue == swigValue) return values[swigValue];
        for (ShapeType swigEnum : values) {
            if (swigEnum.swigValue == swigValue) return swigEnum;
        }
        throw new IllegalArgumentException("No enum " + ShapeType.class + " with value " + swigValue);
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private ShapeType() {
        this.swigValue = SwigValueCounter.nextCounter();
    }

    private ShapeType(int swigValue) {
        this.swigValue = swigValue;
        SwigValueCounter.setCounter(swigValue + 1);
    }
}
