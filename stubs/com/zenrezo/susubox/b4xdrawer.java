// Stand-in for the B4XDrawer library module: the app only constructs it.
package com.zenrezo.susubox;

public class b4xdrawer {
    public b4xdrawer() {
    }
}
