package com.renterio.memory.module;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's chat input module; AppContext puts it in place of the kit's default one.
 */
public class SjExtensionModule extends DefaultExtensionModule {
}
