package com.landero.util;

/**
 * The app's name for the library's HTTP result: state 1 is a 200 answer, the body is never null.
 */
public class HttpResult extends com.dortezo.android.common.normal.HttpResult {
}
