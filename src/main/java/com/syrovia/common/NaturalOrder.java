package com.syrovia.common;

import java.util.Comparator;

final class NaturalOrder implements Comparator<String> {

    /**
     * 方法说明： 按自然顺序比较字符串顺序。
     *
     * @param s1 第一个字符串。
     * @param s2 第二个字符串。
     * @return 结果。
     */
    @Override
    public int compare(String s1, String s2) {
        // Nulls are handled by DzString.compareNullSafe rather than throwing here.
        return DzString.compareNullSafe(s1, s2);
    }
}
