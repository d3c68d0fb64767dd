/*
 * Two public static values, read and written directly by other code.
 */
package com.g;

/**
 * Copied from the interstitial's ad settings on each show: whether an ad may open, and its rate.
 */
public class p {
    public static boolean a;
    public static int r;
}
