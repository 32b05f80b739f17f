/*
 * Keeps a MaterialCardView's stroke in step with its width and color. Each change rebuilds the
 * card's foreground as a GradientDrawable that matches the card's corner radius, and width changes
 * also shift the content padding. appliedStrokeWidth holds the width already added to the padding,
 * so repeated updates replace it instead of stacking. loadFromAttributes reads both values from
 * styled attributes and applies them.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

/** Defines stroke behavior related to stroke properties within MaterialCardView */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CardStrokeHelper {

  public final MaterialCardView card;

  @Dimension public int strokeWidth;
  @ColorInt public int strokeColor;

  /**
   * Width last folded into the content padding. It starts at 0, so the first update only adds
   * strokeWidth.
   */
  @Dimension private int appliedStrokeWidth;

  public CardStrokeHelper(MaterialCardView caller) {
    card = caller;
  }

  public void loadFromAttributes(TypedArray attributes) {
    // -1 is the no-stroke marker checked in createForegroundDrawable, so an unset color attribute
    // leaves the foreground without a stroke.
    strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
    strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);

    updateForeground();
    updateContentPadding();
  }

  public void setStrokeWidth(@Dimension int strokeWidth) {
    this.strokeWidth = strokeWidth;
    updateForeground();
    updateContentPadding();
  }

  @ColorInt
  public int getStrokeColor() {
    return strokeColor;
  }

  @Dimension
  public int getStrokeWidth() {
    return strokeWidth;
  }

  public void updateForeground() {
    card.setForeground(createForegroundDrawable());
  }

  public final Drawable createForegroundDrawable() {
    GradientDrawable fgDrawable = new GradientDrawable();
    fgDrawable.setCornerRadius(card.getRadius());
    // Without a color the drawable carries only the corner radius, so a stroke width alone draws
    // nothing.
    if (strokeColor != -1) {
      fgDrawable.setStroke(strokeWidth, strokeColor);
    }
    return fgDrawable;
  }

  public void setStrokeColor(@ColorInt int strokeColor) {
    this.strokeColor = strokeColor;
    // Only the width affects padding, so a color change leaves the padding alone.
    updateForeground();
  }

  public final void updateContentPadding() {
    int contentLeft, contentTop, contentRight, contentBottom;

    // Each side gets strokeWidth in place of the previously applied width, e.g. 8 px padding and a
    // 2 px stroke give 10 px.
    contentLeft = card.getContentPaddingLeft() - appliedStrokeWidth + strokeWidth;
    contentTop = card.getContentPaddingTop() - appliedStrokeWidth + strokeWidth;
    contentRight = card.getContentPaddingRight() - appliedStrokeWidth + strokeWidth;
    contentBottom = card.getContentPaddingBottom() - appliedStrokeWidth + strokeWidth;
    // Recorded before setContentPadding so the next call subtracts exactly this width. For
    // example, padding 10 with 2 applied, then a width of 4, gives 10 - 2 + 4 = 12.
    appliedStrokeWidth = strokeWidth;

    card.setContentPadding(contentLeft, contentTop, contentRight, contentBottom);
  }
}
