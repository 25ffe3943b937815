// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): bytes written and read back, strings as a VarInt length and UTF-8.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public class_2540 method_10814(String string) {
        // Writes any length. The game refuses strings over 32767 characters.
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        out.writeBytes(utf8);
        return this;
    }

    /** Reads a string, refusing one longer than maxLength characters. */
    public String method_10800(int maxLength) {
        int length = readVarInt();
        // Failures throw IllegalStateException here. The game throws Netty's DecoderException.
        if (length > maxLength * 3) {
            throw new IllegalStateException("Encoded string is " + length + " bytes, more than " + maxLength * 3);
        }
        if (length < 0 || readIndex + length > readable().length) {
            throw new IllegalStateException("Not enough bytes for a string of " + length + " bytes");
        }
        String string = new String(bytes, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        if (string.length() > maxLength) {
            throw new IllegalStateException("String is " + string.length() + " characters, more than " + maxLength);
        }
        return string;
    }

    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (readIndex >= readable().length) {
                throw new IllegalStateException("VarInt runs past the end of the buffer");
            }
            byte b = bytes[readIndex++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    private byte[] readable() {
        if (bytes == null) {
            // The bytes are fixed at the first read, so later writes are never read back, unlike a
            // real buffer.
            bytes = out.toByteArray();
        }
        return bytes;
    }
}
