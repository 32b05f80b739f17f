package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Helpers for building HTML snippets; input is not escaped.
 */
public class HtmlUtils {
	public static final String BREAK = "<br>";
	
	/***
	 * Creating bolded text for use inside HTML strings
	 * @param input String to be modified
	 * @return String which shall use bold text (inside HTML strings)
	 */
	public static String addBold (String input) {
		return "<b>" + input + "</b>";
	}
	
	/***
	 * Creating colored text for use inside HTML strings
	 * @param input String to be modified
	 * @return String which shall use colored text (inside HTML strings)
	 */
	public static String addColor (String input, String color) {
		// The colour is inserted as given, e.g. "#FF0000" or "red".
		return "<font color=\"" + color  +  "\">" +  input + "</font>" ;
	}
}
