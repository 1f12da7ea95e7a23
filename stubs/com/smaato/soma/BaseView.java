package com.smaato.soma;

/** Stand-in for the Smaato SDK's base ad view (a type only here). */
public class BaseView {
}
