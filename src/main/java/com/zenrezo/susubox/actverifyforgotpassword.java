package com.zenrezo.susubox;

// Declared by the other modules; its own code is not part of this project.
public class actverifyforgotpassword {
}
