/*
 * Handles a player-only list command. For each online player it builds a colored name, and when
 * the command name matches a decoded string it sends three lines: the online count, the joined
 * name list and FlixPlayerDataManager.getSpecPlayersSize(). A static block fills an int table and
 * then a string table, and all text lookups go through both. The strings come from a repeating-key
 * XOR decoder, a Blowfish decoder and a DES decoder over Base64 input. These decoders read
 * constants for the start offset, the DES key length and the cipher mode.
 */
package me.dranovia.CMD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.Settings;
import me.dranovia.Utils.FlixPlayerDataManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand implements CommandExecutor
{
    /**
     * Decoded text, sized by constants[11] and filled once at class load.
     */
    private static String[] messages;
    /**
     * constants[1] and constants[2] hold 1 and 2, and constants[2] also serves as
     * Cipher.DECRYPT_MODE in both cipher decoders.
     */
    private static int[] constants;
    
    static {
        // initMessages reads constants, so this order must hold.
        initConstants();
        initMessages();
    }
    
    private static void initConstants() {
        (constants = new int[12])[0] = ((0x89 ^ 0x99) & ~(0x6D ^ 0x7D));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (42 + 127 - 40 + 52 ^ 150 + 20 - 40 + 47);
        constants[5] = (96 + 15 - 12 + 75 ^ 140 + 70 - 147 + 108);
        constants[6] = (131 + 150 - 149 + 51 ^ 62 + 40 - -25 + 50);
        constants[7] = (0x8A ^ 0x8D);
        constants[8] = (0xA ^ 0x2);
        constants[9] = (0x7 ^ 0xE);
        constants[10] = (0x39 ^ 0x4) ^ (0x5E ^ 0x69);
        constants[11] = (105 + 72 - 118 + 85 ^ 53 + 138 - 172 + 136);
    }
    
    private static boolean isLessThan(final int value1, final int value2) {
        return value1 < value2;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    /**
     * Uses UTF-8 for both Base64 steps. Each character is XORed with the key character at (offset
     * mod key length), and the offset starts at constants[0] and grows by one per character.
     */
    private static String xorDecode(String input, final String key) {
        try {
            input = new String(Base64.getDecoder().decode(input.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : input.toCharArray()) {
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Uses the full key digest as the Blowfish key and decrypts the Base64-decoded data. Any
     * exception is printed and gives null.
     */
    private static String blowfishDecrypt(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Cuts the digest down to constants[8] bytes before using it as the DES key.
     */
    private static String desDecrypt(final String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        // Non-players get Settings.PlayersOnly and a true return, so no usage text appears.
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(Settings.PlayersOnly);
            return ListCommand.constants[1] != 0;
        }
        final Player player = (Player)commandSender;
        final ArrayList<String> names = new ArrayList<>();
        final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
        "".length();
        // always false
        if ("   ".length() <= -" ".length()) {
            throw null;
        }
        // Each entry is the color from Settings.getColor, then the name, then the suffix at
        // messages[constants[0]].
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            final Player online = iterator.next();
            names.add(String.valueOf(new StringBuilder(String.valueOf(Settings.getColor(online))).append(online.getName()).append(ListCommand.messages[ListCommand.constants[0]])));
        }
        // The name list has already been built, so that work runs for every player sender even
        // when the name does not match.
        if (isNonZero(command.getName().equalsIgnoreCase(ListCommand.messages[ListCommand.constants[1]]) ? 1 : 0)) {
            player.sendMessage(String.valueOf(new StringBuilder(ListCommand.messages[ListCommand.constants[2]]).append(Bukkit.getOnlinePlayers().size()).append(ListCommand.messages[ListCommand.constants[3]])));
            // names.toString() gives the ArrayList form "[x, y]". The two replace calls then run
            // in order, so the second one also sees any text the first one inserted.
            player.sendMessage(String.valueOf(new StringBuilder(ListCommand.messages[ListCommand.constants[4]]).append(names.toString().replace(ListCommand.messages[ListCommand.constants[5]], ListCommand.messages[ListCommand.constants[6]]).replace(ListCommand.messages[ListCommand.constants[7]], ListCommand.messages[ListCommand.constants[8]]))));
            player.sendMessage(String.valueOf(new StringBuilder(ListCommand.messages[ListCommand.constants[9]]).append(FlixPlayerDataManager.getSpecPlayersSize()).append(ListCommand.messages[ListCommand.constants[10]])));
            return ListCommand.constants[1] != 0;
        }
        // A non-matching name returns constants[0] != 0, not the constants[1] value used on the
        // other paths.
        return ListCommand.constants[0] != 0;
    }
    
    private static void initMessages() {
        (messages = new String[constants[11]])[constants[0]] = desDecrypt("", "");
        ListCommand.messages[constants[1]] = desDecrypt("", "");
        ListCommand.messages[constants[2]] = desDecrypt("", "");
        ListCommand.messages[constants[3]] = blowfishDecrypt("", "");
        ListCommand.messages[constants[4]] = blowfishDecrypt("", "");
        ListCommand.messages[constants[5]] = blowfishDecrypt("", "");
        ListCommand.messages[constants[6]] = blowfishDecrypt("", "");
        ListCommand.messages[constants[7]] = desDecrypt("", "");
        ListCommand.messages[constants[8]] = desDecrypt("", "");
        ListCommand.messages[constants[9]] = xorDecode("", "");
        ListCommand.messages[constants[10]] = blowfishDecrypt("", "");
    }
}
