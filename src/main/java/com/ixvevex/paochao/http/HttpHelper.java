/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvevex.paochao.http;

public class HttpHelper {
}
