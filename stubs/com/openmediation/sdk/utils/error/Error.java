/* Stand-in for the OpenMediation SDK's error type; a shown ad's impression carries none. */
package com.openmediation.sdk.utils.error;

public class Error {
}
