/*
 * Static helper that builds lists of number strings for spinners; the private constructor prevents
 * instances.
 */
package com.lantarex.item;

import java.util.ArrayList;
import java.util.List;

public class SimpleSpinnerItemFactory {

    private SimpleSpinnerItemFactory() {
    }

    public static List<String> createAgeChildrenList() {
        return generateList(0, 17);
    }

    public static List<String> createAdultList() {
        return generateList(1, 6);
    }

    public static List<String> createChildrenList() {
        return generateList(0, 3);
    }

    /**
     * Both bounds are inclusive, so generateList(1, 6) gives "1" through "6", six entries, and
     * createAgeChildrenList gives eighteen.
     */
    private static List<String> generateList(int min, int max) {
        List<String> list = new ArrayList<>();

        for (int i = min; i <= max; i++) {
                list.add(String.valueOf(i));
        }

        return list;
    }
}
