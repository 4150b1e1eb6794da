/*
 * Implements the M9 byte format: a 3-byte "m90" header, one key-marker byte, a 4-byte seed, the
 * payload XORed with a running key state, and two check bytes, for 10 bytes of overhead in total.
 * m9Encode builds a new array from a time-seeded random seed, and m9Decode reverses it in place
 * and returns a result code. Both take a key of at least 16 entries. The first 8 entries start the
 * running state, and the second 8 are added to it, together with the seed, before every 8 payload
 * bytes.
 */
package com.brivovia.payment.sdk.log.util;

import java.util.Random;

public class MessageDigest {

    /**
     * 解密结果:解密成功
     */
    public static final int M9_DECODE_SRC_OK = 0;

    /**
     * 解密结果:源数据为空
     */
    public static final int M9_DECODE_SRC_NULL = -1;

    /**
     * 解密结果:校验数据源失败
     */
    public static final int M9_DECODE_SRC_CHECK_ERROR = -3;

    /**
     * 解密结果:数据源不是M9数据
     */
    public static final int M9_DECODE_SRC_NOT_M9 = -2;

    /**
     * 解密目标数据偏移
     */
    public static final int M9_DECODE_DEST_OFFSET = 8;
    /**
     * M9数据头与校验码的总长度
     */
    public static final int M9_DECODE_DEST_OFFSET_LENGTH = 10;

    /**
     * 加密结果:源数据为空
     */
    public static final int M9_ENCODE_SRC_NULL = -1;

    /**
     * <b>名称</b>：M9解码<br>
     * <b>功能</b>：对M9格式数据原地解码<br>
     * <b>参数</b>：openCode 解码源数据<br>
     * <b>参数</b>：key 解码key<br>
     * <b>返回</b>：解码结果码<br>
     */
    public static final int m9Decode(byte[] openCode, int[] key) {
        // The result starts as success and is overwritten by the check that fails.
        int i = M9_DECODE_SRC_OK;
        if (openCode == null) {
            i = M9_DECODE_SRC_NULL;
        } else {
            // 非M9数据
            if (openCode.length < M9_DECODE_DEST_OFFSET_LENGTH) {
                // Fewer than 10 bytes cannot hold the header and check bytes even for an empty
                // payload; a 9-byte input, for example, ends here.
                i = M9_DECODE_SRC_NOT_M9;
            } else if (openCode[0] != 'm' || openCode[1] != '9'
                    || openCode[2] != '0') {
                i = M9_DECODE_SRC_NOT_M9;
            } else {
                // The key must have at least 16 entries, or arraycopy throws.
                int[] keya = new int[8];
                System.arraycopy(key, 0, keya, 0, 8);
                // 中间因子
                int[] keyb = new int[8];
                System.arraycopy(key, 8, keyb, 0, 8);
                // 初始因子(外部引入)
                byte[] keyc = new byte[8];
                // The seed is taken from bytes 4 to 7; byte 3, the key marker, plays no part in
                // decoding.
                for (int j = 0; j < 4; j++) {
                    keyc[j] = openCode[j + 4];
                }
                // The second half of the seed is derived from the first half with the same fixed
                // offsets as in m9Encode, and the two must stay identical.
                keyc[4] = (byte) ((keyc[0] + 0x57) % 256);
                keyc[5] = (byte) ((keyc[1] + 0x1d) % 256);
                keyc[6] = (byte) ((keyc[2] + 0xab) % 256);
                keyc[7] = (byte) ((keyc[3] + 0x94) % 256);

                int csm = 0;
                // Because k starts at 8, k % 8 equals encode's i % 8 for the same payload byte, so
                // the state advances at the same points. The last two bytes are the check bytes
                // and are skipped.
                for (int k = M9_DECODE_DEST_OFFSET; k < openCode.length - 2; k++) {
                    // 通过初始因子生成轮转因子
                    if (k % 8 == 0) {
                        for (int l = 0; l < 8; l++) {
                            keya[l] = (keya[l] + keyb[l] + keyc[l]) % 256;

                        }
                    }
                    int data = openCode[k];
                    int b = keya[(k % 8)];
                    int h = b ^ data;
                    // 通过轮转因子对源数据移位并异或得到数据
                    openCode[k] = (byte) ((h) & 0xff);
                    // XORs the decoded bytes, mirroring encode's checksum over the plaintext.
                    csm ^= openCode[k];
                }
                // 校验码对比
                if (openCode[(openCode.length - 2)] == (byte) ((csm ^ keya[0]) & 0xff)
                        && openCode[(openCode.length - 1)] == (byte) ((csm ^ keya[1]) & 0xff)) {
                    i = M9_DECODE_SRC_OK;
                } else {
                    i = M9_DECODE_SRC_CHECK_ERROR;
                }
            }
        }
        return i;
    }

