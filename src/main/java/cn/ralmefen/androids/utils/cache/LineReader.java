package cn.ralmefen.androids.utils.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines ending in LF or CRLF, refilling its own buffer from the stream.
 */
class LineReader implements Closeable {

    private static final byte CR = (byte)'\r';
    private static final byte LF = (byte)'\n';
    private final InputStream in;
    private final Charset charset;

    // Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end
    // and the data in the range [pos, end) is buffered for reading. At end of input, if there is
    // an unterminated line, we set end == -1, otherwise end == pos. If the underlying
    // {@code InputStream} throws an {@code IOException}, end may remain as either pos or -1.
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the default capacity and the
     * specified charset.
     *
     * @param in
     *            the {@code InputStream} from which to read characters.
     * @param charset
     *            the charset used to decode bytes.
     * @exception NullPointerException
     *                if {@code in} or {@code charset} is {@code null}.
     * @exception IllegalArgumentException
     *                if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param in
     *            the {@code InputStream} from which to read characters.
     * @param capacity
     *            the capacity of the local buffer, in bytes.
     * @param charset
     *            the charset used to decode bytes.
     * @exception NullPointerException
     *                if {@code in} or {@code charset} is {@code null}.
     * @exception IllegalArgumentException
     *                if {@code capacity} is negative or the specified
     *                charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted.
        if (!(charset.equals(StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }


        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Refills the buffer from the underlying stream.
     *
     * @exception EOFException
     *                if the end of the stream has been reached.
     */
    private void fillBuffer() throws IOException {
        // The read may return fewer bytes than buf.length.
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            // Nothing has changed yet, so pos and end keep their old values.
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Closes this reader. This implementation closes the buffered source reader
     * and sets the buffer to null so that any later calls to these methods will
     * fail.
     */
    @Override public void close() throws IOException {
        // Locks on the same object as readLine, so closing cannot interleave with a read. A second
        // close does nothing, so the stream is closed once.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Answers a whether or not the input stream has been consumed.
     *
     * @return true if there are no more bytes to be read, false otherwise.
     */
    public boolean isEof() {
        // True only after the stream ended partway through a line. If it ends right after an LF,
        // end stays equal to pos and this returns false.
        return end == -1;
    }

    /**
     * Reads the next line of text from this reader. A line is represented by
     * zero or more characters followed by {@code '\n'} or {@code "\r\n"}. The
     * string does not include the newline sequence.
     *
     * @return the contents of the line.
     * @exception EOFException
     *                if the end of the stream is reached before a line ends.
     * @exception IOException
     *                if the {@code LineReader} is closed or some other I/O error
     *                occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Refill when the buffer is exhausted.
            if (pos >= end) {
                fillBuffer();
            }

            int lineEnd = -1;
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    lineEnd = i;
                    break;
                }
            }

            String res = null;
            int lineStart = pos;
            if (lineEnd != -1) {
                // we found a line
                int contentEnd = lineEnd;
                // A CR is dropped only when it directly precedes the LF inside this line. For
                // "ab\r\n", lineEnd is 3, the result is "ab" and pos becomes 4.
                if (lineEnd != lineStart && buf[lineEnd - 1] == CR) {
                    --contentEnd;
                }
                res = new String(buf, lineStart, contentEnd - lineStart, charset.name());
                pos = lineEnd + 1;
                return res;
            }

            // Slow path; line spans buffer
            class ByteArrayOutputStreamEx extends ByteArrayOutputStream {

                /**
                 * Within this class, buf and count are the output stream's own fields, not the
                 * reader's buffer.
                 */
                public ByteArrayOutputStreamEx(int size) {
                    super(size);
                }

                @Override
                public String toString() {
                    int length = count;
                    // Strips a CR that arrived at the end of one fill when its LF starts the next.
                    if (length > 0 && buf[length - 1] == CR) {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }

                }
            }

            // Sized to hold the leftover bytes plus some room for the rest of the line.
            ByteArrayOutputStream out = new ByteArrayOutputStreamEx(end - pos + 80);
            for (;;) {
                // The whole remainder goes in because no LF was found between pos and end.
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffer
                int newlineIndex = -1;
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        newlineIndex = i;
                        break;
                    }
                }
                if (newlineIndex != -1) {
                    // When the LF is the first byte of the new fill, nothing more is written, and
                    // toString still drops a CR carried over from the last fill.
                    if (newlineIndex != pos) {
                        out.write(buf, pos, newlineIndex - pos);
                    }
                    pos = newlineIndex + 1;
                    return out.toString();
                }
            }
        }
    }
}
