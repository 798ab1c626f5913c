/*
 * Nodes of a backward-linked chain of output operations, starting at ROOT, a zero-width literal
 * with no predecessor. Each append returns a new node pointing at the receiver, so chains can
 * share a prefix.
 */
package encoding.bits;

import bits.BitWriter;

/**
 * Defines a bit operation for a writer.
 */
abstract class BitOp {
    static final BitOp ROOT = new LiteralBits(null, 0, 0);

    private final BitOp previous;

    BitOp(BitOp previous) {
        this.previous = previous;
    }

    final BitOp appendLiteral(int value, int width) {
        return new LiteralBits(this, value, width);
    }

    final BitOp appendCopy(int offset, int length) {
        return new CopyOp(this, offset, length);
    }

    final BitOp getPrevious() {
        return previous;
    }

    abstract void writeTo(BitWriter writer, byte[] bytes);

}
