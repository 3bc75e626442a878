package com.gun0912.library.util;

/**
 * Base of the apps' constant classes.
 */
public class BaseConstant {
}
