/*
 * Writes one stored literal, kept as a short, to the BitWriter and ignores the input bytes.
 */
package encoding.bits;

import bits.BitWriter;

/**
 * Immutable node that writes a literal of bits.
 */
final class LiteralBits extends BitOp {

    private final short value;
    private final short width;

    LiteralBits(BitOp previous, int value, int width) {
        super(previous);
        this.value = (short) value;
        this.width = (short) width;
    }

    @Override
    void writeTo(BitWriter writer, byte[] input) {
        writer.write(value, width);
    }

    @Override
    public String toString() {
        // Masks the value to width bits and sets bit width so leading zeros survive, then drops
        // that marker: value 5 with width 4 gives <0101>.
        int value = (this.value & ((1 << width) - 1)) | (1 << width) | (1 << this.width);
        return '<' + Integer.toBinaryString(value) .substring(1) + '>';
    }

}
