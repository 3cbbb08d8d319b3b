// Stands in for the Umeng social SDK.
package com.umeng.socialize.exception;

/**
 * A failed platform call, as reported to UMAuthListener.onError.
 */
public class SocializeException extends Exception {
}
