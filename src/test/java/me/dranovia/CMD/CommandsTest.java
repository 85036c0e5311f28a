/*
 * Runs command executors directly with test players whose messages go into one list, checked by
 * position; operators count as holding every permission node. Covers repair, game-mode toggling,
 * kit restore, the order of the /addpoints checks and console senders.
 */
package me.dranovia.CMD;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list
     * shared by its players and console.
     */
    private final List<String> messages = new ArrayList<>();

    /**
     * Records messages instead of printing them; the op flag decides whether permission checks
     * pass.
     */
    private Player player(String name, boolean op) {
        Player player = new Player(name, new Location(new World("world"), 0, 64, 0, 0, 0)) {
            @Override
            public void sendMessage(String message) {
                messages.add(message);
            }
        };
        player.setOp(op);
        return player;
    }

    /**
     * Each call gets a new PluginCommand named after the label; the result is onCommand's own.
     */
    private static boolean run(CommandExecutor executor, CommandSender sender, String label, String... args) {
        return executor.onCommand(sender, new PluginCommand(label), label, args);
    }

    /**
     * Durability is a short, so a value above 32767 wraps, e.g. 40000 becomes -25536.
     */
    private static ItemStack damaged(int durability) {
        ItemStack item = new ItemStack();
        item.setDurability((short) durability);
        return item;
    }

    @Test
    void fixRepairsInventoryAndArmourAndLeavesEmptySlots() {
        Player player = player("alice", false);
        player.getInventory().setContents(new ItemStack[] {damaged(40), null, damaged(3)});
        player.getInventory().setArmorContents(new ItemStack[] {null, null, null, damaged(77)});

        run(new FixCommand(), player, "fix");

        // The getters copy the arrays but keep the same ItemStack objects, so repairs made through
        // FixCommand's copies show here.
        ItemStack[] contents = player.getInventory().getContents();
        ItemStack[] armor = player.getInventory().getArmorContents();
        assertEquals(0, contents[0].getDurability());
        assertNull(contents[1]);
        assertEquals(0, contents[2].getDurability());
        assertNull(armor[0]);
        assertEquals(0, armor[3].getDurability());
        assertTrue(messages.get(0).contains("repaired"));
    }

    @Test
    void buildSwitchesGameModeOnlyWithThePermission() {
        // Players start in SURVIVAL, so the first /build gives CREATIVE and the second returns to
        // SURVIVAL.
        Player builder = player("alice", true);
        run(new BuildCommand(), builder, "build");
        assertEquals(GameMode.CREATIVE, builder.getGameMode());
        run(new BuildCommand(), builder, "build");
        assertEquals(GameMode.SURVIVAL, builder.getGameMode());

        messages.clear();
        Player guest = player("bob", false);
        run(new BuildCommand(), guest, "build");
        assertEquals(GameMode.SURVIVAL, guest.getGameMode());
        assertTrue(messages.get(0).contains("permission"));
    }

    @Test
    void changeKitGivesBackTheSavedKitOrSaysThereIsNone() {
        Player player = player("alice", false);
        ItemStack[] kit = {damaged(0), null, damaged(5)};
        ItemStack[] armor = {damaged(1), null, null, null};
        // Filled directly in SaveCommand's static maps, which stay filled for later tests in the
        // same run.
        SaveCommand.inventories.put(player.getUniqueId(), kit);
        SaveCommand.armor.put(player.getUniqueId(), armor);

        run(new ChangeKitCommand(), player, "changekit");
        // ItemStack has no equals of its own, so these pass only if the very same objects come
        // back.
        assertArrayEquals(kit, player.getInventory().getContents());
        assertArrayEquals(armor, player.getInventory().getArmorContents());

        messages.clear();
        Player newcomer = player("carol", false);
        ItemStack[] own = {damaged(9)};
        newcomer.getInventory().setContents(own);
        run(new ChangeKitCommand(), newcomer, "changekit");
        // carol has no entry, so her own inventory must stay as it was.
        assertArrayEquals(own, newcomer.getInventory().getContents());
        assertTrue(messages.get(0).contains("no saved kit"));
    }

    @Test
    void addPointsChecksPermissionAndArgumentsBeforeRecording() {
        Player admin = player("alice", true);
        // RecordsAPI is not reached by these: it would throw, its file name being a hidden string
        run(new AddPointsCommand(), admin, "addpoints", "bob");
        run(new AddPointsCommand(), admin, "addpoints", "bob", "many");
        assertTrue(messages.get(0).contains("Usage: /addpoints"));
        assertTrue(messages.get(1).contains("Usage: /addpoints"));

        // bob is no operator, so the permission check refuses him before his valid arguments
        // count; its reply is message 2.
        run(new AddPointsCommand(), player("bob", false), "addpoints", "bob", "5");
        assertTrue(messages.get(2).contains("permission"));

        // a valid call goes on to RecordsAPI.addPoints, which stops where its hidden file name comes out null
        assertThrows(NullPointerException.class, () -> run(new AddPointsCommand(), admin, "addpoints", "bob", "5"));
    }

    @Test
    void commandsFromTheConsoleAnswerInsteadOfCrashing() {
        // CommandSender has only sendMessage, so a lambda serves as a console that is no Player.
        CommandSender console = messages::add;
        CommandExecutor[] executors = {new ListCommand(), new RecordsCommand(), new ScrambleCommand(), new SetwarpCommand(),
                new ToggleRankCommand(), new FixCommand(), new BuildCommand(), new ChangeKitCommand(), new AddPointsCommand()};
        for (CommandExecutor executor : executors) {
            // The label is always "list"; each executor must return true and not throw.
            assertTrue(run(executor, console, "list"));
        }
        // One reply per executor: nine executors, nine messages.
        assertEquals(executors.length, messages.size());
    }
}
