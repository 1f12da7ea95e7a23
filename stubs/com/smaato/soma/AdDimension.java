package com.smaato.soma;

/** Stand-in for the Smaato SDK's banner sizes. */
public enum AdDimension {
    DEFAULT, LEADERBOARD
}
