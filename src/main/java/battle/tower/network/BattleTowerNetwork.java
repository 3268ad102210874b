/*
 * Declares eight payload types: five sent by the client screen and three sent back by the server.
 * Each is a record tied to an id in the mod's namespace and to a codec that writes and reads its
 * fields in one fixed order. The static send methods at the end wrap each client request in its
 * payload and hand it to NetworkHelper. The two payloads that carry party lists share writeEntries
 * and readEntries, which write a count followed by the entries.
 */
package battle.tower.network;

import battle.tower.BattleTower;
import battle.tower.platform.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The tower's payloads, their codecs, and the requests the screen sends to the server.
 */
public class BattleTowerNetwork {

    /**
     * One Pokemon as shown on the screen: party slot, display name, species id, level and shiny
     * flag.
     */
    public record PartyEntry(int slot, String speciesName, String speciesId, int level, boolean shiny) {}

    // Client to server
    public static final class_8710.class_9154<StartBattlePayload> START_BATTLE_TYPE = id("start_battle");
    public static final class_8710.class_9154<RequestSyncPayload> REQUEST_SYNC_TYPE = id("request_sync");
    public static final class_8710.class_9154<PurchasePayload> PURCHASE_TYPE = id("purchase");
    public static final class_8710.class_9154<LockInTeamPayload> LOCK_IN_TEAM_TYPE = id("lock_in_team");
    public static final class_8710.class_9154<ForfeitRunPayload> FORFEIT_RUN_TYPE = id("forfeit_run");
    // Server to client
    public static final class_8710.class_9154<SyncDataPayload> SYNC_DATA_TYPE = id("sync_data");
    public static final class_8710.class_9154<SyncPartyPayload> SYNC_PARTY_TYPE = id("sync_party");
    public static final class_8710.class_9154<SyncSnapshotPayload> SYNC_SNAPSHOT_TYPE = id("sync_snapshot");

    /**
     * floor is the floor the client asks to fight; blockPos names the tower block the request is
     * tied to.
     */
    public record StartBattlePayload(int floor, class_2338 blockPos) implements class_8710 {
        @Override
        public class_8710.class_9154<StartBattlePayload> method_56479() {
            return START_BATTLE_TYPE;
        }
    }

