/*
 * Keeps the ids in one public constant array, read statically without an instance.
 */
package com.quavenor.game.hungry_pumpkin.ads;

/**
 * Audience Network test devices: ads requested from these ids are test ads.
 */
public class TestDevices {

    public static final String[] DEVICE_IDS = {"YOUR_FB_TEST_DEVICE_ID"};
}
