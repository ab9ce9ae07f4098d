/*
 * Client half of the Fabric setup. It registers the terminal's renderer and the station's render
 * layer, then listens for server packets and feeds them to the trade screen or the config screen.
 * Party data and history are kept in two static caches, so a screen opened later starts from the
 * last values received, while a trade result reaches only a screen that is already open. Requests
 * go the other way through two hooks handed to WonderTradeScreen and WonderTradeConfigScreen. The
 * renderer and layer calls read suppliers that the common initializer fills, so they rely on it
 * having run first.
 */
package wonder.trade.fabric.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5616;

import wonder.trade.client.WonderTradeConfigScreen;
import wonder.trade.client.WonderTradeScreen;
import wonder.trade.client.renderer.WonderTradeTerminalRenderer;
import wonder.trade.data.TradeHistory;
import wonder.trade.network.OpenWonderTradeScreenPacket;
import wonder.trade.network.RequestHistoryPacket;
import wonder.trade.network.RequestPartySyncPacket;
import wonder.trade.network.SyncConfigPacket;
import wonder.trade.network.SyncHistoryPacket;
import wonder.trade.network.SyncPartyDataPacket;
import wonder.trade.network.TradeRequestPacket;
import wonder.trade.network.TradeResultPacket;
import wonder.trade.network.UpdateConfigPacket;
import wonder.trade.registry.ModBlockEntities;
import wonder.trade.registry.ModBlocks;

@Environment(EnvType.CLIENT)
public class CobblemonWonderTradeClientFabric implements ClientModInitializer {

    /**
     * Written in the network receiver and read on the client thread when a screen opens; each
     * party sync replaces the whole list rather than merging into it.
     */
    private static List<WonderTradeScreen.PartySlotData> cachedPartyData = new ArrayList<>();
    /**
     * Starts as an empty history, so a screen opened before any SyncHistoryPacket gets an empty
     * history rather than null.
     */
    private static TradeHistory.PlayerTradeHistory cachedHistory = new TradeHistory.PlayerTradeHistory();

    @Override
    public void onInitializeClient() {
        // Register block entity renderer
        class_5616.method_32144(
                ModBlockEntities.WONDER_TRADE_TERMINAL.get(),
                WonderTradeTerminalRenderer::new);

        // Set translucent render layer for the station block
        BlockRenderLayerMap.INSTANCE.putBlock(
                ModBlocks.WONDER_TRADE_STATION.get(),
                class_1921.method_23583());

        // === Client packet handlers ===

        ClientPlayNetworking.registerGlobalReceiver(SyncPartyDataPacket.TYPE, (payload, context) -> {
            // The list is built and cached before the hand-off, and the same list object goes into
            // the cache and to the open screen.
            List<WonderTradeScreen.PartySlotData> slots = new ArrayList<>();
            for (SyncPartyDataPacket.PartyEntry e : payload.entries()) {
                slots.add(new WonderTradeScreen.PartySlotData(e.slot(), e.speciesName(), e.level(), e.shiny()));
            }
            cachedPartyData = slots;
            // The current screen is checked on the client thread, and only a WonderTradeScreen
            // open at that moment is updated; otherwise only the cache holds the data.
            context.client().execute(() -> {
                class_437 current = class_310.method_1551().field_1755;
                if (current instanceof WonderTradeScreen screen) {
                    screen.onPartySync(slots);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenWonderTradeScreenPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // Each open packet makes a new screen seeded from both caches, so it shows the
                // last synced party and history until fresh syncs reach it through the receivers
                // here.
                WonderTradeScreen screen = new WonderTradeScreen();
                screen.setPartyData(cachedPartyData);
                screen.onHistorySync(cachedHistory);
                class_310.method_1551().method_1507(screen);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TradeResultPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                class_437 current = class_310.method_1551().field_1755;
                if (current instanceof WonderTradeScreen screen) {
                    // A result that arrives with no WonderTradeScreen open is dropped, because
                    // unlike party data and history it is not cached.
                    screen.onTradeResult(payload);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncHistoryPacket.TYPE, (payload, context) -> {
            cachedHistory = payload.history();
            context.client().execute(() -> {
                class_437 current = class_310.method_1551().field_1755;
                if (current instanceof WonderTradeScreen screen) {
                    screen.onHistorySync(payload.history());
                }
            });
        });

        // === Client config sync handler ===

        ClientPlayNetworking.registerGlobalReceiver(SyncConfigPacket.TYPE, (payload, context) -> {
            // The canEdit flag decided by the server is passed along with the six values, and this
            // handler keeps no copy of them.
            context.client().execute(() ->
                    WonderTradeConfigScreen.syncFromServer(
                            payload.cooldownMinutes(), payload.levelMatching(),
                            payload.levelMatchRange(), payload.blockLegendaries(),
                            payload.blockShinies(), payload.minimumLevel(),
                            payload.canEdit()));
        });

        // === Wire up client sender ===

        WonderTradeScreen.setClientPacketSender(packet -> {
            // Only these three request types are sent and any other object given to the hook is
            // ignored; config updates use the separate sender below.
            if (packet instanceof TradeRequestPacket p) {
                ClientPlayNetworking.send(p);
            } else if (packet instanceof RequestPartySyncPacket p) {
                ClientPlayNetworking.send(p);
            } else if (packet instanceof RequestHistoryPacket p) {
                ClientPlayNetworking.send(p);
            }
        });

        // Config update sender
        WonderTradeConfigScreen.ConfigUpdateSender.SENDER =
                (cooldownMinutes, levelMatching, levelMatchRange, blockLegendaries, blockShinies, minimumLevel) -> {
                    // The server applies these values only if its own edit check passes for the
                    // sending player.
                    ClientPlayNetworking.send(new UpdateConfigPacket(
                            cooldownMinutes, levelMatching, levelMatchRange, blockLegendaries, blockShinies, minimumLevel));
                };
    }
}
