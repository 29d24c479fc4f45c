package com.taldavan.user;

/**
 * Index constants point into the arrays below, so each one must match its attribute's position in
 * them.
 */
public final class ResourceStyleables {

  /**
   * For example, doRecharge is 3 because R.attr.doRecharge is the fourth entry of FinanceHeader.
   */
  public static final int FinanceHeader_doRecharge = 0x00000003;
  public static final int FinanceHeader_doWithdawal = 0x00000002;
  public static final int FinanceHeader_finance_text = 0x00000000;
  public static final int FinanceHeader_showCalendar = 0x00000001;

  public static final int Header_onRightClick = 0x00000002;
  public static final int Header_rightIcon = 0x00000001;
  public static final int Header_text = 0x00000000;
  public static final int Header_textRight = 0x00000003;

  public static final int[] FinanceHeader = {
      R.attr.finance_text, R.attr.showCalendar, R.attr.doWithdawal, R.attr.doRecharge
  };

  public static final int[] Header = {
      R.attr.text, R.attr.rightIcon, R.attr.onRightClick, R.attr.textRight
  };
}
