// Stand-in for com.samsung.android.sdk.pen.engine.SpenTextBoxInterface (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;

public interface SpenTextBoxInterface {
    void appendText(String text);
    String getText(boolean selected);
    int getTextCursorPosition();
    int getTextLimit();
    SpenSettingTextInfo getTextSettingInfo();
    void hideSoftInput();
    boolean isEditable();
    boolean isObjectChanged();
    boolean isSelectByKey();
    void removeText();
    void selectAllText();
    void setMargin(int left, int top, int right, int bottom);
    void setSelection(int start, int end);
    void setText(String text);
    void setTextCursorPosition(int position);
    void setTextLimit(int limit);
    void setTextSettingInfo(SpenSettingTextInfo info);
    void showSoftInput();

    interface ActionListener {
        void onFocusChanged(boolean gainFocus);
        void onMoreButtonDown(SpenObjectShape object);
        boolean onSelectionChanged(int start, int end);
        void onSettingTextInfoChanged(SpenSettingTextInfo info);
    }
}