    /**
     * <b>名称</b>：M9格式数据加密<br>
     * <b>功能</b>：将数据加密成M9格式<br>
     * <b>参数</b>：vark 加密KEY标记<br>
     * <b>参数</b>：opencode 原始数据<br>
     * <b>参数</b>：key 加密key<br>
     * <b>返回</b>：code 加密后的M9格式数据<br>
     */

    public static final byte[] m9Encode(int vark, byte[] opencode, int[] key) {
        byte[] code;
        int keya[] = new int[8];
        System.arraycopy(key, 0, keya, 0, 8);
        // 中间因子
        int keyb[] = new int[8];
        System.arraycopy(key, 8, keyb, 0, 8);
        byte keyc[] = new byte[8];
        // 初始因子(随机生成)
        Random random = new Random(System.currentTimeMillis());
        int tem = random.nextInt();
        // Splits the random int into four seed bytes, most significant first.
        keyc[0] = (byte) ((tem >> 24) & 0xff);
        keyc[1] = (byte) ((tem >> 16) & 0xff);
        keyc[2] = (byte) ((tem >> 8) & 0xff);
        keyc[3] = (byte) ((tem) & 0xff);

        keyc[4] = (byte) ((keyc[0] + 0x57) % 256);
        keyc[5] = (byte) ((keyc[1] + 0x1d) % 256);
        keyc[6] = (byte) ((keyc[2] + 0xab) % 256);
        keyc[7] = (byte) ((keyc[3] + 0x94) % 256);
        int len = opencode.length;
        int csm = 0;
        // The output length is the payload plus 10. A 3-byte payload, for example, gives 13 bytes:
        // the payload at 8 to 10 and the check bytes at 11 and 12.
        code = new byte[10 + len];
        // m9 的标记头
        code[0] = 'm';
        code[1] = '9';
        code[2] = '0';
        // 标记加密的KEY
        code[3] = (byte) vark;
        // 加密因子放在数据的前面
        code[4] = keyc[0];
        code[5] = keyc[1];
        code[6] = keyc[2];
        code[7] = keyc[3];

        for (int i = 0; i < len; i++) {// 循环赋值
            // The state advances before payload bytes 0, 8, 16 and so on, so a 3-byte payload
            // advances it once.
            if (i % 8 == 0) {// 按8位异或
                for (int j = 0; j < 8; j++) {
                    keya[j] = (keya[j] + keyb[j] + keyc[j]) % 256;
                }
            }
            // Masking to 0..255 keeps the XOR and the checksum on unsigned byte values.
            int a = (opencode[i] & 0xff);
            int b = keya[(i % 8)];
            int h = a ^ b;
            code[i + 8] = (byte) ((h) & 0xff);
            csm ^= a;
        }
        // The check bytes combine the checksum with state entries 0 and 1 after the last advance,
        // so the decoder must make the same number of advances before comparing.
        code[len + M9_DECODE_DEST_OFFSET] = (byte) ((csm ^ keya[0]) & 0xff);
        code[len + M9_DECODE_DEST_OFFSET + 1] = (byte) ((csm ^ keya[1]) & 0xff);
        return code;
    }
}
