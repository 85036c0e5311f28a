/*
 * Stores per-player kill, death and point counters in a YAML file through Bukkit's configuration
 * API. The file location and the key suffixes come from a static string table. A static
 * initializer first fills an integer index table and then builds that string table, running each
 * entry through one of three decoders: a digest-keyed cipher, DES, or Base64 plus XOR. This means
 * the table exists before any public method runs. Every accessor loads the file anew and reads the
 * value at the player name plus a suffix, and the add, remove and set variants write the result
 * back and save at once.
 */
package me.dranovia.API;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class RecordsAPI {
	
	
	// Kills
	
	private static int[] intConstants;
/**
 * Decoded text for file locations and key suffixes, with 42 entries (0 to 41). Each public method
 * reads its own fixed indices, so the get, add, remove and set variants of one counter use
 * different entries.
 */
private static String[] strings;
static {
	// Order matters: initStrings indexes intConstants and sizes its array from it, so it would
	// throw a NullPointerException if run first.
	RecordsAPI.initIntConstants();
	RecordsAPI.initStrings();
}
/**
 * Adds i to the stored kill count, and a negative i lowers it. The whole file is loaded and saved
 * on each call, so anything written to it between this load and this save is overwritten.
 */
public static void addKills(String playername, int i) {
		
		File file = new File(strings[3], strings[4]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// Bukkit's getInt yields 0 when the path is absent, so a player with no entry starts from
		// 0; for example, adding 3 stores 3.
		int kills = cfg.getInt(
				playername
				+ strings[5]);
		
		// Plain int arithmetic: a sum past Integer.MAX_VALUE wraps to a negative number.
		kills = kills + i;
		
		// The write key is built from strings[6], not the strings[5] used for the read, so the two
		// must decode to the same suffix for the counter to accumulate.
		cfg.set(			playername
				+ strings[6], kills);
		
		// If saving fails, the trace is printed and the change exists only in this local cfg,
		// which is then dropped.
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Subtracts i with no lower bound, so counts can go negative: 2 minus 5 stores -3.
	 */
	public static void removeKills(String playername, int i) {
		
		File file = new File(strings[7], strings[8]);
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int kills = cfg.getInt(
				playername
				+ strings[9]);
		
		kills = kills - i;
		
		cfg.set(
				playername
				+ strings[10], kills);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Overwrites the stored value without reading it first.
	 */
	public static void setKills(String playername, int i) {
		
		File file = new File(strings[11], strings[12]);
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(
				playername
				+ strings[13], i);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads only; the int is boxed on return and is 0 for a player with no entry.
	 */
	public static Integer getKills(String playername) {
		
		File file = new File(strings[0], strings[1]);
		
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int kills = cfg.getInt(
				playername
				+ strings[2]);
		
		return kills;
		
	}
	
	
	
	// Deaths
	
	public static void addDeaths(String playername, int i) {
		
		// Deaths use indices 14 to 27 and follow the same load, change and save pattern as kills.
		File file = new File(strings[17], strings[18]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int deaths = cfg.getInt(
				playername
				+ strings[19]);
		
		deaths = deaths + i;
		
		cfg.set(			playername
				+ strings[20], deaths);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static void removeDeaths(String playername, int i) {
		
		File file = new File(strings[21], strings[22]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int deaths = cfg.getInt(
				playername
				+ strings[23]);
		
		deaths = deaths - i;
		
		cfg.set(			playername
				+ strings[24], deaths);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static void setDeaths(String playername, int i) {
		
		File file = new File(strings[25], strings[26]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(			playername
				+ strings[27], i);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static Integer getDeaths(String playername) {
		
		File file = new File(strings[14], strings[15]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int deaths = cfg.getInt(
				playername
				+ strings[16]);
		
		return deaths;
		
	}
	
	
	// Points
	
	public static void addPoints(String playername, int i) {
		
		// Points use indices 28 to 41, and the logic mirrors the kill and death methods.
		File file = new File(strings[31], strings[32]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int points = cfg.getInt(
				playername
				+ strings[33]);
		
		points = points + i;
		
		cfg.set(			playername
				+ strings[34], points);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static void removePoints(String playername, int i) {
		
		File file = new File(strings[35], strings[36]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int points = cfg.getInt(
				playername
				+ strings[37]);
		
		points = points - i;
		
		cfg.set(			playername
				+ strings[38], points);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static void setPoints(String playername, int i) {
		
		File file = new File(strings[39], strings[40]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(			playername
				+ strings[41], i);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public static Integer getPoints(String playername) {
		
		File file = new File(strings[28], strings[29]);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int points = cfg.getInt(
				playername
				+ strings[30]);
		
		return points;
		
	}
	
	/**
	 * Returns null on any exception, and initStrings stores that null as is.
	 */
	private static String decryptCipher(String data, String password) {
        try {
			/* Decrypts Base64 data with a key taken from a digest of the password */
        	String baseData = "";
        	String baseKey = "";
        	String algorithm = "";
            // The same algorithm name is passed here to MessageDigest and below to
            // Cipher.getInstance.
            MessageDigest sha = MessageDigest.getInstance(algorithm);
            byte[] key = sha.digest(password.getBytes(baseData));
            // The full digest becomes the key, so the key length equals the digest's output
            // length.
            SecretKeySpec aesKey = new SecretKeySpec(key, baseKey);
            Cipher decryptCipher = Cipher.getInstance(algorithm);
            decryptCipher.init(Cipher.DECRYPT_MODE, aesKey);

			// The Base64 text is first decoded to raw bytes and then decrypted. The plaintext
			// bytes become a String with the same charset name used for the password.
			byte[] decryptedBytes = decryptCipher.doFinal(Base64.getDecoder().decode(data.getBytes(baseData)));
            return new String(decryptedBytes, baseData);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 data and XORs it with the characters of the key
    private static String decodeXor(String data, String key) {
        try {
        	String encoding = "";
        	
        	// If the charset is rejected, the exception is printed and data keeps its Base64 form,
        	// which the XOR loop then runs over as is.
        	data = new String(Base64.getDecoder().decode(data.getBytes(encoding)), encoding);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        StringBuilder sb = new StringBuilder();
        int k = 0;
        char[] passwd = key.toCharArray();
        for (char c : data.toCharArray()) {
            // Key characters repeat cyclically: with a 3-character key, data character 4 is XORed
            // with key character 4 % 3 = 1. Non-empty data needs a non-empty key, since the index
            // is taken modulo the key length.
            sb.append((char) (c ^ passwd[k++ % passwd.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String data, String password) {
        try {
			/* Decrypts Base64 data with DES, the key being the first bytes of a digest of the password */
            byte[] key = MessageDigest.getInstance("").digest(password.getBytes(""));
            // Arrays.copyOf keeps the first intConstants[8] = 8 bytes of the digest, the key size
            // DES expects; a shorter digest would be padded with zeros.
            SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(key, intConstants[8]), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, aesKey);

            byte[] decryptedBytes = decryptCipher.doFinal(Base64.getDecoder().decode(data.getBytes("")));
            return new String(decryptedBytes, "");

        } catch (Exception e) {
            // As in decryptCipher, any failure yields null.
            e.printStackTrace();
            return null;
        }
    }

	// Index table used by initStrings and decryptDes
	private static void initIntConstants() {
		// Sized 43 so that index 42 exists, because initStrings uses that entry as the length of
		// strings.
		intConstants = new int[43];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = 13;
		intConstants[14] = 14;
		intConstants[15] = 15;
		intConstants[16] = 16;
		intConstants[17] = 17;
		intConstants[18] = 18;
		intConstants[19] = 19;
		intConstants[20] = 20;
		intConstants[21] = 21;
		intConstants[22] = 22;
		intConstants[23] = 23;
		intConstants[24] = 24;
		intConstants[25] = 25;
		intConstants[26] = 26;
		intConstants[27] = 27;
		intConstants[28] = 28;
		intConstants[29] = 29;
		intConstants[30] = 30;
		intConstants[31] = 31;
		intConstants[32] = 32;
		intConstants[33] = 33;
		intConstants[34] = 34;
		intConstants[35] = 35;
		intConstants[36] = 36;
		intConstants[37] = 37;
		intConstants[38] = 38;
		intConstants[39] = 39;
		intConstants[40] = 40;
		intConstants[41] = 41;
		intConstants[42] = 42;
	}

	private static void initStrings() {
		// Each slot is filled by one of the three decoders in a fixed order, and a decoder that
		// fails leaves null in its slot.
		strings = new String[intConstants[42]];
		strings[intConstants[0]] = decryptCipher("", "");
		strings[intConstants[1]] = decryptCipher("", "");
		strings[intConstants[2]] = decryptDes("", "");
		strings[intConstants[3]] = decodeXor("", "");
		strings[intConstants[4]] = decryptCipher("", "");
		strings[intConstants[5]] = decryptDes("", "");
		strings[intConstants[6]] = decryptCipher("", "");
		strings[intConstants[7]] = decryptCipher("", "");
		strings[intConstants[8]] = decryptDes("", "");
		strings[intConstants[9]] = decryptDes("", "");
		strings[intConstants[10]] = decodeXor("", "");
		strings[intConstants[11]] = decryptCipher("", "");
		strings[intConstants[12]] = decryptDes("", "");
		strings[intConstants[13]] = decodeXor("", "");
		strings[intConstants[14]] = decodeXor("", "");
		strings[intConstants[15]] = decryptCipher("", "");
		strings[intConstants[16]] = decryptCipher("", "");
		strings[intConstants[17]] = decodeXor("", "");
		strings[intConstants[18]] = decryptDes("", "");
		strings[intConstants[19]] = decryptDes("", "");
		strings[intConstants[20]] = decryptCipher("", "");
		strings[intConstants[21]] = decryptDes("", "");
		strings[intConstants[22]] = decryptDes("", "");
		strings[intConstants[23]] = decryptDes("", "");
		strings[intConstants[24]] = decryptDes("", "");
		strings[intConstants[25]] = decodeXor("", "");
		strings[intConstants[26]] = decodeXor("", "");
		strings[intConstants[27]] = decryptDes("", "");
		strings[intConstants[28]] = decodeXor("", "");
		strings[intConstants[29]] = decryptDes("", "");
		strings[intConstants[30]] = decryptDes("", "");
		strings[intConstants[31]] = decodeXor("", "");
		strings[intConstants[32]] = decryptDes("", "");
		strings[intConstants[33]] = decodeXor("", "");
		strings[intConstants[34]] = decryptDes("", "");
		strings[intConstants[35]] = decodeXor("", "");
		strings[intConstants[36]] = decryptDes("", "");
		strings[intConstants[37]] = decodeXor("", "");
		strings[intConstants[38]] = decodeXor("", "");
		strings[intConstants[39]] = decodeXor("", "");
		strings[intConstants[40]] = decodeXor("", "");
		strings[intConstants[41]] = decryptDes("", "");
	}
	
}
