package com.optimizely.fonts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.Optimizely;

import java.io.IOException;
import java.io.InputStream;

public class OptimizelyFontAnalyzer {

    private final Optimizely optimizely;

    /**
     * Per-call state is kept in fields, so one instance must not run two reads at once.
     */
    private @Nullable InputStream stream = null;
    private int position = 0;

    public OptimizelyFontAnalyzer(@NonNull Optimizely optimizely) {
        this.optimizely = optimizely;
    }

    /** @return the font name read from the asset's name table, or null if it cannot be read for any reason.
        Parsing follows the TrueType and OpenType font file formats.
     **/
    public final @Nullable String readFamilyName(String assetPath) {
        String familyNameResult = null;

        // Any exception, including out-of-range indexes from a malformed table, leaves the result
        // null; the stream is closed in finally.
        try {
            this.stream = optimizely.context.getAssets().open(assetPath);
            this.position = 0;

            int sfnt = readInt();

            if (sfnt != 0x74727565 && sfnt != 0x00010000) { // if not sfntVersion == 'true' or 0x00010000
                return familyNameResult;
            }

            // The header is 12 bytes; each directory entry read below is 16.
            int numTables = readUnsignedShort();
            readUnsignedShort(); // searchRange (maximum power of 2 <= numTables*log2(numTables)
            readUnsignedShort(); // entrySelector (log2(maximum power of 2 <= numTables)
            readUnsignedShort(); // rangeShift

            for (int i = 0; i < numTables; i++) {

                int tag = readInt();
                readInt(); // checkSum
                int offset = readInt();
                int length = readInt();

                if (tag == 0x6e616d65) { // 'name'

                    byte[] nameTable = new byte[length];
                    // If the name table starts before the current position, this size is negative
                    // and the exception ends in the catch, returning null.
                    byte[] ignoreBytes = new byte[offset - position];

                    readBytes(ignoreBytes); // skip ahead to the table's offset
                    position += nameTable.length;

                    int readAmount = readBytes(nameTable);

                    if (readAmount != nameTable.length) {
                        throw new IOException();
                    }

                    int count = readUnsignedShortAt(nameTable, 2);
                    int stringOffset = readUnsignedShortAt(nameTable, 4);

                    int platformSpecificID = 0x0001; // 0x0001 is Mac
                    int nameID = 0x0004; // 0x0004 is Font full name. Similar to familyName

                    for (int x = 0; x < count; x++) {
                        // The name table header is 6 bytes (format, count, stringOffset) and each
                        // record 12, so record 2 starts at byte 30.
                        int recordStart = (x * 12) + 6;

                        int platformID = readUnsignedShortAt(nameTable, recordStart);
                        // The field at record offset 6 is the one compared with nameID.
                        int encodingID = readUnsignedShortAt(nameTable, recordStart + 6);

                        if (encodingID == nameID && platformID == platformSpecificID) {

                            int recordLength = readUnsignedShortAt(nameTable, recordStart + 8);
                            int recordOffset = readUnsignedShortAt(nameTable, recordStart + 10);

                            // recordOffset index is based on string offset start
                            recordOffset = stringOffset + recordOffset;

                            if (recordOffset >= 0 && recordOffset + recordLength <= nameTable.length) {
                                // Decoded with the platform default charset.
                                familyNameResult = new String(nameTable, recordOffset, recordLength);
                                return familyNameResult;
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            // unreadable font: return what has been found so far
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

        return familyNameResult;
    }

    private int readUnsignedShort() throws IOException {
        return  ((readByte() << 8) | (readByte()));
    }

    private int readInt() throws IOException {
        return  (readByte() << 24) | (readByte() << 16) | (readByte() << 8) | readByte();
    }

    private static int readUnsignedShortAt(@NonNull byte[] bytes, int position) {
        return (((int)bytes[position] & 0xff) << 8) | (((int)bytes[position + 1] & 0xff));
    }

    /**
     * Fills bytes from the stream, reading again while a read returns fewer bytes, and returns the
     * count read: less than bytes.length only at the end of the stream.
     */
    private int readBytes(@NonNull byte[] bytes) throws IOException {
        int count = 0;
        while (count < bytes.length) {
            int n = stream.read(bytes, count, bytes.length - count);
            if (n < 0) {
                break;
            }
            count += n;
        }
        return count;
    }

    private int readByte() throws IOException {
        // Counts bytes consumed so far, so offset minus position is the gap to skip before a
        // table.
        position += 1;
        return (stream.read() & 0xff);
    }

}
