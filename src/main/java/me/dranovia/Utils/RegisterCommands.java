/*
 * Binds each command executor to a plugin command whose name is recovered when the class loads.
 * The static block fills indexes first, then uses them to fill commandNames by running Base64
 * strings through a repeating-key XOR, a Blowfish or a DES decryptor. registerCommands then looks
 * up each name through Bukkit and sets its executor.
 */
package me.dranovia.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.CMD.AddPointsCommand;
import me.dranovia.CMD.BuildCommand;
import me.dranovia.CMD.ChangeKitCommand;
import me.dranovia.CMD.FixCommand;
import me.dranovia.CMD.HelpCommand;
import me.dranovia.CMD.ListCommand;
import me.dranovia.CMD.RecordsCommand;
import me.dranovia.CMD.SaveCommand;
import me.dranovia.CMD.ScrambleCommand;
import me.dranovia.CMD.SetwarpCommand;
import me.dranovia.CMD.ToggleRankCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class RegisterCommands
{	
	/**
	 * Filled once by initCommandNames; a slot whose decryptor failed holds null.
	 */
	private static String[] commandNames;
	/**
	 * Small integer constants, used as array positions, as the cipher mode and as the DES key
	 * length.
	 */
	private static int[] indexes;
	
	static {
		// This order is required: initCommandNames and the decryptors read indexes, which would
		// still be null if this call ran second.
		RegisterCommands.initIndexes();
		RegisterCommands.initCommandNames();
	}
	
	/**
	 * Bukkit.getPluginCommand returns null for a name the plugin does not declare, so a null or
	 * unknown name here throws before the later executors are set.
	 */
	public static void registerCommands(Plugin plugin) {
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[0]]).setExecutor(new FixCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[1]]).setExecutor(new ListCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[2]]).setExecutor(new ScrambleCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[3]]).setExecutor(new SaveCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[4]]).setExecutor(new HelpCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[5]]).setExecutor(new BuildCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[6]]).setExecutor(new SetwarpCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[7]]).setExecutor(new ChangeKitCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[8]]).setExecutor(new RecordsCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[9]]).setExecutor(new ToggleRankCommand());
        Bukkit.getPluginCommand(RegisterCommands.commandNames[RegisterCommands.indexes[10]]).setExecutor(new AddPointsCommand());
    }
	
	/**
	 * Hashes the key with MessageDigest and uses the full digest as the Blowfish key, then
	 * decrypts the Base64 text and reads the result as UTF-8.
	 */
	private static String decryptBlowfish(String encrypted, String key) {
		try {
			final MessageDigest md = MessageDigest.getInstance("");
			final byte[] digest = md.digest(key.getBytes("UTF-8"));
			final SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(RegisterCommands.indexes[2], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8")));
			return new String(decrypted, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Undoes a repeating-key XOR: the Base64 text is decoded to a string, and each character is
	 * XORed with the key character at the running index modulo the key length.
	 */
	private static String xorDecrypt(String encrypted, String key) {
		try {
			encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        final StringBuilder decrypted = new StringBuilder();
        final char[] keys = key.toCharArray();
        int index = RegisterCommands.indexes[0];
        for (final char c : encrypted.toCharArray()) {
            // With key "ab" and a start index of 0, characters one to three use 'a', 'b', 'a',
            // since the index wraps by 2 % 2 = 0.
            decrypted.append((char)(c ^ keys[index % keys.length]));
            ++index;
        }
        return String.valueOf(decrypted);
	}
	
	private static void initCommandNames() {
		// Each slot below is filled at the position held in indexes, matching the lookups in
		// registerCommands.
		RegisterCommands.commandNames = new String[10 ^ 1];
		RegisterCommands.commandNames[RegisterCommands.indexes[0]] = RegisterCommands.xorDecrypt("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[1]] = RegisterCommands.decryptDes("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[2]] = RegisterCommands.xorDecrypt("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[3]] = RegisterCommands.decryptBlowfish("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[4]] = RegisterCommands.decryptBlowfish("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[5]] = RegisterCommands.xorDecrypt("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[6]] = RegisterCommands.decryptBlowfish("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[7]] = RegisterCommands.xorDecrypt("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[8]] = RegisterCommands.decryptBlowfish("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[9]] = RegisterCommands.decryptBlowfish("", "");
		RegisterCommands.commandNames[RegisterCommands.indexes[10]] = RegisterCommands.decryptDes("", "");
	}

	/**
	 * Works like decryptBlowfish, but cuts the digest to the length in indexes[8] because a DES
	 * key has a fixed size; Arrays.copyOf pads with zero bytes if the digest is shorter.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			final MessageDigest md = MessageDigest.getInstance("");
			final byte[] digest = md.digest(key.getBytes("UTF-8"));
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, RegisterCommands.indexes[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// indexes[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(RegisterCommands.indexes[2], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8")));
			return new String(decrypted, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static void initIndexes() {
		// Twelve slots, positions 0 to 11, each computed from string lengths or XORed constants.
		RegisterCommands.indexes = new int[12];
		RegisterCommands.indexes[0] = (0x33 ^ 0x21) & ~(0x24 ^ 0x36);
		RegisterCommands.indexes[1] = " ".length();
		RegisterCommands.indexes[2] = "  ".length();
		RegisterCommands.indexes[3] = "   ".length();
		RegisterCommands.indexes[4] = 0x62 ^ 0x3 ^ (0xF2 ^ 0x97);
		RegisterCommands.indexes[5] = 0x9F ^ 0xC7 ^ (0x6F ^ 0x32);
		RegisterCommands.indexes[6] = 0x3E ^ 0x38;
		RegisterCommands.indexes[7] = 0xBD ^ 0xA9 ^ (0x18 ^ 0xB);
		RegisterCommands.indexes[8] = 0xA4 ^ 0xAC;
		RegisterCommands.indexes[9] = 0x4F ^ 0x46;
		RegisterCommands.indexes[10] = 0x10 ^ 0x1A;
		RegisterCommands.indexes[11] = 0x5B ^ 0x50;
	}
}
