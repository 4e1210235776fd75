/*
 * Interactive console client that lets a user browse and edit portfolios, their positions and each
 * position's transactions by sending HTTP requests to a server whose base URL is the first program
 * argument. Each menu loops reading a command word, builds the resource path by prompting for IDs
 * or tickers, and passes the method, path and any field names to send. send prompts for the field
 * values, then prints the status line and the response body. Menus nest by calling one another, so
 * back returns to the menu that called it and quit exits the process.
 */
package sample.finance;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

public class FinancePortfoliosClient {
  enum MainCommands { PORTFOLIOS, POSITIONS, TRANSACTIONS, QUIT, HELP }

  enum PortfolioCommands {
    QUERY_FEED, QUERY_ENTRY, CREATE, UPDATE, DELETE, BACK, POSITIONS, QUIT, HELP
  }

  enum PositionCommands { QUERY_FEED, QUERY_ENTRY, BACK, TRANSACTIONS, QUIT, HELP }

  enum TransactionCommands { QUERY_FEED, QUERY_ENTRY, CREATE, UPDATE, DELETE, BACK, QUIT, HELP }

  /**
   * Field names are prompted for in this order on create and update, and each non-blank answer
   * becomes one name=value line of the body.
   */
  static final String[] PORTFOLIO_FIELDS = {"title", "currencyCode"};
  static final String[] TRANSACTION_FIELDS = {
    "type", "date", "shares", "price", "commission", "currencyCode", "notes"
  };
  static final Scanner in = new Scanner(System.in);
  static String baseUrl;

  public static void main(String[] args) {
    // The base URL must be the first argument, and paths such as /portfolios are appended to it as
    // they are.
    baseUrl = args[0];
    while (true) {
      // The chosen command's ordinal indexes a lookup table whose entry selects the case, and
      // anything not listed falls to help.
      switch (FinancePortfoliosClientSwitchMaps.mainCommandsSwitchMap[
          read(MainCommands.class).ordinal()]) {
        case 1 -> portfolioMenu();
        case 2 -> positionMenu();
        // Asks for the portfolio ID here, and transactionMenu then asks for the ticker.
        case 3 -> transactionMenu(positionFeed());
        case 4 -> System.exit(0);
        default -> help(MainCommands.values());
      }
    }
  }

  static void portfolioMenu() {
    String feed = "/portfolios";
    while (true) {
      switch (FinancePortfoliosClientSwitchMaps.portfolioCommandsSwitchMap[
          read(PortfolioCommands.class).ordinal()]) {
        case 1 -> send("GET", feed);
        case 2 -> send("GET", entry(feed, "ID"));
        case 3 -> send("POST", feed, PORTFOLIO_FIELDS);
        case 4 -> send("PUT", entry(feed, "ID"), PORTFOLIO_FIELDS);
        case 5 -> send("DELETE", entry(feed, "ID"));
        case 6 -> {
          return;
        }
        case 7 -> positionMenu();
        case 8 -> System.exit(0);
        default -> help(PortfolioCommands.values());
      }
    }
  }

  static void positionMenu() {
    String feed = positionFeed();
    while (true) {
      switch (FinancePortfoliosClientSwitchMaps.positionCommandsSwitchMap[
          read(PositionCommands.class).ordinal()]) {
        case 1 -> send("GET", feed);
        case 2 -> send("GET", entry(feed, "Ticker"));
        case 3 -> {
          return;
        }
        case 4 -> transactionMenu(feed);
        case 5 -> System.exit(0);
        default -> help(PositionCommands.values());
      }
    }
  }

  static void transactionMenu(String positionFeed) {
    // For portfolio 1 and ticker NYSE:IBM this gives
    // /portfolios/1/positions/NYSE:IBM/transactions.
    String feed = entry(positionFeed, "Ticker") + "/transactions";
    while (true) {
      switch (FinancePortfoliosClientSwitchMaps.transactionCommandsSwitchMap[
          read(TransactionCommands.class).ordinal()]) {
        case 1 -> send("GET", feed);
        case 2 -> send("GET", entry(feed, "ID"));
        case 3 -> send("POST", feed, TRANSACTION_FIELDS);
        case 4 -> send("PUT", entry(feed, "ID"), TRANSACTION_FIELDS);
        case 5 -> send("DELETE", entry(feed, "ID"));
        case 6 -> {
          return;
        }
        case 7 -> System.exit(0);
        default -> help(TransactionCommands.values());
      }
    }
  }

  /**
   * Input is upper-cased, so matching ignores case, and blank or unknown words throw and become
   * HELP, so every menu enum needs a HELP constant.
   */
  static <E extends Enum<E>> E read(Class<E> menu) {
    try {
      return Enum.valueOf(menu, ask("").toUpperCase());
    } catch (IllegalArgumentException e) {
      return Enum.valueOf(menu, "HELP");
    }
  }

  static void help(Object[] commands) {
    System.out.println(Arrays.toString(commands).toLowerCase());
  }

  static String ask(String prompt) {
    System.out.print(prompt + "> ");
    return in.nextLine().trim();
  }

  static String positionFeed() {
    return "/portfolios/" + ask("Portfolio ID") + "/positions";
  }

  static String entry(String feed, String prompt) {
    return feed + "/" + ask(prompt);
  }

  static void send(String method, String path, String... fields) {
    try {
      var connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
      connection.setRequestMethod(method);
      if (fields.length > 0) {
        String body = "";
        for (String field : fields) {
          String value = ask(field);
          // Blank answers add nothing, so title Growth with a blank currencyCode sends only
          // title=Growth followed by a newline.
          body += value.isEmpty() ? "" : field + "=" + value + "\n";
        }
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes());
      }
      System.out.println(connection.getResponseCode() + " " + connection.getResponseMessage());
      // The body is printed only for status codes below 400, and errors show just the status line.
      if (connection.getResponseCode() < 400) {
        System.out.print(new String(connection.getInputStream().readAllBytes()));
      }
    } catch (IOException e) {
      // Connection errors are printed, and the calling menu keeps looping.
      System.out.println(e);
    }
  }
}
