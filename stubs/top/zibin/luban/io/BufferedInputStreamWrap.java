// Stand-in for Luban's top.zibin.luban.io.BufferedInputStreamWrap (Luban is not served): a buffered stream
// that can be marked and reset; java.io.BufferedInputStream does the work.
package top.zibin.luban.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedInputStreamWrap extends BufferedInputStream {
    public BufferedInputStreamWrap(InputStream in) {
        super(in);
    }
}
