/*
 * Handles a player command that shows that player's points, kills, deaths and kill/death ratio,
 * read from RecordsAPI by player name, as a block of chat lines. The static initializer fills
 * intConstants first and then builds commandMessages by running strings through one of three
 * decoders. The two accepted command names and all reply texts come from that array. onCommand
 * turns away senders that are not players, checks the command name against entries 0 and 1, and
 * then sends entries 2 through 8.
 */
package me.dranovia.CMD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dranovia.Settings;
import me.dranovia.API.RecordsAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RecordsCommand implements CommandExecutor {

	/**
	 * Base64-decodes the input, then XORs each char with the key char at the same position modulo
	 * the key length, so the key repeats across the text. If the UTF-8 step threw, the input would
	 * be XORed undecoded.
	 */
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
			// intConstants[2] is 2, which is the value of Cipher.DECRYPT_MODE.
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failure at any step (digest, key, cipher or Base64) is printed, and the method returns
		// null, which leaves a null message slot.
		return null;
	}

	@SuppressWarnings("unused")
	private static String desDecodeString(String encoded, String key) {
		try {
			// DES keys are 8 bytes, so the digest is cut to intConstants[8] bytes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static String[] commandMessages;

	private static int[] intConstants;
	
	private static void initStringConstants() {
		commandMessages=new String[intConstants[9]];
		commandMessages[intConstants[0]]	=xorDecodeString("", "");
		commandMessages[intConstants[1]]	=desDecodeString("", "");
		commandMessages[intConstants[2]]	=blowfishDecodeString("", "");
		commandMessages[intConstants[3]]	=xorDecodeString("", "");
		commandMessages[intConstants[4]]	=desDecodeString("", "");
		commandMessages[intConstants[5]]	=blowfishDecodeString("", "toweT");
		commandMessages[intConstants[6]]	=desDecodeString("", "");
		commandMessages[intConstants[7]]	=blowfishDecodeString("", "");
		commandMessages[intConstants[8]]	=blowfishDecodeString("", "rZaid");
		
		
	}
	
	private static void initIntConstants() {
		intConstants = new int[10];
		intConstants[0]	=0;
		intConstants[1]	=" ".length();
		intConstants[2]	="  ".length();
		intConstants[3]	="   ".length();
		intConstants[4]	=4;
		intConstants[5]	=0x54^0x51;
		intConstants[6]	=0x18^0x1e;
		intConstants[7]	=7;
		intConstants[8]	=8;
		intConstants[9]	=9;
	}
	
	static {
		// This must run before initStringConstants. The decoders read intConstants for their start
		// index, cipher mode and DES key length, and the array is null until this runs.
		initIntConstants();
		initStringConstants();
	}

	

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if (!(s instanceof Player)) {
			s.sendMessage(Settings.PlayersOnly);
			// Returning true stops Bukkit from also printing the command's usage text.
			return intConstants[1]!=0;
		}
		Player p=((Player)s);
		// Any other command name returns false. A null entry from a failed decode never matches,
		// since equalsIgnoreCase(null) is false.
		if (!(cmd.getName().equalsIgnoreCase(commandMessages[intConstants[0]])||cmd.getName().equalsIgnoreCase(commandMessages[intConstants[1]]))) return intConstants[0]!=0;
		int level=p.getLevel();
		int points=RecordsAPI.getPoints(p.getName());
		int deaths=RecordsAPI.getDeaths(p.getName());
		int kills=RecordsAPI.getKills(p.getName());
		// with no deaths the ratio is just the kill count
		double kdr=deaths==0?kills:Math.round(kills*100.0/deaths)/100.0;
		p.sendMessage(commandMessages[intConstants[2]]);
		// Entries 3 to 7 are prefixes with the display name or a value appended. Entries 2 and 8
		// are sent alone as the first and last lines.
		p.sendMessage(commandMessages[intConstants[3]]+p.getDisplayName());
		p.sendMessage(commandMessages[intConstants[4]]+points);
		p.sendMessage(commandMessages[intConstants[5]]+kills);
		p.sendMessage(commandMessages[intConstants[6]]+deaths);
		p.sendMessage(commandMessages[intConstants[7]]+kdr);
		p.sendMessage(commandMessages[intConstants[8]]);
		return intConstants[1]!=0;
	}

}
