/*
 * Returns true for null or zero length; a string of spaces counts as not empty.
 */
package cn.galvevio.youxi.statisticssdk;

public final class NetUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
