/*
 * Declares a client config spec with two options, an activation mode enum that defaults to BOTH
 * and a settings-button toggle that defaults to true, both built once in the static block.
 * register() hands SPEC to the loading context as a CLIENT config saved under its own TOML file
 * name, and the mod constructor is what calls it.
 */
package ua.tordaro.echoesofadventure_radialmenu.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class ClientConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.EnumValue<ActivationMode> ACTIVATION_MODE;
    public static final ForgeConfigSpec.BooleanValue SHOW_SETTINGS_BUTTON;

    public enum ActivationMode {
        CLICK,
        HOVER,
        BOTH
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        ACTIVATION_MODE = builder
                .comment(
                        "Button activation mode: CLICK, HOVER, BOTH",
                        "Режим активації кнопки: CLICK (натискання), HOVER (наведення), BOTH (обидва)"
                )
                .defineEnum("activationMode", ActivationMode.BOTH);

        SHOW_SETTINGS_BUTTON = builder
                .comment(
                        "Show the settings gear button above the radial menu",
                        "Показувати кнопку налаштувань (шестерню) над радіальним меню"
                )
                .define("showSettingsButton", true);

        // SPEC is built only after both values are defined, so every static final field is
        // assigned before any caller can read it.
        SPEC = builder.build();
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT,
                SPEC,
                "echoesofadventure-radialmenu-client.toml"
        );
    }

    private ClientConfig() {}
}
