// Stand-in for the OkHttpUtils2 library's service module; the app only declares a field of this type.
package com.zenrezo.susubox;

public class httputils2service {
}
