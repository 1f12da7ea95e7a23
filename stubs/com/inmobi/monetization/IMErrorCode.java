package com.inmobi.monetization;

/** Stand-in for the InMobi SDK's error status. */
public class IMErrorCode {
}
