// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectShape (pen document model shape; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import java.util.ArrayList;

public class SpenObjectShape extends SpenObjectShapeBase {
    public SpenObjectShape() {
    }

    public SpenObjectShape(int type) {
    }

    public SpenObjectShape(int type, boolean isTemplateObject) {
    }

    public float getBottomBaseMargin() {
        return 0;
    }

    public PointF getControlPoint(int index, float value) {
        return null;
    }

    public PointF getControlPoint(int index) {
        return null;
    }

    public int getControlPointCount() {
        return 0;
    }

    public int getCursorPosition() {
        return 0;
    }

    public float getLeftBaseMargin() {
        return 0;
    }

    public int getNearestMagneticConnectionPointIndex(float x, float y) {
        return 0;
    }

    public void getPath(SpenPath path) {
    }

    public float getRightBaseMargin() {
        return 0;
    }

    public int getShapeType() {
        return 0;
    }

    public String getText() {
        return null;
    }

    /**
     * setTextSpan and setTextParagraph store nothing in this stub, so getTextSpan and
     * getTextParagraph give null; the Pen SDK shape returns what was set.
     */
    public ArrayList<SpenTextParagraphBase> getTextParagraph() {
        return null;
    }

    public ArrayList<SpenTextSpanBase> getTextSpan() {
        return null;
    }

    public float getTopBaseMargin() {
        return 0;
    }

    public boolean isTextReadOnlyEnabled() {
        return false;
    }

    public void moveControlPoint(int index, PointF point) {
    }

    public void parseHyperText() {
    }

    public void setRotation(float rotation) {
    }

    public void setTextParagraph(ArrayList<SpenTextParagraphBase> paragraphs) {
    }

    public void setTextSpan(ArrayList<SpenTextSpanBase> spans) {
    }
}
