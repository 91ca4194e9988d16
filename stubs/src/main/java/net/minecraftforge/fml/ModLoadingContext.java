// Stand-in for Forge's ModLoadingContext: registering a config reads <gameDir>/config/<fileName>
// through night-config; with no file the spec's defaults stand.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        Path file = Minecraft.m_91087_().f_91069_.toPath().resolve("config").resolve(fileName);
        // A missing file is not created with the defaults as Forge does, and every type is read
        // from config/.
        if (!Files.exists(file)) {
            spec.setConfig(null);
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.setConfig(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
