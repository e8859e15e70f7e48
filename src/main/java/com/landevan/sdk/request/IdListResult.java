/*
 * List result whose data array is read as Long ids.
 */
package com.landevan.sdk.request;

public class IdListResult extends DataListResult<Long> {
}
