/*
 * Supplies the four rows of a text-alignment dropdown, each an icon with a spoken description.
 * imagePath and description are parallel arrays indexed by position, and the row whose image name
 * equals the align string passed in is tinted with the selection colour. Sizes and paddings are
 * loaded from layout resources into static fields on construction, so every instance shares the
 * values of the last one created. Rows are identified only by position, since getItem and
 * getItemId return no data.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

public class SpenDropdownAlignListAdapter extends BaseAdapter {

	public static final String mDefaultPath = "";

	public static int mSdkVersion = Build.VERSION.SDK_INT;
	public static int IMAGE_WIDTH = 0;
	public static int IMAGE_PADDING_LEFT = 0;
	public static int IMAGE_PADDING_TOP = 0;
	public static int IMAGE_PADDING_RIGHT = 0;
	public static int IMAGE_PADDING_BOTTOM = 0;
	public static int LIST_ITEM_HEIGHT = 0;

	public static int SELECTED_ICON_COLOR = 0xFFFE4702;

	public final String mAlign;
	public Context mContext;
	public SPenUtilImage mUtilImage;
	public SPenUtilText mUtilText;
	public SpenUtilLayout mUtilLayout;

	public final String[] imagePath = {"text_setting_align_left",
			"text_setting_align_center","text_setting_align_right",
			"text_setting_align_allcenter"};

	public final String[] description = {"string_align_left",
			"string_align_center", "string_align_right",
			"string_align_justify"};

	/**
	 * Constructor
	 */
	public SpenDropdownAlignListAdapter(Context context, String customImagePath, String align, int selectedIconColor) {
		mContext = context;
		mAlign = align;
		mUtilLayout = new SpenUtilLayout(mContext);
		mUtilImage = new SPenUtilImage(mContext, customImagePath, 1.0f);
		mUtilText = new SPenUtilText(mContext);

		// Read with getInteger rather than as a pixel dimension, and used as both width and height
		// of each icon.
		IMAGE_WIDTH = mUtilLayout.getInteger("text_dropdown_align_image_width");
		LIST_ITEM_HEIGHT = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_height");
		IMAGE_PADDING_LEFT = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_padding_left");
		IMAGE_PADDING_TOP = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_padding_top");
		IMAGE_PADDING_RIGHT = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_padding_right");
		IMAGE_PADDING_BOTTOM = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_padding_bottom");
		SELECTED_ICON_COLOR = selectedIconColor;
	}

	/**
	 * Free the memory from the adapter.
	 */
	public void close() {
		// After close, getView must not be called, because it uses mContext, mUtilImage and
		// mUtilText.
		mContext = null;
		mUtilLayout = null;
		mUtilText = null;
		mUtilImage = null;
	}

	@Override
	public int getCount() {
		// Always four rows; description must keep the same length because getView indexes both
		// arrays by the same position.
		return imagePath.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ImageView imageView = null;

		// Layout and padding are set only on a newly created view, while the image, description
		// and tint below are rebound on every call so reused views show the right row.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// GridView layout params presume the parent is a GridView, which the click handler
			// below also casts to.
			imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LIST_ITEM_HEIGHT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(IMAGE_PADDING_LEFT, IMAGE_PADDING_TOP, IMAGE_PADDING_RIGHT, IMAGE_PADDING_BOTTOM);
			imageView.setMinimumHeight(LIST_ITEM_HEIGHT);
		} else {
			imageView = (ImageView) convertView;
		}

		imageView.setImageDrawable(mUtilImage.setDrawableImg(mDefaultPath + imagePath[position], IMAGE_WIDTH, IMAGE_WIDTH));
		imageView.setContentDescription(mUtilText.setString(description[position]));

		// Below SDK 19 each bind attaches a fresh listener that forwards the tap through
		// performItemClick, so the GridView's item-click listener receives this position.
		if (mSdkVersion < 19) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((GridView) parent).performItemClick(view, position, 0);
				}
			});
        }

		// mAlign must equal an image name exactly, for example "text_setting_align_center" tints
		// row 1; any other value leaves every row untinted.
		if (imagePath[position].equals(mAlign)) {
			imageView.setColorFilter(SELECTED_ICON_COLOR, PorterDuff.Mode.SRC_ATOP);
		} else {
			// Clears a tint that a reused view may still carry from the selected row.
			imageView.setColorFilter(null);
		}

		return imageView;
	}

}
