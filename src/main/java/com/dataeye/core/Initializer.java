package com.dataeye.core;

/**
 * Finds out which platform hosts the SDK: "U3D" inside a Unity player, else "Android".
 */
public class Initializer {
    public static String platform = "Android";

    public void init() {
        try {
            // Only the presence of the Unity player class decides the platform.
            Class.forName("com.unity3d.player.UnityPlayer");
            platform = "U3D";
        } catch (ClassNotFoundException e) {
            platform = "Android";
        }
    }
}
