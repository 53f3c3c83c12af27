package com.syrovia.common;

import java.util.Comparator;

final class ReverseIgnoreCaseOrder implements Comparator<String> {

    /**
     * 方法说明： 按忽略大小写后的逆顺序比较字符串顺序。
     *
     * @param s1 第一个字符串。
     * @param s2 第二个字符串。
     * @return 结果。
     */
    @Override
    public int compare(String s1, String s2) {
        // Arguments are swapped to reverse the case-insensitive order instead of negating it.
        return DzString.compareIgnoreCase(s2, s1);
    }
}
