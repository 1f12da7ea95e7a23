package com.share;

public final class R {}
