/*
 * Holds the mod identifier, and the private constructor blocks instantiation.
 */
package ua.tordaro.echoesofadventure_radialmenu.util;

public final class Constants {
    public static final String MOD_ID = "echoesofadventure_radialmenu";

    private Constants() {}
}
