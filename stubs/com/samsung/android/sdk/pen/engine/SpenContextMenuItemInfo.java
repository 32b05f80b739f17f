// Stand-in for com.samsung.android.sdk.pen.engine.SpenContextMenuItemInfo (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

public class SpenContextMenuItemInfo {
}
