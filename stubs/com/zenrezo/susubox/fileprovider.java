// Stand-in for the FileProvider library module: the app only constructs it.
package com.zenrezo.susubox;

public class fileprovider {
    public fileprovider() {
    }
}
