/*
 * Only a static client id, shared across the process.
 */
package com.zenrezo.susubox;

// Declared by the other modules; its own code is not part of this project. The dashboard hands it the client id.
public class actverifymomonumber {
    public static int _clientid;
}
