/*
 * Contract for the platform-specific part of a card view, where each call takes the CardViewHandle
 * it acts on and covers corner radius, background color, elevation and max elevation, padding,
 * minimum size and redraw. initialize sets the starting color, radius and both elevations for one
 * handle, while initializeStatic takes no handle.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

public interface CardViewDelegate {
    void setRadius(CardViewHandle cardViewHandle, float radius);
    float getRadius(CardViewHandle cardViewHandle);
    void initializeStatic();
    void updatePadding(CardViewHandle cardViewHandle);
    void setBackgroundColor(CardViewHandle cardViewHandle, @Nullable ColorStateList color);
    void invalidateCardView(CardViewHandle cardViewHandle);
    void onPreventCornerOverlap(CardViewHandle cardViewHandle);
    void initialize(CardViewHandle cardViewHandle, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);
    ColorStateList getBackgroundColor(CardViewHandle cardViewHandle);
    float getMinWidth(CardViewHandle cardViewHandle);
    float getMinHeight(CardViewHandle cardViewHandle);
    float getElevation(CardViewHandle cardViewHandle);
    void setMaxElevation(CardViewHandle cardViewHandle, float maxElevation);
    void setElevation(CardViewHandle cardViewHandle, float elevation);
    float getMaxElevation(CardViewHandle cardViewHandle);
}
