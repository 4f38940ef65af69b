/* Stand-in for libmedia's local HTTP server (fr.maxcom libmedia, a commercial library no registry
   serves). It really serves one file at a time over 127.0.0.1: a player asks for the stream path of
   a local file and reads it over HTTP (GET/HEAD, byte ranges). When the app has set a CipherFactory,
   the file is taken to be AES/CTR encrypted from its first byte and is decrypted on the fly with the
   factory's Cipher; a range request starts the counter at the block of its first byte. Like the
   library, it serves only once the application's licence is verified (Licensing.a), which the
   licence stand-in always refuses: start() then fails. */
package fr.maxcom.http;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;

public class LocalSingleHttpServer {

    /** Makes the ciphers that decrypt the served file. */
    public interface CipherFactory {
        /** A decrypting cipher set up with the initial vector of the file's first block. */
        Cipher a() throws GeneralSecurityException;

        /** A decrypting cipher set up with the given initial vector. */
        Cipher a(byte[] initialVector) throws GeneralSecurityException;
    }

    /** Holds the server's settings; {@link #a(CipherFactory)} sets the cipher factory. */
    public static final class Settings {
        private volatile CipherFactory cipherFactory;

        public void a(CipherFactory factory) {
            this.cipherFactory = factory;
        }

        public CipherFactory getCipherFactory() {
            return cipherFactory;
        }
    }

    private static final int BLOCK_SIZE = 16;
    private static final int BUFFER_SIZE = 16 * 1024;

    /** The settings (two names for the same object, as callers of different versions use them). */
    protected final Settings a = new Settings();
    protected final Settings a_2 = a;

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile File servedFile;
    private volatile String servedName;

    public LocalSingleHttpServer() {
    }

    /** Opens the server on a free port of 127.0.0.1 and starts accepting connections. */
    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        if (!fr.maxcom.libmedia.Licensing.isLicensed()) {
            throw new IOException("libmedia: the application's licence is not verified");
        }
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        final ServerSocket socket = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(socket);
            }
        }, "LocalSingleHttpServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Closes the server. */
    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
            acceptThread = null;
        }
    }

    public synchronized int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : -1;
    }

    /** Makes the file at {@code path} the one this server serves and returns its URL. */
    public String getStreamPath(String path) {
        if (serverSocket == null) {
            throw new IllegalStateException("server not started");
        }
        File file = new File(path);
        servedFile = file;
        servedName = file.getName();
        try {
            return "http://127.0.0.1:" + getPort() + "/" + URLEncoder.encode(servedName, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same as {@link #getStreamPath(String)} (the name another version uses). */
    public String getStreamingPath(String path) {
        return getStreamPath(path);
    }

    // -- serving --

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            final Socket client;
            try {
                client = socket.accept();
            } catch (IOException e) {
                return;
            }
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(client);
                    } catch (IOException ignored) {
                        // the player closed the connection
                    } finally {
                        try {
                            client.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }, "LocalSingleHttpServer-client");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void serve(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
        OutputStream out = client.getOutputStream();
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        String[] parts = requestLine.split(" ");
        String range = null;
        String line;
        while ((line = reader.readLine()) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                range = line.substring(colon + 1).trim();
            }
        }
        if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
            writeStatus(out, "405 Method Not Allowed", 0, null, null);
            return;
        }
        String name = URLDecoder.decode(parts[1].replaceFirst("^/", "").replaceFirst("\\?.*$", ""), "UTF-8");
        File file = servedFile;
        if (file == null || !name.equals(servedName) || !file.isFile()) {
            writeStatus(out, "404 Not Found", 0, null, null);
            return;
        }

        long length = file.length();
        long first = 0;
        long last = length - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    first = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else if (dash > 0) {
                    first = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) {
                        last = Math.min(last, Long.parseLong(spec.substring(dash + 1)));
                    }
                }
                partial = true;
            } catch (NumberFormatException e) {
                partial = false;
            }
            if (partial && first > last) {
                writeStatus(out, "416 Range Not Satisfiable", 0, null, "bytes */" + length);
                return;
            }
        }
        long count = last - first + 1;
        String contentRange = partial ? "bytes " + first + "-" + last + "/" + length : null;
        writeStatus(out, partial ? "206 Partial Content" : "200 OK", count, contentType(name), contentRange);
        if (parts[0].equals("HEAD")) {
            return;
        }

        InputStream in = new FileInputStream(file);
        try {
            Cipher cipher = cipherFor(first);
            skipFully(in, first);
            byte[] buffer = new byte[BUFFER_SIZE];
            long remaining = count;
            while (remaining > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    break;
                }
                byte[] plain = cipher != null ? cipher.update(buffer, 0, read) : buffer;
                int plainLength = cipher != null ? (plain != null ? plain.length : 0) : read;
                if (plainLength > 0) {
                    out.write(plain, 0, plainLength);
                }
                remaining -= read;
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    /** A cipher positioned at byte {@code offset} of the file, or null if the file is plain. */
    private Cipher cipherFor(long offset) throws IOException {
        CipherFactory factory = a.getCipherFactory();
        if (factory == null) {
            return null;
        }
        try {
            Cipher cipher = factory.a();
            long block = offset / BLOCK_SIZE;
            if (block > 0) {
                byte[] iv = cipher.getIV();
                BigInteger counter = new BigInteger(1, iv).add(BigInteger.valueOf(block));
                byte[] shifted = counter.toByteArray();
                byte[] next = new byte[iv.length];
                int copy = Math.min(shifted.length, next.length);
                System.arraycopy(shifted, shifted.length - copy, next, next.length - copy, copy);
                cipher = factory.a(next);
            }
            int skip = (int) (offset % BLOCK_SIZE);
            if (skip > 0) {
                cipher.update(new byte[skip]);
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up the decrypting cipher", e);
        }
    }

    private static void skipFully(InputStream in, long bytes) throws IOException {
        while (bytes > 0) {
            long skipped = in.skip(bytes);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            bytes -= skipped;
        }
    }

    private static void writeStatus(OutputStream out, String status, long length, String type,
                                    String contentRange) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status).append("\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        head.append("Content-Length: ").append(length).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes("ISO-8859-1"));
        out.flush();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".mp4") || lower.endsWith(".m4v")) {
            return "video/mp4";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".m4a")) {
            return "audio/mp4";
        } else if (lower.endsWith(".webm")) {
            return "video/webm";
        }
        return "application/octet-stream";
    }
}
