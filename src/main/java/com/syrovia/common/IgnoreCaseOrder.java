package com.syrovia.common;

import java.util.Comparator;

final class IgnoreCaseOrder implements Comparator<String> {

    /**
     * 方法说明： 按忽略大小写后比较字符串顺序。
     *
     * @param s1 第一个字符串。
     * @param s2 第二个字符串。
     * @return 结果。
     */
    @Override
    public int compare(String s1, String s2) {
        // Case-insensitive comparison, including any null handling, is left to
        // DzString.compareIgnoreCase.
        return DzString.compareIgnoreCase(s1, s2);
    }
}
