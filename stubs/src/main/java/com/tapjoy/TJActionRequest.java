package com.tapjoy;

/** Stand-in for the Tapjoy SDK's purchase or reward request handed to a placement listener. */
public interface TJActionRequest {
}
