/*
 * Shared static settings: the backend base address and an app key string.
 */
package com.rendaza.milangames.Utility;

public class AppConstent {

    public static String baseUrl = "https://backend.example/Logins/";
    public static String APPKeyCode = "myapp";
}
