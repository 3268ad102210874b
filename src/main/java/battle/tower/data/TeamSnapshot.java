/*
 * Keeps a deep copy of a locked-in team together with its owner's UUID. Each Pokemon is written to
 * JSON and loaded into a new instance through the server's registries, both when a team is
 * captured and when the saved form is read. toJson and fromJson share one layout, an owner string
 * and a team array, which TowerDataManager stores under its own key.
 */
package battle.tower.data;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_5455;

/**
 * Copies of the team a player locked in. They are copies, so later changes to the party show up
 * as differences.
 */
public class TeamSnapshot {
    private final List<Pokemon> team = new ArrayList<>();
    private UUID owner;

    public void captureTeam(List<Pokemon> pokemon, UUID playerId) {
        class_5455 registries = TowerDataManager.getRegistries();
        // Clearing first lets a snapshot be captured again without keeping members of the previous
        // team.
        team.clear();
        owner = playerId;
        for (Pokemon member : pokemon) {
            team.add(new Pokemon().loadFromJSON(registries, member.saveToJSON(registries, new JsonObject())));
        }
    }

    /**
     * The team locked in by that player, or an empty list for anyone else.
     */
    public List<Pokemon> getTeam(UUID playerId) {
        // Returns the same read-only view as getOriginalTeam for the owner; any other UUID,
        // including when no owner has been set, gets an empty immutable list.
        return playerId.equals(owner) ? getOriginalTeam() : List.of();
    }

    /**
     * A read-only view, so callers can change the team only through captureTeam.
     */
    public List<Pokemon> getOriginalTeam() {
        return Collections.unmodifiableList(team);
    }

    JsonObject toJson(class_5455 registries) {
        JsonObject json = new JsonObject();
        // owner must already be set, by captureTeam or fromJson, or toString fails here.
        json.addProperty("owner", owner.toString());
        JsonArray members = new JsonArray();
        for (Pokemon member : team) {
            members.add(member.saveToJSON(registries, new JsonObject()));
        }
        json.add("team", members);
        return json;
    }

    static TeamSnapshot fromJson(class_5455 registries, JsonObject json) {
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.owner = UUID.fromString(json.get("owner").getAsString());
        for (JsonElement member : json.getAsJsonArray("team")) {
            snapshot.team.add(new Pokemon().loadFromJSON(registries, member.getAsJsonObject()));
        }
        return snapshot;
    }
}
