// Stand-in for com.samsung.android.sdk.pen.engine.SpenTextBox (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;

public class SpenTextBox extends View {
    public SpenTextBox(Context context, ViewGroup parent, int width, int height) {
        super(context);
    }

    public void appendText(String text) {
    }

    public void close() {
    }

    public void enableTextInput(boolean enable) {
    }

    public void enableTouch(boolean enable) {
    }

    public void fit(boolean a, boolean b) {
    }

    public int getCursorPos() {
        return 0;
    }

    public SpenObjectShape getObjectText() {
        return null;
    }

    public int getPixel(int x, int y) {
        return 0;
    }

    public String getText(boolean selected) {
        return null;
    }

    public int getTextLimit() {
        return 0;
    }

    public void hideSoftInput() {
    }

    public void hideTextBox() {
    }

    public boolean isContextMenuShowing() {
        return false;
    }

    public boolean isContextMenuVisible() {
        return false;
    }

    public boolean isSelectByKey() {
        return false;
    }

    public void longPress(float x, float y) {
    }

    public void measureText() {
    }

    public void needSoftInputShow() {
    }

    public void removeText() {
    }

    public void selectionChange() {
    }

    public void setCheckCursorOnScroll(boolean check) {
    }

    public void setContextMenuVisible(boolean visible) {
    }

    public void setCursorPos(int position) {
    }

    public void setCursorPos(float x, float y) {
    }

    public void setDisableDoubleTapTextSelection(boolean disable) {
    }

    public void setHoverEnabled(boolean enabled) {
    }

    public void setMargin(int left, int top, int right, int bottom) {
    }

    public void setObjectText(SpenObjectShape object) {
    }

    public void setParagraph(SpenTextParagraphBase paragraph) {
    }

    public void setSelection(int position, boolean a) {
    }

    public void setSelection(float x, float y) {
    }

    public void setSelection(int start, int end, boolean a, boolean b) {
    }

    public void setSelectionAll() {
    }

    public void setShowSoftInputEnable(boolean enable) {
    }

    public void setText(String text) {
    }

    public void setTextBoxListener(TextBoxActionListener listener) {
    }

    public void setTextFont(SpenTextSpanBase span) {
    }

    public void setTextLimit(int limit) {
    }

    public void setTextStyle(int style, boolean on) {
    }

    public void setViewModeEnabled(boolean enabled) {
    }

    public void showSoftInput() {
    }

    public void updateContextMenuLocation(boolean a) {
    }

    public interface TextBoxActionListener {
        void onExceedLimit();
        void onFocusChanged(boolean gainFocus);
        void onMoreButtonDown(SpenObjectShape object);
        void onObjectChanged(SpenObjectShape object);
        void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo info);
        void onRequestScroll(float dx, float dy);
        boolean onSelectionChanged(int start, int end);
        void onSettingTextInfoChanged(SpenSettingTextInfo info, boolean a);
        void onUndo();
        void onVisibleUpdated(SpenObjectShape object, boolean visible, boolean a);
    }
}
