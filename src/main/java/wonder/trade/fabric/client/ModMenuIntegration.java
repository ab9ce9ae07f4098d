/*
 * Gives Mod Menu the config screen's constructor as the factory for this mod's settings screen.
 */
package wonder.trade.fabric.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import wonder.trade.client.WonderTradeConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return WonderTradeConfigScreen::new;
    }
}
