/*
 * Switches a player between two states that are recorded by membership of the player's name in the
 * shared Settings.ToggleRank collection. After turning away non-players, matching one of two
 * command names and checking a PermissionsEx permission, onCommand reads that membership. If the
 * name is present, it calls AllUTILSLISTENER.loadNames and removes the name. Otherwise it prefixes
 * the display and player-list names with decoded text and adds the name. Command names, permission
 * and messages come from a strings table decoded when the class loads.
 */
package me.dranovia.CMD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.EVENTS.AllUTILSLISTENER;
import me.dranovia.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ToggleRankCommand implements CommandExecutor{
	
	private static String[] strings;
	private static int[] numbers;
	
	static {
		// initNumbers runs first because initStrings sizes the strings array with numbers[8] and
		// indexes every slot through numbers.
		initNumbers();
		initStrings();
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Settings.PlayersOnly);
			// A non-player sender gets true after the players-only message, since numbers[1] is 1.
			return numbers[1] != 0;
		}
		Player player = (Player)sender;
		PermissionUser perms = PermissionsEx.getUser(player);
		// Either of two stored command names is accepted, compared case-insensitively; any other
		// command name skips straight to the final return.
		if(isNonZero(command.getName().equalsIgnoreCase(strings[numbers[0]]) ? 1 : 0) || isNonZero(command.getName().equalsIgnoreCase(strings[numbers[1]]) ? 1 : 0)) {
			// Without the permission only a message is sent
			if(isZero(perms.has(strings[numbers[2]]) ? 1 : 0)) {
				player.sendMessage(strings[numbers[3]]);
				return numbers[1] != 0;
			}
			// Membership is tested and changed by player name, so the state follows the name
			// rather than the Player object.
			if(isNonZero(Settings.ToggleRank.contains(player.getName()) ? 1 : 0)) {
				// loadNames is called while the name is still in the collection; the name is
				// removed right after.
				AllUTILSLISTENER.loadNames(player);
				Settings.ToggleRank.remove(player.getName());
				player.sendMessage(strings[numbers[4]]);
			}else {
				// The prefixes from slots 5 and 6 are prepended to the plain account name, not to
				// any existing display name.
				player.setDisplayName(strings[numbers[5]] + player.getName());
				player.setPlayerListName(strings[numbers[6]] + player.getName());
				player.sendMessage(strings[numbers[7]]);
				Settings.ToggleRank.add(player.getName());
			}
		}
		// numbers[0] is 0, so this returns false both after a toggle and when the command name
		// matched neither stored name.
		return numbers[0] != 0;
	}
	
	private static boolean isLess(int value1, int value2) {
		return value1 < value2;
	}
	
	private static String decodeBlowfish(String arg0, String arg1) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(arg1.getBytes("UTF-8")),"Blowfish");
			Cipher instance = Cipher.getInstance("Blowfish");
			// Mode numbers[2] = 2 equals Cipher.DECRYPT_MODE.
			instance.init(numbers[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(arg0.getBytes("UTF-8"))) , "UTF-8");
		}catch(Exception e) {
			
			e.printStackTrace();
			// On any exception the trace is printed and null is stored in the strings slot.
			return null;
		}
	}
	
	private static String decodeDes(String arg0, String arg1) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(arg1.getBytes("UTF-8")), numbers[8]), "DES");
			Cipher instance = Cipher.getInstance("DES");
			instance.init(numbers[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(arg0.getBytes("UTF-8"))) , "UTF-8");
		}catch(Exception e) {
			
			e.printStackTrace();
			return null;
		}
	}
	
	private static void initNumbers() {
		numbers = new int[9];
		numbers[0] = 0;
		numbers[1] = 1;
		numbers[2] = 2;
		numbers[3] = 3;
		// 41 ^ 45 is 4 and 133 ^ 128 is 5, so each slot of numbers holds its own index.
		numbers[4] = 41 ^ 45;
		numbers[5] = 133 ^ 128;
		numbers[6] = 6;
		numbers[7] = 7;
		numbers[8] = 8;
	}
	
	// Decodes the command names, permission and message strings
	private static void initStrings() {
		// numbers[8] is 8, giving slots 0 through 7, each assigned once below.
		strings = new String[numbers[8]];
		strings[numbers[0]] = decodeBlowfish("", "");
		strings[numbers[1]] = decodeDes("", "");
		strings[numbers[2]] = decodeXor("", "");
		strings[numbers[3]] = decodeXor("", "");
		strings[numbers[4]] = decodeDes("", "");
		strings[numbers[5]] = decodeDes("", "");
		strings[numbers[6]] = decodeDes("", "");
		strings[numbers[7]] = decodeXor("", "");
	}
	
	// Base64-decodes the text and XORs it with the repeating key
	private static String decodeXor(String arg0, String arg1) {
		try {
			// On an unsupported-encoding failure the original text is kept and XORed as is.
			arg0 = new String(Base64.getDecoder().decode(arg0.getBytes("UTF-8")),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		StringBuilder sB = new StringBuilder();
		char[] charArray = arg1.toCharArray();
		int j = numbers[0];
		char[] charArray2 = arg0.toCharArray();
		int length = charArray2.length;
		int c = numbers[0];
		while(isLess(c, length)) {
			char c2 = charArray2[c];
			// With numbers[0] = 0 both counters start at 0, so a 3-character key is applied at key
			// indices 0, 1, 2, 0, 1 and so on as j wraps.
			sB.append((char)(c2 ^ charArray[j % charArray.length]));
			++j;
			++c;
		}
		return String.valueOf(sB);
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	private static boolean isZero(int value) {
		return value == 0;
	}
	
}
