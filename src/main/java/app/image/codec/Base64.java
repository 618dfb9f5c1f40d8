/*
 * Converts between bytes and Base64 text using the A–Z, a–z, 0–9, + and / alphabet with = padding.
 * The static block fills two lookup tables once: ENCODE_TABLE maps a 6-bit value to its character,
 * and DECODE_TABLE maps an ASCII character back to its value, or to -1 when it is not in the
 * alphabet. encode walks the input three bytes at a time and pads the last group. decode first
 * compacts out whitespace, then checks each four-character group against the table and accepts
 * padding only in the final group. Both return null for null input, and decode also returns null
 * for malformed text.
 */
package app.image.codec;

public final class Base64 {

    // 这是一个有效值的上限
    public static final int BYTE_VALUE_LIMIT = 128;
    // BASE64数组大小
    public static final int BASE64_ALPHABET_SIZE = 64;

    public static final int TRIPLET_BITS = 24;
    public static final int OCTET_BITS = 8;
    public static final int DOUBLE_OCTET_BITS = 16;
    public static final int NIBBLE_BITS = 4;
    /**
     * As a byte mask this is 0x80, used to test whether a byte is negative before it is shifted.
     */
    public static final int SIGN_BIT_MASK = -128;

    /**
     * Public and non-final, so changing it alters both what encode writes and what isPadChar
     * accepts.
     */
    public static char PAD_CHAR = '=';

    public static byte[] DECODE_TABLE = new byte[BYTE_VALUE_LIMIT];

    public static char[] ENCODE_TABLE = new char[BASE64_ALPHABET_SIZE];