    public record RequestSyncPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<RequestSyncPayload> method_56479() {
            return REQUEST_SYNC_TYPE;
        }
    }

    public record PurchasePayload(String itemId) implements class_8710 {
        @Override
        public class_8710.class_9154<PurchasePayload> method_56479() {
            return PURCHASE_TYPE;
        }
    }

    /**
     * Both modes travel as plain strings rather than as BattleSettings enum values.
     */
    public record LockInTeamPayload(String levelMode, boolean allowLegendaries, String battleMode) implements class_8710 {
        @Override
        public class_8710.class_9154<LockInTeamPayload> method_56479() {
            return LOCK_IN_TEAM_TYPE;
        }
    }

    public record ForfeitRunPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<ForfeitRunPayload> method_56479() {
            return FORFEIT_RUN_TYPE;
        }
    }

    /**
     * The progress numbers and BP balance the screen shows for the player.
     */
    public record SyncDataPayload(int currentFloor, int highestFloor, int currentStreak, int bpBalance) implements class_8710 {
        @Override
        public class_8710.class_9154<SyncDataPayload> method_56479() {
            return SYNC_DATA_TYPE;
        }
    }

    public record SyncPartyPayload(List<PartyEntry> entries) implements class_8710 {
        @Override
        public class_8710.class_9154<SyncPartyPayload> method_56479() {
            return SYNC_PARTY_TYPE;
        }
    }

    /**
     * Mirrors the lock-in state: the snapshot team, the two flags of PlayerTowerData, and the
     * three locked settings.
     */
    public record SyncSnapshotPayload(List<PartyEntry> snapshotTeam, boolean partyLockedIn, boolean runActive,
                                      String levelMode, boolean allowLegendaries, String battleMode) implements class_8710 {
        @Override
        public class_8710.class_9154<SyncSnapshotPayload> method_56479() {
            return SYNC_SNAPSHOT_TYPE;
        }
    }

    /**
     * Each codec's writer and reader must handle the same fields in the same order; here that is
     * the floor as a four-byte int, then the block position.
     */
    public static final class_9139<class_9129, StartBattlePayload> START_BATTLE_CODEC = class_9139.method_56438(
        (payload, buf) -> {
            buf.writeInt(payload.floor());
            class_2338.field_48404.encode(buf, payload.blockPos());
        },
        buf -> new StartBattlePayload(buf.readInt(), class_2338.field_48404.decode(buf)));

    /**
     * RequestSyncPayload has no fields, so its codec is built around the one instance created
     * here.
     */
    public static final class_9139<class_9129, RequestSyncPayload> REQUEST_SYNC_CODEC = class_9139.method_56431(new RequestSyncPayload());

    public static final class_9139<class_9129, PurchasePayload> PURCHASE_CODEC = class_9139.method_56438(
        (payload, buf) -> class_9135.field_48554.encode(buf, payload.itemId()),
        buf -> new PurchasePayload(class_9135.field_48554.decode(buf)));

    public static final class_9139<class_9129, LockInTeamPayload> LOCK_IN_TEAM_CODEC = class_9139.method_56438(
        (payload, buf) -> {
            class_9135.field_48554.encode(buf, payload.levelMode());
            buf.writeBoolean(payload.allowLegendaries());
            class_9135.field_48554.encode(buf, payload.battleMode());
        },
        buf -> new LockInTeamPayload(class_9135.field_48554.decode(buf), buf.readBoolean(), class_9135.field_48554.decode(buf)));

    public static final class_9139<class_9129, ForfeitRunPayload> FORFEIT_RUN_CODEC = class_9139.method_56431(new ForfeitRunPayload());

    /**
     * Four ints in record order: floor, highest floor, streak, BP.
     */
    public static final class_9139<class_9129, SyncDataPayload> SYNC_DATA_CODEC = class_9139.method_56438(
        (payload, buf) -> {
            buf.writeInt(payload.currentFloor());
            buf.writeInt(payload.highestFloor());
            buf.writeInt(payload.currentStreak());
            buf.writeInt(payload.bpBalance());
        },
        buf -> new SyncDataPayload(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()));

    public static final class_9139<class_9129, SyncPartyPayload> SYNC_PARTY_CODEC = class_9139.method_56438(
        (payload, buf) -> writeEntries(buf, payload.entries()),
        buf -> new SyncPartyPayload(readEntries(buf)));

    /**
     * The entry list is written first, so its count prefix is read before the flags and strings
     * that follow.
     */
    public static final class_9139<class_9129, SyncSnapshotPayload> SYNC_SNAPSHOT_CODEC = class_9139.method_56438(
        (payload, buf) -> {
            writeEntries(buf, payload.snapshotTeam());
            buf.writeBoolean(payload.partyLockedIn());
            buf.writeBoolean(payload.runActive());
            class_9135.field_48554.encode(buf, payload.levelMode());
            buf.writeBoolean(payload.allowLegendaries());
            class_9135.field_48554.encode(buf, payload.battleMode());
        },
        buf -> new SyncSnapshotPayload(readEntries(buf), buf.readBoolean(), buf.readBoolean(),
            class_9135.field_48554.decode(buf), buf.readBoolean(), class_9135.field_48554.decode(buf)));

    private static void writeEntries(class_9129 buf, List<PartyEntry> entries) {
        // The count prefix tells the reader how many entries follow; an empty list writes only a
        // zero.
        buf.writeInt(entries.size());
        for (PartyEntry entry : entries) {
            buf.writeInt(entry.slot());
            class_9135.field_48554.encode(buf, entry.speciesName());
            class_9135.field_48554.encode(buf, entry.speciesId());
            buf.writeInt(entry.level());
            buf.writeBoolean(entry.shiny());
        }
    }

    private static List<PartyEntry> readEntries(class_9129 buf) {
        int size = buf.readInt();
        // The list is sized from the count read from the buffer; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        List<PartyEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Arguments are evaluated left to right, matching the order in writeEntries: slot,
            // name, species id, level, shiny.
            entries.add(new PartyEntry(buf.readInt(), class_9135.field_48554.decode(buf), class_9135.field_48554.decode(buf),
                buf.readInt(), buf.readBoolean()));
        }
        return entries;
    }

    private static <T extends class_8710> class_8710.class_9154<T> id(String path) {
        // Every id is placed in MOD_ID's namespace; for example, "request_sync" becomes
        // cobblemon_battle_tower:request_sync.
        return new class_8710.class_9154<>(class_2960.method_60655(BattleTower.MOD_ID, path));
    }

    // ========== Client requests ==========

    public static void requestDataSync() {
        // Each request builds its payload and sends it through NetworkHelper; none of these
        // methods waits for a reply.
        NetworkHelper.sendToServer(new RequestSyncPayload());
    }

    public static void sendLockInTeam(String levelMode, boolean allowLegendaries, String battleMode) {
        NetworkHelper.sendToServer(new LockInTeamPayload(levelMode, allowLegendaries, battleMode));
    }

    public static void sendStartBattleRequest(int floor, class_2338 blockPos) {
        NetworkHelper.sendToServer(new StartBattlePayload(floor, blockPos));
    }

    public static void sendForfeitRun() {
        NetworkHelper.sendToServer(new ForfeitRunPayload());
    }

    public static void sendPurchaseRequest(String itemId) {
        NetworkHelper.sendToServer(new PurchasePayload(itemId));
    }
}
