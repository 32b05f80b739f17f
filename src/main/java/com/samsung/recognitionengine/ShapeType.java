/*
 * Lists the shape kinds the native engine reports, each paired with the int that crosses the
 * native boundary. Values are consecutive: the first constant sets 0 explicitly, and each later
 * one takes the next counter value. swigToEnum maps an int back to its constant and throws for
 * unknown ints. ShapeInfo and ShapeTypeVector use swigValue() and swigToEnum to translate in both
 * directions.
 */
package com.samsung.recognitionengine;

public enum ShapeType {
    /**
     * The explicit 0 sets the counter to 1, so Circle gets 1, Ellipse gets 2 and Rect gets 3.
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
     * Counting from Unknown at 0, this last constant gets 100, which equals the number of
     * constants before it.
     */
    ShapeType_ShapesCount;
    
    public final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static ShapeType swigToEnum(int swigValue) {
        ShapeType[] swigValues = ShapeType.class.getEnumConstants();
        // Fast path: when values equal positions, as they do here, the array index is the value;
        // swigToEnum(3) reads index 3, finds Rect with value 3 and returns it.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        // Fallback scan for constants whose value differs from their position; an input of -1 or
        // 101 fails the bounds check, matches nothing here and reaches the throw.
        for (ShapeType swigEnum : swigValues) {
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + ShapeType.class + " with value " + swigValue);
    }

    /**
     * Enum constructors may not read the enum's own non-constant static fields, so the running
     * counter lives in this nested class, which is initialized on first use.
     */
    private static class EnumValueCounter {
        public static int counter = 0;

        public static int setCounter(int counter) {
            EnumValueCounter.counter = counter;
            return counter;
        }

        public static int nextValue() {
            return counter++;
        }
    }

    private ShapeType() {
        // The post-increment hands out the current value and leaves the next one ready for the
        // following constant.
        this.swigValue = EnumValueCounter.nextValue();
    }

    private ShapeType(int swigValue) {
        this.swigValue = swigValue;
        EnumValueCounter.setCounter(swigValue + 1);
    }
}
