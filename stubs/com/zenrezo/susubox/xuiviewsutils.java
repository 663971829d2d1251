// Stand-in for the XUIViewsUtils library module: the app only declares fields of this type.
package com.zenrezo.susubox;

public class xuiviewsutils {
    public xuiviewsutils() {
    }
}
