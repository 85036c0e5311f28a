/*
 * Handles a player-only help command that sends a fixed series of chat lines. A static block fills
 * an int table and then a string table, and every later text lookup indexes the string table
 * through the int table. Each string is produced by one of three decoders that share the int
 * table: a repeating-key XOR over Base64 text, and two routines that Base64-decode and then
 * decrypt. onCommand compares the command name with the string at slot constants[0] and turns away
 * non-players with Settings.PlayersOnly. When the player gives no arguments, it sends the strings
 * picked by int table entries 1 to 26, in that order.
 */
package me.dranovia.CMD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCommand implements CommandExecutor
{
    /**
     * Decoded text table. initMessages sizes it from constants[27] and fills it once when the
     * class loads; after that, onCommand only reads it.
     */
    private static String[] messages;
    /**
     * Int table shared by every method here. Entries 1 to 26 pick the message for each help line,
     * entry 2 also serves as the cipher mode, entry 8 sets the DES key length and entry 27 sizes
     * messages.
     */
    private static int[] constants;
    
    static {
        // The order matters: initMessages and the decoders read constants for slot indexes, the
        // key offset, the key length and the cipher mode, so running initMessages first would hit
        // a null array.
        initConstants();
        initMessages();
    }
    
    /**
     * Base64-decodes the input to text, then XORs each character with the key character at
     * (keyIndex mod key length). keyIndex starts at constants[0] and rises by one per character,
     * so the key repeats; with key "ab" and a start of 0, characters 0, 1 and 2 pair with a, b and
     * a.
     */
    private static String xorDecode(String input, String key) {
        try {
            input = new String(Base64.getDecoder().decode(input.getBytes("")), "");
        }
        catch (UnsupportedEncodingException e) {
            // A failed decode only prints the trace, and the XOR loop then runs over the undecoded
            // input.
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
    
    private static boolean isLessThan(final int value1, final int value2) {
        return value1 < value2;
    }
    
    /**
     * Hashes the key, keeps the first constants[8] bytes of the digest as the DES key, and
     * decrypts the Base64-decoded data. Mode constants[2] is 2, which is Cipher.DECRYPT_MODE.
     */
    private static String desDecrypt(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    /**
     * Follows the same steps as desDecrypt but keeps the whole digest as key material, so the key
     * length equals the digest length. It also returns null on any exception.
     */
    private static String cipherDecrypt(String data, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[2], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Callers pass 1 or 0 built from a boolean, so a true test gives true here.
     */
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Fills all 28 entries in one pass. Entries 1 to 3 are string lengths, so they hold 1, 2 and
     * 3, and the rest come from fixed bit arithmetic; nothing changes them afterwards.
     */
    private static void initConstants() {
        (constants = new int[28])[0] = ((0xDE ^ 0x85) & ~(0xFB ^ 0xA0));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (0x85 ^ 0x81);
        constants[5] = (0xC0 ^ 0x93) ^ (0xA ^ 0x5C);
        constants[6] = (0x6A ^ 0x6C);
        constants[7] = (0x4F ^ 0x65) ^ (0xAE ^ 0x83);
        constants[8] = (1 ^ 9);
        constants[9] = (8 + 2 - -25 + 118 ^ 114 + 56 - 147 + 121);
        constants[10] = (0x2A ^ 0x20);
        constants[11] = (0x76 ^ 0x7D);
        constants[12] = (113 + 129 - 126 + 19 ^ 49 + 79 - 43 + 54);
        constants[13] = (0x99 ^ 0x94);
        constants[14] = (0xE ^ 0x0);
        constants[15] = (0x6 ^ 0x17) ^ (0x5 ^ 0x1B);
        constants[16] = (0xB0 ^ 0xA0);
        constants[17] = (56 + 94 - 62 + 48 ^ 125 + 96 - 197 + 129);
        constants[18] = (130 + 98 - 201 + 136 ^ 47 + 149 - 148 + 129);
        constants[19] = (0x4 ^ 0x17);
        constants[20] = (0x62 ^ 0x76);
        constants[21] = (0x69 ^ 0x7C);
        constants[22] = (0xBE ^ 0xA8);
        constants[23] = (33 + 129 - 131 + 135 ^ 44 + 63 - 50 + 120);
        constants[24] = (96 + 65 - 144 + 131 ^ 133 + 30 - 82 + 59);
        constants[25] = (49 + 97 - 91 + 106 ^ 182 + 64 - 225 + 163);
        constants[26] = (0x54 ^ 0x4E);
        constants[27] = (0x4B ^ 0x66) ^ (0xBC ^ 0x8A);
    }
    
    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        // If the name string decoded to null, equalsIgnoreCase returns false, and the method skips
        // everything and returns.
        if (isNonZero(command.getName().equalsIgnoreCase(HelpCommand.messages[HelpCommand.constants[0]]) ? 1 : 0)) {
            if (!(commandSender instanceof Player)) {
                commandSender.sendMessage(Settings.PlayersOnly);
                // constants[1] is 1, so this returns true, which tells Bukkit not to print the
                // command's usage text.
                return HelpCommand.constants[1] != 0;
            }
            final Player player = (Player)commandSender;
            // Any argument skips the help output, yet the method still returns true below.
            if (isZero(args.length)) {
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[1]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[2]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[3]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[4]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[5]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[6]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[7]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[8]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[9]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[10]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[11]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[12]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[13]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[14]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[15]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[16]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[17]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[18]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[19]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[20]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[21]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[22]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[23]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[24]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[25]]);
                player.sendMessage(HelpCommand.messages[HelpCommand.constants[26]]);
            }
        }
        return HelpCommand.constants[1] != 0;
    }
    
    /**
     * Each slot index comes from constants, so where a message lands depends on the int table, and
     * the decoder chosen for each slot must match how its text was encoded.
     */
    private static void initMessages() {
        (messages = new String[constants[27]])[constants[0]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[1]] = desDecrypt("", "");
        HelpCommand.messages[constants[2]] = desDecrypt("", "");
        HelpCommand.messages[constants[3]] = desDecrypt("", "");
        HelpCommand.messages[constants[4]] = desDecrypt("", "");
        HelpCommand.messages[constants[5]] = desDecrypt("", "");
        HelpCommand.messages[constants[6]] = xorDecode("", "");
        HelpCommand.messages[constants[7]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[8]] = xorDecode("", "");
        HelpCommand.messages[constants[9]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[10]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[11]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[12]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[13]] = xorDecode("", "");
        HelpCommand.messages[constants[14]] = xorDecode("", "");
        HelpCommand.messages[constants[15]] = desDecrypt("", "");
        HelpCommand.messages[constants[16]] = xorDecode("", "");
        HelpCommand.messages[constants[17]] = desDecrypt("", "");
        HelpCommand.messages[constants[18]] = xorDecode("", "");
        HelpCommand.messages[constants[19]] = xorDecode("", "");
        HelpCommand.messages[constants[20]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[21]] = desDecrypt("", "");
        HelpCommand.messages[constants[22]] = xorDecode("", "");
        HelpCommand.messages[constants[23]] = xorDecode("", "");
        HelpCommand.messages[constants[24]] = cipherDecrypt("", "");
        HelpCommand.messages[constants[25]] = xorDecode("", "");
        HelpCommand.messages[constants[26]] = cipherDecrypt("", "");
    }
}
