/*
 * Static helpers that turn raw values into display or byte forms: a byte count into a scaled size
 * string, a separated MAC string into six bytes, and a millisecond span into at most two
 * zero-padded units. The methods share no state and can be called in any order.
 */
package com.sg.ixvetec.all.common.accesspoint;

import android.annotation.SuppressLint;

@SuppressLint({ "DefaultLocale" })
public class AccessPointUtils {

	// With si true the unit is 1000 and the prefix has no "i"; otherwise 1024 with "i". Example:
	// (1536, false) gives exp 1 and "1.5 KiB".
	public static String formatSize(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// Reaching here means bytes >= unit, so exp is at least 1 and exp-1 indexes the prefix
		// string from its first letter.
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", (double )bytes / Math.pow(unit, exp), pre);
	}

	// Parts may be separated by colons, whitespace or dashes. Each part is read as hex through the
	// "0x" prefix, and byteValue keeps the low 8 bits, so "ff" becomes -1. Fewer than six parts
	// leave the trailing bytes zero, and a non-hex part makes Integer.decode throw
	// NumberFormatException.
	public static byte[] parseMacAddress(String macAddress) {
		String[] macAddressParts = macAddress.split("[:\\s-]");
		byte[] macAddressBytes = new byte[6];

	    for(int i=0; i<macAddressParts.length; i++){
	    	macAddressBytes[i] = Integer.decode("0x" + macAddressParts[i]).byteValue();
	    }

	    return macAddressBytes;
	}

	// Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second and gives "01d 01h " with a
	// trailing space. 61000 ms gives "01m 01s", and anything under 1000 ms gives "0s".
	public static String formatDuration(long duration) {

		String result = "";
		long tmp = 0;
		boolean daysDisplayed = false;
		boolean hoursDisplayed = false;

		StringBuffer sb = new StringBuffer();
		if (duration >= 1000) {
			tmp = duration / (60 * 60 * 24 * 1000);
			if (tmp > 0) {
				duration -= tmp * 60 * 60 * 24 * 1000;
				sb.append(tmp >= 10 ? tmp : "0" + tmp);
				sb.append("d ");
				daysDisplayed = true;
			}

			tmp = duration / (60 * 60 * 1000);
			if (tmp > 0) {
				duration -= tmp * 60 * 60 * 1000;
				sb.append(tmp >= 10 ? tmp : "0" + tmp);
				sb.append("h ");
				hoursDisplayed = true;
			}

			// Only two units are shown: the largest non-zero one and the next, padded with zeros if empty
			if (daysDisplayed) {
				// Here tmp still holds the hour count, so a day with zero hours gets "00h"
				// appended.
				result = sb.toString() + (tmp > 0 ? "" : "00h");
			} else {
				tmp = duration / (60 * 1000);
				if (tmp > 0) {
					duration -= tmp * 60 * 1000;
					sb.append(tmp >= 10 ? tmp : "0" + tmp);
					sb.append("m ");
				}

				if (hoursDisplayed) {
					result = sb.toString() + (tmp > 0 ? "" : "00m");
				} else {
					tmp = duration / 1000;
					if (tmp > 0) {
						sb.append(tmp >= 10 ? tmp : "0" + tmp);
						sb.append("s");
					}

					result = sb.toString() + (tmp > 0 ? "" : "00s");
				}
			}
		} else {
			result = "0s";
		}

    	return result;
	}

}
