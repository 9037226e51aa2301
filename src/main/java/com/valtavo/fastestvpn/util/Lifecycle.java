/*
 * Abstract pair of start and stop hooks that subclasses implement.
 */
package com.valtavo.fastestvpn.util;

public abstract class Lifecycle {

    public abstract void onStart();

    public abstract void onStop();

}
