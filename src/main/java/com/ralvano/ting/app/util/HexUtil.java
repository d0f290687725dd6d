/*
 * Converts a hex string to bytes, two digits per byte, after isHex confirms every character is a
 * hex digit.
 */
package com.ralvano.ting.app.util;

public final class HexUtil
{
	public static byte[] hexToBytes(String hex)
	{
        
        byte[] bytes = null;
        
		// Blank, non-hex or negative strings give null. An odd length drops the last digit, so
		// "1aF" gives the single byte 0x1A.
		if (!AppUtils.isBlank(hex) && isHex(hex) && !hex.startsWith("-"))
		{
			int i = hex.length();
			if (i > 0)
			{
				bytes = new byte[hex.length() / 2];
				int j = 0;
				for (;;)
				{	
					if ((j >= hex.length() / 2))
					{
						break;
					}
                    int chartIntOne = Integer.parseInt(hex.substring(j * 2, j * 2 + 1), 16);
                    int chartIntTwo = Integer.parseInt(hex.substring(j * 2 + 1, j * 2 + 2), 16);
                    // High digit times 16 plus low digit: "7F" gives 127, and "ff" gives 255,
                    // stored as byte -1.
                    byte result = (byte)(chartIntOne * 16 + chartIntTwo);
                    bytes[j] = result;
					++j;
				}
			}
		}
        
        return bytes;
	}
	
	// 去掉前导负号后，所有字符都是16进制数字时返回true
	private static boolean isHex(String str)
	{
		boolean result = false;
	
		if (!AppUtils.isBlank(str))
		{
			String s = str;
			if (str.startsWith("-"))
			{
				int i = str.length();
				s = str.substring(1, i);
			}
			
			char[] chars = s.toCharArray();
			
			result = true;
			for(char ch : chars)
			{
			   result = ("0123456789abcdefABCDEF".indexOf(ch) >= 0);
			   if (! result)
			   {
				   break;
			   }
			}
		}
		
		return result;
	}
	
	
}
