/*
 * Copies everything from an input stream into a file at a destination path, replacing any file
 * already there.
 */
package com.quabedor.writeonvideo.constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Aone_deve_MoverD {

    InputStream inputStream;
    String destination;

    public Aone_deve_MoverD(InputStream _inputStream, String _destination) {
        this.inputStream = _inputStream;
        this.destination = _destination;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. The output is closed in finally even if a
     * read or write throws. The input stream is left open.
     */
    public void moveIt() throws IOException {
        OutputStream destinationOut = new BufferedOutputStream(new FileOutputStream(new File(destination)));
        try {
            byte[] buf = new byte[1024];
            int numRead;
            while ((numRead = inputStream.read(buf)) >= 0) {
                destinationOut.write(buf, 0, numRead);
            }
            destinationOut.flush();
        } finally {
            destinationOut.close();
        }
    }

}
