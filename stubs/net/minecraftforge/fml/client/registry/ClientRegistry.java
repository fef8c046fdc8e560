package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/** Stand-in for Forge's ClientRegistry (Forge cannot be had here): keeps the registered key bindings. */
public class ClientRegistry {
    public static final List<KeyBinding> BINDINGS = new ArrayList<>();

    public static void registerKeyBinding(KeyBinding binding) { BINDINGS.add(binding); }
}
