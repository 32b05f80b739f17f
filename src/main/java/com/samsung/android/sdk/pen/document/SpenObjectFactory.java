/*
 * Builds a new, empty document object for a numeric type code, either with default settings or
 * with a selectable flag; types 5 and 6 and any unknown code give null.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;

public class SpenObjectFactory {
    /**
     * Type 1 yields the SpenObjectStroke that SpenNoteFileSignature expects for type 1 objects;
     * images start with a null image path, and lines run from origin to origin.
     */
    public static SpenObjectBase createObject(int type) {
        switch(type) {
            case 1:
                return new SpenObjectStroke("");
            case 2:
                return new SpenObjectTextBox("");
            case 3:
                SpenObjectImage objectImage = new SpenObjectImage();
                objectImage.setImage((String)null);
                return objectImage;
            case 4:
                return new SpenObjectContainer(null);
            case 5:
            case 6:
            default:
                return null;
            case 7:
                return new SpenObjectShape();
            case 8:
                return new SpenObjectLine(0, new PointF(0.0F, 0.0F), new PointF(0.0F, 0.0F));
        }
    }

    /**
     * Same mapping as createObject(int), passing isSelectable to each constructor except the type
     * 8 line, which is built exactly as in the other overload.
     */
    public static SpenObjectBase createObject(int type, boolean isSelectable) {
        switch(type) {
            case 1:
                return new SpenObjectStroke(isSelectable);
            case 2:
                return new SpenObjectTextBox(isSelectable);
            case 3:
                SpenObjectImage objectImage = new SpenObjectImage(isSelectable);
                objectImage.setImage((String)null);
                return objectImage;
                case 4:
                return new SpenObjectContainer(isSelectable);
            case 5:
            case 6:
            default:
                return null;
            case 7:
                return new SpenObjectShape(0, isSelectable);
            case 8:
                return new SpenObjectLine(0, new PointF(0.0F, 0.0F), new PointF(0.0F, 0.0F));
        }
    }
}