    // 分配字符和数字
    static {
        int i;
        for (i = 0; i < BYTE_VALUE_LIMIT; ++i) {
            // Every code below 128 starts as invalid; the loops below then overwrite only the 64
            // alphabet characters, leaving '=' and whitespace at -1.
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[26 + i] = (char) ('a' + i);
        }
        for (i = 0; i <= 9; ++i) {
            ENCODE_TABLE[52 + i] = (char) ('0' + i);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 检查base64字符是否合法
    public static boolean isBase64Char(char c) {
        // The range check runs first, so chars at 128 or above are rejected without indexing past
        // the 128-entry table.
        return (c < BYTE_VALUE_LIMIT) && (Base64.DECODE_TABLE[c] != -1);
    }

    public static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    public static String encode(byte[] octetString) {
        if (octetString == null) {
            return null;
        }
        // Bit count of the input: for example, 5 bytes give 40 bits, which is one full 24-bit
        // group with 16 bits left over, so the output is 4 + 4 = 8 characters.
        int bits24 = octetString.length * 8;
        if (bits24 == 0) {
            return "";
        }
        int nonDecodeTripletCount = bits24 % TRIPLET_BITS;
        int decodeTripletCount = bits24 / TRIPLET_BITS;
        int encodedLength = decodeTripletCount * 4 + (nonDecodeTripletCount != 0 ? 4 : 0);

        char[] base64String = new char[encodedLength]; // 这里，会把末尾编码的=变成\0？在下面有修改

        byte octect1, octect2, octect3;
        byte sextet1, sextet2, sextet3, sextet4;
        byte lowBits1, lowBits2;

        int counter, base64StringIndex = 0, octect1Index = 0;

        for (counter = 0; counter < decodeTripletCount; ++counter) {
            octect1 = octetString[octect1Index++];
            octect2 = octetString[octect1Index++];
            octect3 = octetString[octect1Index++];
            lowBits2 = (byte) (octect2 & 0x0F);
            lowBits1 = (byte) (octect1 & 0x03);
            // Java bytes are signed and >> copies the sign bit, so for a negative byte the XOR
            // clears the copied high bits. For example, 0x80 is -128, -128 >> 2 is 0xFFFFFFE0, and
            // XOR 0xC0 leaves 0x20, or 32, in the low byte. Without the XOR the table index would
            // be negative.
            sextet1 = (byte) ((octect1 & SIGN_BIT_MASK) == 0 ? octect1 >> 2 : (octect1 >> 2) ^ 0xC0);
            sextet2 = (byte) ((octect2 & SIGN_BIT_MASK) == 0 ? octect2 >> 4 : (octect2 >> 4) ^ 0xF0);
            sextet3 = (byte) ((octect3 & SIGN_BIT_MASK) == 0 ? octect3 >> 6 : (octect3 >> 6) ^ 0xFC);
            sextet4 = (byte) (octect3 & 0x3F);
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet1];
            // The second character puts the first byte's low 2 bits above the second byte's high 4
            // bits; the third likewise joins the second byte's low 4 bits with the third byte's
            // high 2 bits.
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet2 | (lowBits1 << 4)];
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet3 | (lowBits2 << 2)];
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet4];
        }
        // 处理太短的部分
        if (nonDecodeTripletCount == OCTET_BITS) {
            octect1 = octetString[octect1Index];
            sextet2 = (byte) (octect1 & 0x03);
            sextet1 = (byte) ((octect1 & SIGN_BIT_MASK) == 0 ? octect1 >> 2 : (octect1 >> 2) ^ 0xC0);
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet1];
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet2 << 4];
            base64String[base64StringIndex++] = PAD_CHAR;
            base64String[base64StringIndex++] = PAD_CHAR;
        } else if (nonDecodeTripletCount == DOUBLE_OCTET_BITS) {
            octect1 = octetString[octect1Index++];
            octect2 = octetString[octect1Index];
            sextet3 = (byte) (octect2 & 0x0F);
            lowBits1 = (byte) (octect1 & 0x03);
            sextet1 = (byte) ((octect1 & SIGN_BIT_MASK) == 0 ? octect1 >> 2 : (octect1 >> 2) ^ 0xC0);
            sextet2 = (byte) ((octect2 & SIGN_BIT_MASK) == 0 ? octect2 >> 4 : (octect2 >> 4) ^ 0xF0);
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet1];
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet2 | (lowBits1 << 4)];
            base64String[base64StringIndex++] = ENCODE_TABLE[sextet3 << 2];
            base64String[base64StringIndex++] = PAD_CHAR;
        }

        return new String(base64String);
    }

    public static byte[] decode(String base64String) {
        if (base64String == null) {
            return null;
        }

        char[] base64Data = base64String.toCharArray();

        // 消除空白区域
        int len = removeWhitespace(base64Data);

        // Only the count after whitespace removal matters, so text split across lines still
        // decodes; any count not divisible by four is rejected.
        if (len % 4 != 0) {
            return null;// should be divisible by four
        }

        int numberQuadruple = (len / 4);

        if (numberQuadruple == 0) {
            return new byte[0];
        }

        // Sized for full groups; when the last group has padding, a shorter array is copied out
        // below instead.
        byte dataOctets[] = new byte[numberQuadruple * 3];

        char d1, d2, d3, d4;
        byte sextet0, sextet1, sextet2, sextet3;

        int i = 0;
        int j = 0;
        int last = numberQuadruple - 1;

        // Every group except the last is decoded here; a pad character in one of these groups
        // fails isBase64Char, so decode returns null.
        for (i = 0; i < last; i++) {
            d1 = base64Data[j++];
            d2 = base64Data[j++];
            d3 = base64Data[j++];
            d4 = base64Data[j++];
            if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3) || !isBase64Char(d4)) {
                return null;// 不支持这些字符
            }

            sextet0 = DECODE_TABLE[d1];
            sextet1 = DECODE_TABLE[d2];
            sextet2 = DECODE_TABLE[d3];
            sextet3 = DECODE_TABLE[d4];

            dataOctets[i * 3 + 0] = (byte) ((0xFF & sextet0) << 2 | (0xFF & sextet1) >> 4);
            // Shifts bind tighter than & and |, so the 0x0f mask applies only to the shifted third
            // value; the byte cast drops the high bits left by the << 4.
            dataOctets[i * 3 + 1] = (byte) ((0xFF & sextet1) << 4 | (0xFF & sextet2) >> 2 & 0x0f);
            dataOctets[i * 3 + 2] = (byte) ((0xFF & sextet3) | (0xFF & sextet2) << 6);
        }

        d1 = base64Data[j++];
        d2 = base64Data[j++];
        if (isBase64Char(d1) && isBase64Char(d2)) {
            sextet0 = DECODE_TABLE[d1];
            sextet1 = DECODE_TABLE[d2];

            d3 = base64Data[j++];
            d4 = base64Data[j++];
            if (!isBase64Char(d3) || !isBase64Char(d4)) {
                // 此时，需要对末尾的=好进行检查，
                if (isPadChar(d3) && isPadChar(d4)) { // 例如 "AA=="
                    // With two pads only 8 data bits exist, so the second value's low 4 bits must
                    // be zero. For example, "QQ==" gives 16 and 16; 16 & 0x0f is 0, and the byte
                    // is 16 << 2 | 16 >> 4 = 65.
                    if ((sextet1 & 0x0f) != 0) {
                        return null;// 已经是结尾了，但是末尾还带有字符
                    }
                    byte[] tmp = new byte[i * 3 + 1]; // 是两个等号，需要返回一个长度
                    System.arraycopy(dataOctets, 0, tmp, 0, i * 3);
                    tmp[i * 3] = (byte) ((0xFF & sextet0) << 2 | (0xFF & sextet1) >> 4);
                    return tmp;
                } else if (!isPadChar(d3) && isPadChar(d4)) { // 例如 "AAA="
                    sextet2 = DECODE_TABLE[d3];
                    // With one pad only 16 data bits exist, so the third value's low 2 bits must
                    // be zero.
                    if ((sextet2 & 0x03) != 0) {
                        return null;// 已经是结尾了，但是末尾还带有字符
                    }
                    byte[] tmp = new byte[i * 3 + 2];
                    System.arraycopy(dataOctets, 0, tmp, 0, i * 3);
                    tmp[i * 3] = (byte) ((0xFF & sextet0) << 2 | (0xFF & sextet1) >> 4);
                    tmp[i * 3 + 1] = (byte) ((0xFF & sextet2) >> 2 & 0x0f | (0xFF & sextet1) << 4);
                    return tmp;
                } else {
                    // Covers a pad in the third place followed by a data character in the fourth,
                    // as in "AA=A".
                    return null;// 出现非法字符
                }

            } else {
                sextet2 = DECODE_TABLE[d3];
                sextet3 = DECODE_TABLE[d4];
                dataOctets[i * 3 + 0] = (byte) ((0xFF & sextet0) << 2 | (0xFF & sextet1) >> 4);
                dataOctets[i * 3 + 1] = (byte) ((0xFF & sextet1) << 4 | (0xFF & sextet2) >> 2 & 0x0f);
                dataOctets[i * 3 + 2] = (byte) ((0xFF & sextet3) | (0xFF & sextet2) << 6);
            }

        } else {
            return null;// 出现非法字符
        }

        return dataOctets;
    }

    /**
     * Moves the non-whitespace chars to the front of the same array and returns how many there
     * are; entries past that count keep stale contents and must be ignored.
     */
    public static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0, len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
