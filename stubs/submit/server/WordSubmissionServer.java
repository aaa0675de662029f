// Stand-in for the word-submission server, which can't be had here: it takes the app's POSTs
// (a line a word, "+word" to add, "-word" to delete), keeps each line and prints it.
// Start: java stubs/submit/server/WordSubmissionServer.java [port]   (default 8642)
package submit.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordSubmissionServer {
  public final List<String> received = new CopyOnWriteArrayList<>();
  private final HttpServer server;

  public WordSubmissionServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/submit", exchange -> {
      for (String line : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
        if (!line.isEmpty()) {
          received.add(line);
          System.out.println("submitted: " + line);
        }
      }
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
  }

  public void stop() { server.stop(0); }

  public static void main(String[] args) throws IOException {
    new WordSubmissionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
    System.out.println("listening on localhost");
  }
}
