package com.inmobi.monetization;

/** Stand-in for the InMobi SDK's error status (obfuscated name kept). */
public class d {
}
