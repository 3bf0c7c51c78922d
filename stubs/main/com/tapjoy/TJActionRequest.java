// Stand-in for the Tapjoy SDK's purchase/reward action request (no member is called).
package com.tapjoy;

public interface TJActionRequest {
}
