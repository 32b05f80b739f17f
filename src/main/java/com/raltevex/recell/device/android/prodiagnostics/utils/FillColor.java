/*
 * Fill colour that adds a hex colour string to the name held by LcdFillColor.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

public class FillColor extends LcdFillColor {
	
	public String hexColor; // color in hex
	
	public FillColor(String name, String hexColor) {
		super(name);
		this.hexColor = hexColor;
	}

	public String getHexColor() {
		return hexColor;
	}

	
}
