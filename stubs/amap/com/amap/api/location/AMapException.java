// Stands in for the AMap location SDK.
package com.amap.api.location;

/**
 * Outcome of a weather query: error code 0 means the report is valid.
 */
public class AMapException {
    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
