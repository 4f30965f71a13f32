/*
 * Stand-in for the date picker library com.example.liangmutian.mypicker, which no registry serves: the
 * date helper its callers use.
 */
package com.example.liangmutian.mypicker;

import java.util.ArrayList;
import java.util.List;

public class DateUtil {

    /** "2026-12-7" gives [2026, 12, 7]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> parts = new ArrayList<>();
        for (String part : date.split("-")) {
            parts.add(Integer.valueOf(part.trim()));
        }
        return parts;
    }
}
