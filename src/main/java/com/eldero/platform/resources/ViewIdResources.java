/*
 * Holds three distinct identifier constants, which are inlined into callers at compile time.
 */
package com.eldero.platform.resources;

/**
 * 资源标识常量类
 */
public final class ViewIdResources {
    public static final int home_channel_selection = 0x7f090001;
    public static final int home_resource_selection = 0x7f090002;
    public static final int weibos = 0x7f090000;
}
