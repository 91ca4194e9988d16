// Stand-in for Forge's mod loading: reads mod jars or class folders, reads each mod's English lang
// file, constructs each @Mod class, registers each client @Mod.EventBusSubscriber on the bus that it
// names, and posts RegisterKeyMappingsEvent on the mods' bus.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private static final EventBus MOD_BUS = new EventBus();

    private ModLoader() {}

    public static void load(List<Path> mods) throws IOException, ReflectiveOperationException {
        List<URL> urls = new ArrayList<>();
        for (Path mod : mods) urls.add(mod.toUri().toURL());
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ModLoader.class.getClassLoader());

        List<Class<?>> classes = new ArrayList<>();
        for (Path mod : mods) {
            // Every class file is loaded, not only those Forge's scan finds.
            for (String name : classNames(mod)) classes.add(Class.forName(name, false, loader));
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            URL lang = loader.getResource("assets/" + mod.value() + "/lang/en_us.json");
            if (lang != null) {
                try (Reader r = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                    Component.addTranslations(new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
            c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The modid attribute is ignored, so a subscriber is registered whatever mod it names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        MOD_BUS.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
    }

    private static List<String> classNames(Path mod) throws IOException {
        Path root = Files.isDirectory(mod) ? mod : FileSystems.newFileSystem(mod).getPath("/");
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(f -> root.relativize(f).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.'))
                    .toList();
        }
    }
}
