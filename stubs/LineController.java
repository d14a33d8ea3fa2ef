/*
 * Stand-in for the assembly line's controller, which the app cannot reach here: it listens on a
 * TCP port (23, as the app uses, unless another is given) and prints each line it receives, such
 * as "*YNYNNY...". JDK only:  java stubs/LineController.java [port]
 */
package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class LineController implements Closeable {

    private final ServerSocket serverSocket = new ServerSocket();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** Every line received, in order of arrival. */
    public final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    public LineController(int port) throws IOException {
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        Thread acceptor = new Thread(this::accept, "controller-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** How many connections the controller has taken so far. */
    public int connections() {
        return clients.size();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = serverSocket.accept();
                clients.add(client);
                Thread reader = new Thread(() -> read(client), "controller-read");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // the controller was closed
        }
    }

    private void read(Socket client) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII))) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("controller " + client.getRemoteSocketAddress() + ": " + line);
                lines.add(line);
            }
        } catch (IOException closed) {
            // the app or the controller closed the connection
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 23;
        new LineController(port);
        System.out.println("Line controller stand-in listening on port " + port);
        Thread.currentThread().join();
    }
}
