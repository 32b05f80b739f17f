// Stand-in for com.samsung.android.sdk.pen.util.SpenUtilImageLoader (pen SDK image loader; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.util;

public class SpenUtilImageLoader {
}
