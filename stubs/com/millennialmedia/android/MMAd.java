package com.millennialmedia.android;

/** Stand-in for the Millennial Media SDK's ad type, passed to its listener. */
public interface MMAd {
}
