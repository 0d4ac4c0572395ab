package com.zalrezo.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * input 是否整体匹配 regex
     */
    public static boolean match(String regex, String input) {
        return input != null && Pattern.compile(regex).matcher(input).matches();
    }
}
