/*
 * Checks what loading the mod leaves behind: the fogrmod channel, and a single paint key on R
 * whose description and category both have entries in the English lang file. It also checks that
 * running init on the server side adds no key.
 */
package com.example.modid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Properties;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class FogrModTest extends ModFixture {
    @Test
    public void loadOpensChannelAndRegistersNamedPaintKeyOnClient() throws Exception {
        assertSame(FogrMod.NETWORK, NetworkRegistry.INSTANCE.channels.get("fogrmod"));
        assertEquals(1, ClientRegistry.BINDINGS.size());
        KeyBinding key = ClientRegistry.BINDINGS.get(0);
        assertSame(FogrMod.keyPaint, key);
        assertEquals(Keyboard.KEY_R, key.keyCode);
        Properties lang = new Properties();
        // The lang file is read as key=value properties to look up the binding's names.
        lang.load(getClass().getResourceAsStream("/assets/fogrmod/lang/en_us.lang"));
        assertNotNull(lang.getProperty(key.description));
        assertNotNull(lang.getProperty(key.category));
    }

    @Test
    public void initOnServerSideLeavesKeyPaintNull() {
        KeyBinding clientKey = FogrMod.keyPaint;
        FogrMod.keyPaint = null;
        // The side and the key are shared by every test in the run, so both are put back in
        // finally.
        FMLCommonHandler.instance().side = Side.SERVER;
        try {
            new FogrMod().init(new FMLInitializationEvent());
            assertNull(FogrMod.keyPaint);
            // The count is still the one binding from the client load, so the server init added
            // none.
            assertEquals(1, ClientRegistry.BINDINGS.size());
        } finally {
            FMLCommonHandler.instance().side = Side.CLIENT;
            FogrMod.keyPaint = clientKey;
        }
    }
}
