/*
 * Sets up the mod's server side on Fabric. It calls the shared init, registers the station block,
 * its block entity type, block item and creative tab, and then registers the network payloads and
 * their server receivers. Registration fills the suppliers in ModBlocks, ModBlockEntities and
 * ModItems and installs FabricNetworkHandler as ModNetworking.HANDLER, so shared code that reads
 * those suppliers or sends packets depends on onInitialize having run. At server start the config,
 * trade pool and history are loaded into CobblemonWonderTrade, and at stop the pool and history
 * are saved. Client requests are moved onto the server thread before any state is touched.
 */
package wonder.trade.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7923;

import wonder.trade.CobblemonWonderTrade;
import wonder.trade.block.entity.WonderTradeTerminalBlockEntity;
import wonder.trade.config.ModConfig;
import wonder.trade.data.TradeHistory;
import wonder.trade.data.WonderTradePool;
import wonder.trade.network.ModNetworking;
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
import wonder.trade.registry.ModItems;

public class CobblemonWonderTradeFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        CobblemonWonderTrade.init();

        // Register mod content (blocks, items, tabs)
        registerContent();

        // Register networking
        registerNetworking();

        // Server lifecycle events
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Config is loaded before the pool and history are built, and from a different value:
            // ModConfig takes server.method_3831(), while both data stores load from the same
            // method_27050 result.
            ModConfig.load(server.method_3831());

            // A new pool and history are made on every server start and replace whatever
            // CobblemonWonderTrade held before, so only what load reads back carries over.
            WonderTradePool pool = new WonderTradePool();
            pool.load(server.method_27050(class_5218.field_24188));
            CobblemonWonderTrade.setTradePool(pool);

            TradeHistory history = new TradeHistory();
            history.load(server.method_27050(class_5218.field_24188));
            CobblemonWonderTrade.setTradeHistory(history);
        });

        // Only the pool and history are saved here, and ModConfig is not touched on stop; both
        // getters rely on SERVER_STARTED having set them.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            CobblemonWonderTrade.getTradePool().save();
            CobblemonWonderTrade.getTradeHistory().save();
        });

        // Each joining player gets the server's settings, with leave to edit them only where the
        // update receiver below would apply their changes.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ModNetworking.HANDLER.sendToPlayer(
                handler.field_14140, new SyncConfigPacket(ModConfig.getTradeCooldownMinutes(), ModConfig.isLevelMatching(),
                        ModConfig.getLevelMatchRange(), ModConfig.isBlockLegendaries(), ModConfig.isBlockShinies(),
                        ModConfig.getMinimumLevel(), canEditConfig(handler.field_14140))));
    }

    /**
     * One test serves both the canEdit flag sent on join and the update receiver, so the edit
     * rights the client is told about and the ones the server accepts come from the same
     * method_5687 call with 2.
     */
    private static boolean canEditConfig(class_3222 player) {
        return player.method_5687(2);
    }

    /**
     * Each object is created, registered, and then its supplier is pointed at it, and the block
     * comes first because the block entity type, the item and the tab are all built from it.
     */
    private void registerContent() {
        // Register block
        class_2248 block = ModBlocks.createWonderTradeStationBlock();
        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_station"), block);
        // Other code reads the block through this supplier's get(), including the client
        // initializer, so those reads only see the registered instance after this line.
        ModBlocks.WONDER_TRADE_STATION = () -> block;

        // Register block entity
        class_2591<WonderTradeTerminalBlockEntity> beType =
                class_2591.class_2592.method_20528(WonderTradeTerminalBlockEntity::new, block).method_11034(null);
        // The block entity type gets its own id, wonder_trade_terminal, while the block and its
        // item share wonder_trade_station in their separate registries.
        class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_terminal"), beType);
        ModBlockEntities.WONDER_TRADE_TERMINAL = () -> beType;

        // Register block item
        class_1792 blockItem = new class_1747(block, new class_1792.class_1793());
        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_station"), blockItem);
        ModItems.WONDER_TRADE_STATION = () -> blockItem;

        // Register creative tab
        class_1761 tab = FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup.cobblemon_wonder_trade"))
                .method_47320(() -> new class_1799(blockItem))
                .method_47317((displayContext, entries) -> {
                    entries.method_45421(blockItem);
                })
                .method_47324();
        class_2378.method_10230(class_7923.field_44687,
                class_2960.method_60655("cobblemon_wonder_trade", "wonder_trade_tab"), tab);
    }

    /**
     * Payload types must be in PayloadTypeRegistry before a receiver or a send can use them, so
     * the four client-to-server and five server-to-client types come first; HANDLER is assigned
     * last, which is still before any player can join and trigger the JOIN send.
     */
    private void registerNetworking() {
        // Register payload types
        PayloadTypeRegistry.playC2S().register(TradeRequestPacket.TYPE, TradeRequestPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestPartySyncPacket.TYPE, RequestPartySyncPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestHistoryPacket.TYPE, RequestHistoryPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateConfigPacket.TYPE, UpdateConfigPacket.CODEC);

        PayloadTypeRegistry.playS2C().register(OpenWonderTradeScreenPacket.TYPE, OpenWonderTradeScreenPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(TradeResultPacket.TYPE, TradeResultPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncPartyDataPacket.TYPE, SyncPartyDataPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncHistoryPacket.TYPE, SyncHistoryPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncConfigPacket.TYPE, SyncConfigPacket.CODEC);

        // Server-side packet handlers
        ServerPlayNetworking.registerGlobalReceiver(TradeRequestPacket.TYPE, (payload, context) -> {
            // The receiver does not run on the server thread, so the player is captured here and
            // the work is handed over with execute before ModNetworking reads or changes game
            // state.
            class_3222 player = context.player();
            context.server().execute(() -> ModNetworking.handleTradeRequest(player, payload.partySlot()));
        });

        ServerPlayNetworking.registerGlobalReceiver(RequestPartySyncPacket.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> ModNetworking.sendPartySync(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(RequestHistoryPacket.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> ModNetworking.handleHistoryRequest(player));
        });

        ServerPlayNetworking.registerGlobalReceiver(UpdateConfigPacket.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                // The permission is checked again on the server thread, so an edit only takes
                // effect if this passes, whatever the client was shown; a refused update is
                // dropped with no reply and no log.
                if (canEditConfig(player)) {
                    // The six setters run one after another, and this receiver sends no
                    // SyncConfigPacket back to anyone.
                    ModConfig.setTradeCooldownMinutes(payload.cooldownMinutes());
                    ModConfig.setLevelMatching(payload.levelMatching());
                    ModConfig.setLevelMatchRange(payload.levelMatchRange());
                    ModConfig.setBlockLegendaries(payload.blockLegendaries());
                    ModConfig.setBlockShinies(payload.blockShinies());
                    ModConfig.setMinimumLevel(payload.minimumLevel());
                    CobblemonWonderTrade.LOGGER.info("Config updated by {} ", player.method_5477().getString());
                }
            });
        });

        // Set up common networking wrapper
        ModNetworking.HANDLER = new FabricNetworkHandler();
    }

    /**
     * Adapts the shared send call to Fabric. It matches the packet against the five
     * server-to-client types and sends it only when that player's connection can receive that
     * type, so an unknown object, or a client without the channel, gets nothing and raises no
     * error.
     */
    public static class FabricNetworkHandler implements ModNetworking.NetworkHandler {
        @Override
        public void sendToPlayer(class_3222 player, Object packet) {
            // Each type needs its own branch because send takes the typed payload p, and canSend
            // is checked against that payload's own TYPE.
            if (packet instanceof OpenWonderTradeScreenPacket p) {
                if (ServerPlayNetworking.canSend(player, OpenWonderTradeScreenPacket.TYPE)) {
                    ServerPlayNetworking.send(player, p);
                }
            } else if (packet instanceof TradeResultPacket p) {
                if (ServerPlayNetworking.canSend(player, TradeResultPacket.TYPE)) {
                    ServerPlayNetworking.send(player, p);
                }
            } else if (packet instanceof SyncPartyDataPacket p) {
                if (ServerPlayNetworking.canSend(player, SyncPartyDataPacket.TYPE)) {
                    ServerPlayNetworking.send(player, p);
                }
            } else if (packet instanceof SyncHistoryPacket p) {
                if (ServerPlayNetworking.canSend(player, SyncHistoryPacket.TYPE)) {
                    ServerPlayNetworking.send(player, p);
                }
            } else if (packet instanceof SyncConfigPacket p) {
                if (ServerPlayNetworking.canSend(player, SyncConfigPacket.TYPE)) {
                    ServerPlayNetworking.send(player, p);
                }
            }
        }

        @Override
        public void sendToServer(Object packet) {
            // Handled on client side by CobblemonWonderTradeClientFabric
        }
    }
}
