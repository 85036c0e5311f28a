/*
 * Handles a permission-gated player command that toggles whether the sender's name is in
 * Settings.Scramble, with a chat reply for each outcome. The static initializer fills intConstants
 * and then decodes six messages entries: two accepted command names, the permission node checked
 * through PermissionsEx, and three replies for missing permission, removal and addition. The
 * sender's PermissionsEx user is fetched before the command name is checked, so the lookup runs
 * for every player sender.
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

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ScrambleCommand implements CommandExecutor {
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

	@SuppressWarnings("unused")
	private static boolean isNonZero(int i) {
		return (i!=0) ? true : false;
	}


	private static int[] intConstants;

	private static String[] messages;

	static {
		// This has to run first, since the decoders read intConstants for their start index,
		// cipher mode and DES key length.
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0]	=0;
		intConstants[1]	=" ".length();
		intConstants[2]	="  ".length();
		intConstants[3]	="   ".length();
		intConstants[4]	=4;
		intConstants[5]	=5;
		intConstants[6]	=6;
		// Entry 7 holds 8, not 7, because it is the DES key length in bytes. Entries 0 to 6 equal
		// their own index.
		intConstants[7]	=8;
	}

	private static void initStringConstants() {
		// The array has six slots, indexed 0 to 5 through intConstants.
		messages=new String[intConstants[6]];
		messages[intConstants[0]]	=xorDecodeString("", "");
		messages[intConstants[1]]	=desDecodeString("", "");
		messages[intConstants[2]]	=xorDecodeString("", "");
		messages[intConstants[3]]	=blowfishDecodeString("", "");
		messages[intConstants[4]]	=desDecodeString("", "");
		messages[intConstants[5]]	=xorDecodeString("", "");

	}

	@SuppressWarnings("unused")
	private static String desDecodeString(String encoded, String key) {
		try {
			// The digest is cut to 8 bytes, the DES key size. Any failure is printed and leaves
			// null in that slot.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), intConstants[7]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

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


	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			return intConstants[1]!=0;
		}
		Player p =((Player)s);
		PermissionUser u = PermissionsEx.getUser(p);
		if (cmd.getName().equalsIgnoreCase(messages[intConstants[0]])||cmd.getName().equalsIgnoreCase(messages[intConstants[1]])) {
			// The ternary turns the permission test into 1 or 0, so isZero is true exactly when
			// the user lacks the node. Such players get messages[3], and the command still returns
			// true.
			if (isZero(u.has(messages[intConstants[2]])?intConstants[1]:intConstants[0])) {
				p.sendMessage(messages[intConstants[3]]);
				return intConstants[1]!=0;
			}
			// The same pattern applies here: a name already present is removed and the command
			// returns false. Otherwise, control falls through to add it.
			if (isNonZero(Settings.Scramble.contains(p.getName())?intConstants[1]:intConstants[0])) {
				Settings.Scramble.remove(p.getName());
				p.sendMessage(messages[intConstants[4]]);
				return intConstants[0]!=0;
			}
			// The reply is sent before the name is added, and both happen only when the command
			// name matched.
			p.sendMessage(messages[intConstants[5]]);
			Settings.Scramble.add(p.getName());
		}
		// This is reached after a name is added or when the command name did not match, and both
		// cases return false.
		return intConstants[0]!=0;
	}

}
