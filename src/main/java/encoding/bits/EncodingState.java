/*
 * Holds one candidate encoding: a chain of bit operations, the current mode, the count of pending
 * literal bytes and the running cost in bits. Methods return new states and never change the
 * receiver, so candidates can share a prefix; toBitStream closes the last run and replays the
 * chain into a BitWriter.
 */
package encoding.bits;

import java.util.Deque;
import java.util.LinkedList;

import bits.BitWriter;

/**
 * Captures the current state of bit encoding and cost.
 */
final class EncodingState {

    static final EncodingState START = new EncodingState(BitOp.ROOT, 0, 0, 0);

    private final BitOp chain;
    private final int mode;
    private final int bytes;
    private final int bits;

    private EncodingState(BitOp chain, int mode, int bytes, int bits) {
        this.chain = chain;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    EncodingState advance(int index) {
        BitOp chain = this.chain;
        int mode = this.mode;
        int bits = this.bits;

        if (mode == 2 || mode == 4) {
            // the high 16 bits hold the code width, the low 16 bits the code
            int data = CodeTables.SWITCH_CODES[mode][0];
            int width = data >> 16;
            chain = chain.appendLiteral(data & 0xffff, width);
            bits += width;
            mode = 0;
        }
        int bytes = this.bytes;
        // Cost of one more literal byte: 18 bits when a run starts or holds 31 bytes, 9 at 62,
        // else 8; for example, three bytes from empty cost 18 + 8 + 8 = 34.
        bits += bytes == 31 || bytes == 0 ? 18 : bytes == 62 ? 9 : 8;

        EncodingState state = new EncodingState(chain, mode, ++bytes, bits);

        // a run of 2078 bytes is closed at once
        if (state.bytes == 2078) {
            // Using index + 1 makes the copy end after the current byte; at index 2077 the copy
            // covers offset 0, length 2078.
            state = state.flushLiterals(index + 1);
        }
        return state;
    }


    EncodingState flushLiterals(int index) {
        int bytes = this.bytes;
        if (bytes == 0) {
            return this;
        }
        // The run ends just before index, so index 10 with 3 pending bytes copies offset 7, length
        // 3; bits stay unchanged because advance already counted each byte.
        final BitOp chain = this.chain.appendCopy(index - bytes, bytes);
        return new EncodingState(chain, mode, 0, bits);
    }

    int getBytes() {
        return bytes;
    }

    int getBits() {
        return bits;
    }

    int getMode() {
        return mode;
    }

    boolean isCheaperThan(EncodingState other) {
        // Adds the cost of switching to other's mode, plus 10 when other has pending bytes and
        // this has none or more; for example, 20 + 5 against 25 bits returns true.
        int bits = this.bits + (CodeTables.SWITCH_CODES[mode][other.mode] >> 16);

        if (other.bytes > 0 && (this.bytes == 0 || this.bytes > other.bytes)) {
            bits += 10;
        }
        return bits <= other.bits;
    }

    EncodingState switchMode(int mode, int value) {
        int bits = this.bits;
        BitOp newChain = this.chain;
        int cur = this.mode;

        if (mode != cur) {
            final int data = CodeTables.SWITCH_CODES[cur][mode];
            final int width = data >> 16;
            newChain = newChain.appendLiteral(data & 0xffff, width);
            bits += width;
        }

        // Mode 2 writes the value in 4 bits and other modes in 5; the returned state has no
        // pending bytes.
        final int byteWidth = mode == 2 ? 4 : 5;
        newChain = newChain.appendLiteral(value, byteWidth);
        return new EncodingState(newChain, mode, 0, bits + byteWidth);
    }

    EncodingState addDistance(int number, int value) {
        BitOp chain = this.chain;
        int mode = this.mode;

        int byteWidth = mode == 2 ? 4 : 5;
        chain = chain.appendLiteral(CodeTables.SHIFT_CODES[mode][number], byteWidth)
                .appendLiteral(value, 5);

        return new EncodingState(chain, this.mode, 0, bits + byteWidth + 5);
    }

    BitWriter toBitStream(byte[] bytes) {
        final Deque<BitOp> imm = new LinkedList<>();
        BitOp node = flushLiterals(bytes.length).chain;
        while (node != null) {
            imm.addFirst(node);
            node = node.getPrevious();
        }

        BitWriter writer = new BitWriter();
        for (BitOp op : imm) {
            op.writeTo(writer, bytes);
        }
        return writer;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", CodeTables.MODE_NAMES[mode], bits, bytes);
    }

}
