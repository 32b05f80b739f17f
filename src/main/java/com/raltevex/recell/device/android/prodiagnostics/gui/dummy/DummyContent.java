package com.raltevex.recell.device.android.prodiagnostics.gui.dummy;

import java.util.Arrays;
import java.util.List;

/**
 * Placeholder content of the list-fragment template BBRETestsFragment was made from. Its items
 * are not the fragment's rows; the fragment only passes an item id to its interaction listener.
 */
public class DummyContent {

    /**
     * The placeholder items.
     */
    public static final List<DummyItem> ITEMS = Arrays.asList(new DummyItem("1"), new DummyItem("2"), new DummyItem("3"));

    /**
     * A placeholder item.
     */
    public static class DummyItem {
        public String id;

        public DummyItem(String id) {
            this.id = id;
        }
    }
}
