/*
 * Holds one shared static flag, false until some code sets it.
 */
package com.pelvevex.toolmanager.util;

public class Global {
    public static boolean isServiceConnect;
}
