/*
 * Handles a player command that stores the sender's inventory contents and armor in two static
 * maps keyed by player UUID. It then confirms with a prefixed message and a level-up sound. The
 * static initializer fills intConstants before decoding the three messages entries: the reply for
 * a sender that is not a player, the accepted command name, and the confirmation text.
 */
package me.dranovia.CMD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.Settings;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SaveCommand implements CommandExecutor {

	@SuppressWarnings("unused")
	private static String xorDecodeString(String encoded, String key) {
		try {
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		for (char c : encoded.toCharArray()) {
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
	
	@SuppressWarnings("unused")
	private static String blowfishDecodeString(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unused")
	private static boolean isLessThan(int value1, int value2) {
		if (value1 < value2) {
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("unused")
	private static boolean isZero(int i) {
		return (i==0) ? true : false;
	}	
	
	private static int[] intConstants;
	
	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0]	=0;
		intConstants[1]	=" ".length();
		intConstants[2]	="  ".length();
		intConstants[3]	="   ".length();
	}

	private static String[] messages;
	static {
		// The order matters here, because the decoders read intConstants, which stays null until
		// initIntConstants runs.
		initIntConstants();
		initStringConstants();
	}
	
	private static void initStringConstants() {
		messages=new String[3];
		messages[0]	=xorDecodeString("", "");
		messages[1]	=blowfishDecodeString("", "");
		messages[2]	=blowfishDecodeString("", "");
	}
	
	/**
	 * These maps are static, so saved snapshots are shared by every instance of this class. put
	 * replaces any earlier snapshot for the same UUID, so only the latest save is held.
	 */
	public static Map<UUID, ItemStack[]> inventories = new HashMap<UUID, ItemStack[]>();
	public static Map<UUID, ItemStack[]> armor = new HashMap<UUID, ItemStack[]>();
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			// Unlike the other commands, a console sender gets messages[0] here rather than
			// Settings.PlayersOnly.
			s.sendMessage(messages[intConstants[0]]);
			return intConstants[1]!=0;
		}
		Player p = ((Player) s);
		if (cmd.getName().equalsIgnoreCase(messages[intConstants[1]])) {
			// Both maps are written together, so every UUID saved here has an entry in each map.
			inventories.put(p.getUniqueId(), p.getInventory().getContents());
			armor.put(p.getUniqueId(), p.getInventory().getArmorContents());
			p.sendMessage(Settings.Prefix+messages[intConstants[2]]);
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
			return intConstants[1]!=0;
		}
		// Any other command name returns false, so Bukkit shows that command's usage text.
		return intConstants[0]!=0;
	}

	

}
