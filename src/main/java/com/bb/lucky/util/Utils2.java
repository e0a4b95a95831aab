/*
 * Placeholder class whose only method, init, does nothing.
 */
package com.bb.lucky.util;

/**
 * 占位类,init 为空实现
 */
public class
Utils2 {

    public static void init() {
    }

}
