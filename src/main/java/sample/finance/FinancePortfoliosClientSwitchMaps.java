/*
 * Builds one lookup table per FinancePortfoliosClient command enum, turning a constant's ordinal
 * into a fixed small integer so a switch can branch on stable case numbers. All four tables are
 * filled once, when the class initializes. The main table is allocated by its field initializer,
 * which runs before the static block. The block then fills it, and allocates and fills the
 * transaction, position and portfolio tables in that order. A lookup is a plain array read:
 * mainCommandsSwitchMap[QUIT.ordinal()] gives 4.
 */
package sample.finance;

// Maps each command's ordinal to the case number used when switching on the command enums.
class FinancePortfoliosClientSwitchMaps {
  /**
   * These three arrays are assigned only inside the static block, and each is allocated just
   * before its entries are written.
   */
  static final int[] portfolioCommandsSwitchMap;
  static final int[] positionCommandsSwitchMap;
  static final int[] transactionCommandsSwitchMap;
  /**
   * Sized by values().length, so every constant has a slot. A constant with no assignment below
   * keeps the default 0, which matches no case number because numbering starts at 1.
   */
  static final int[] mainCommandsSwitchMap =
      new int[FinancePortfoliosClient.MainCommands.values().length];

  static {
    // Each assignment has its own try, so a constant missing from the enum at run time fails only
    // that entry. The NoSuchFieldError is swallowed, its slot stays 0, and the remaining entries
    // are still filled.
    try {
      mainCommandsSwitchMap[FinancePortfoliosClient.MainCommands.PORTFOLIOS.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      mainCommandsSwitchMap[FinancePortfoliosClient.MainCommands.POSITIONS.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      mainCommandsSwitchMap[FinancePortfoliosClient.MainCommands.TRANSACTIONS.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      mainCommandsSwitchMap[FinancePortfoliosClient.MainCommands.QUIT.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    try {
      mainCommandsSwitchMap[FinancePortfoliosClient.MainCommands.HELP.ordinal()] = 5;
    } catch (NoSuchFieldError ex) {}
    // Case numbers restart at 1 in every table and follow the order written here, not ordinal
    // order.
    transactionCommandsSwitchMap =
        new int[FinancePortfoliosClient.TransactionCommands.values().length];
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.QUERY_FEED.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.QUERY_ENTRY.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.CREATE.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.UPDATE.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.DELETE.ordinal()] = 5;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.BACK.ordinal()] = 6;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.QUIT.ordinal()] = 7;
    } catch (NoSuchFieldError ex) {}
    try {
      transactionCommandsSwitchMap[
          FinancePortfoliosClient.TransactionCommands.HELP.ordinal()] = 8;
    } catch (NoSuchFieldError ex) {}
    positionCommandsSwitchMap =
        new int[FinancePortfoliosClient.PositionCommands.values().length];
    try {
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.QUERY_FEED.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.QUERY_ENTRY.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      // Here BACK gets 3 and TRANSACTIONS gets 4, so the same constant name carries different
      // numbers in different tables. A number only has meaning together with the switch that reads
      // this particular array.
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.BACK.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.TRANSACTIONS.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    try {
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.QUIT.ordinal()] = 5;
    } catch (NoSuchFieldError ex) {}
    try {
      positionCommandsSwitchMap[FinancePortfoliosClient.PositionCommands.HELP.ordinal()] = 6;
    } catch (NoSuchFieldError ex) {}
    portfolioCommandsSwitchMap =
        new int[FinancePortfoliosClient.PortfolioCommands.values().length];
    try {
      portfolioCommandsSwitchMap[
          FinancePortfoliosClient.PortfolioCommands.QUERY_FEED.ordinal()] = 1;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[
          FinancePortfoliosClient.PortfolioCommands.QUERY_ENTRY.ordinal()] = 2;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.CREATE.ordinal()] = 3;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.UPDATE.ordinal()] = 4;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.DELETE.ordinal()] = 5;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.BACK.ordinal()] = 6;
    } catch (NoSuchFieldError ex) {}
    try {
      // POSITIONS gets 7, between BACK and QUIT, making this table the longest at nine entries.
      portfolioCommandsSwitchMap[
          FinancePortfoliosClient.PortfolioCommands.POSITIONS.ordinal()] = 7;
    } catch (NoSuchFieldError ex) {}
    try {
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.QUIT.ordinal()] = 8;
    } catch (NoSuchFieldError ex) {}
    try {
      // HELP is numbered last in every table, right after QUIT (5, 8, 6 and 9).
      portfolioCommandsSwitchMap[FinancePortfoliosClient.PortfolioCommands.HELP.ordinal()] = 9;
    } catch (NoSuchFieldError ex) {}
  }
}
