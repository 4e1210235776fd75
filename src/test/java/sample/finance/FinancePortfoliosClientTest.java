/*
 * End-to-end tests that start a Python stub server, run the compiled client as its own process
 * with a scripted stdin, and check how its output ends. Blank script lines skip fields.
 */
package sample.finance;

import static org.junit.Assert.assertTrue;

import java.util.Scanner;
import org.junit.Test;

public class FinancePortfoliosClientTest {
  private static String run(String script) throws Exception {
    Process server = new ProcessBuilder("python3", "stubs/finance_server.py", "0").start();
    try {
      // The stub runs on port 0, and every non-digit is stripped from its first output line to
      // leave the port.
      String port = new Scanner(server.getInputStream()).nextLine().replaceAll("\\D", "");
      Process client = new ProcessBuilder("java", "-cp", "target/classes",
          "sample.finance.FinancePortfoliosClient", "http://localhost:" + port).start();
      client.getOutputStream().write(script.getBytes());
      // Closing stdin ends the script, and reading output to the end waits for the client to exit.
      client.getOutputStream().close();
      return new String(client.getInputStream().readAllBytes());
    } finally {
      server.destroy();
    }
  }

  @Test
  public void portfolios() throws Exception {
    String portfolio = "id=/portfolios/1\ntitle=Income\n";
    assertTrue(run("portfolios\ncreate\nGrowth\nUSD\nupdate\n1\nIncome\n\nquery_feed\n"
            + "query_entry\n1\ndelete\n1\nquery_entry\n1\nback\nfoo\nquit\n")
        .endsWith("> 200 OK\n" + portfolio + "> ID> 200 OK\n" + portfolio + "> ID> 200 OK\n"
            + "> ID> 404 Not Found\n> > [portfolios, positions, transactions, quit, help]\n> "));
  }

  @Test
  public void transactions() throws Exception {
    String entry = "id=/portfolios/1/positions/NYSE:IBM/transactions/1\ntype=Sell\nshares=3\n";
    assertTrue(run("transactions\n1\nNYSE:IBM\ncreate\nBuy\n\n10\n\n\n\n\nupdate\n1\nSell\n\n3\n"
            + "\n\n\n\nquery_feed\nquery_entry\n1\ndelete\n1\nquery_feed\nquit\n")
        .endsWith("> 200 OK\n" + entry + "> ID> 200 OK\n" + entry + "> ID> 200 OK\n> 200 OK\n> "));
  }

  @Test
  public void positionSharesComeFromTransactions() throws Exception {
    String position = "200 OK\nid=/portfolios/1/positions/NYSE:IBM\nticker=NYSE:IBM\nshares=6\n";
    // Buying 10 then selling short 4 is expected to give shares=6, and back reuses the positions
    // feed of portfolio 1.
    assertTrue(run("portfolios\npositions\n1\ntransactions\nNYSE:IBM\ncreate\nBuy\n\n10\n\n\n\n\n"
            + "create\nSell Short\n\n4\n\n\n\n\nback\nquery_feed\nquery_entry\nNYSE:IBM\nquit\n")
        .endsWith("> " + position + "> Ticker> " + position + "> "));
  }
}
