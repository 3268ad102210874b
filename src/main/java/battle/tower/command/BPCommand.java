/*
 * Registers a "bp" command that changes BP balances by an integer amount, either for the caller or
 * for each target resolved from a "player" argument. Both paths go through giveBP, which loads the
 * player's PlayerTowerData from TowerDataManager, applies the change, saves it, pushes the data to
 * the client through NetworkHelper and then sends feedback. An amount of zero is still saved and
 * synced, but it produces no message.
 */
package battle.tower.command;

import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.platform.NetworkHelper;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BPCommand {
    
    /**
     * The amount argument accepts any int, so a negative value removes BP. The player argument is
     * nested under amount, so the amount always comes first.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("bp")
                .requires(source -> source.method_9259(2)) // Require op level 2
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                    .executes(context -> giveBPToSelf(context, IntegerArgumentType.getInteger(context, "amount")))
                    .then(class_2170.method_9244("player", class_2186.method_9308())
                        .executes(context -> giveBPToPlayers(context, IntegerArgumentType.getInteger(context, "amount")))))
        );
    }
    
    private static int giveBPToSelf(CommandContext<class_2168> context, int amount) {
        if (!(context.getSource().method_9228() instanceof class_3222)) {
            context.getSource().method_9213(class_2561.method_43470("This command can only be used by players!"));
            // Returning 0 makes the command count as unsuccessful, with no balance touched.
            return 0;
        }
        
        class_3222 player = (class_3222) context.getSource().method_9228();
        giveBP(player, amount, context.getSource());
        return 1;
    }
    
    private static int giveBPToPlayers(CommandContext<class_2168> context, int amount) {
        try {
            Collection<class_3222> players = class_2186.method_9312(context, "player");
            
            for (class_3222 player : players) {
                giveBP(player, amount, context.getSource());
            }
            
            // The result is the number of targets handled, e.g. three matched players give 3.
            return players.size();
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Failed to give BP: " + e.getMessage()));
            return 0;
        }
    }
    
    private static void giveBP(class_3222 player, int amount, class_2168 source) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        
        data.addBP(amount);
        // The balance is read after addBP, so the messages show the total that addBP left.
        int newBalance = data.getBpBalance();
        
        // Save data
        TowerDataManager.savePlayerData(player.method_5667());
        
        // Update client
        NetworkHelper.sendDataToClient(player);
        
        // Notify player (if amount is positive or negative)
        if (amount > 0) {
            player.method_43496(class_2561.method_43470("§6+§e" + amount + " BP §7(Total: §e" + newBalance + " BP§7)"));
            
            // Notify command source if different player
            if (!player.equals(source.method_9228())) {
                source.method_9226(() -> 
                    class_2561.method_43470("Gave " + amount + " BP to " + player.method_5477().getString()), 
                    true);
            }
        } else if (amount < 0) {
            // A negative amount already carries its minus sign, so no prefix is added.
            player.method_43496(class_2561.method_43470("§c" + amount + " BP §7(Total: §e" + newBalance + " BP§7)"));
            
            if (!player.equals(source.method_9228())) {
                // Negating turns the change into a positive count for the message, e.g. -4 is
                // reported as "Removed 4 BP".
                source.method_9226(() -> 
                    class_2561.method_43470("Removed " + (-amount) + " BP from " + player.method_5477().getString()), 
                    true);
            }
        }
    }
}
